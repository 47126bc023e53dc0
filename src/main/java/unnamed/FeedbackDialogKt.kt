/*
 * Renders a rating feedback dialog that switches from a form to a thank-you view after submission,
 * then closes itself. FeedbackDialog owns the text, submitted and dismissed state and passes text
 * and callbacks down to FeedbackFormContent. The submit callback hands the trimmed text to the
 * caller and flips submitted, which swaps in ThankYouContent and starts a two-second timer. Both
 * the timer and a user dismissal go through the same dismissed flag, so the caller's onDismiss
 * runs at most once.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay

import com.brinefen.app.R

/**
 * Gold tint for filled stars; unfilled stars use the muted text color at 30% alpha instead.
 */
private val starColor = Color(0xFFFFD700)

/**
 * Диалог обратной связи: показывает оценку звёздами и форму текста отзыва,
 * после отправки — экран благодарности.
 *
 * @param rating число закрашенных звёзд
 * @param onSubmit получает обрезанный текст отзыва от пользователя
 * @param onDismiss вызывается когда диалог закрыт
 */
@Composable
fun FeedbackDialog(
    rating: Int,
    onSubmit: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept across recompositions, so typed text survives while the form is shown.
    val textState = remember { mutableStateOf("") }
    val submitted = remember { mutableStateOf(false) }
    // Shared guard between the timer and onDismissRequest; whichever path runs first sets it and
    // the other does nothing.
    val dismissed = remember { mutableStateOf(false) }

    // После отправки даём показать благодарность и закрываем диалог один раз.
    LaunchedEffect(submitted.value) {
        // The effect restarts whenever submitted changes, and it does nothing while submitted is
        // still false.
        if (submitted.value) {
            delay(2000)
            // If the user closed the dialog by back press or an outside tap during the delay, the
            // flag is already true and onDismiss is not called again.
            if (!dismissed.value) {
                dismissed.value = true
                onDismiss()
            }
        }
    }

    // With usePlatformDefaultWidth off, the dialog width comes from the caller's modifier on the
    // Box, not the platform default.
    Dialog(
        onDismissRequest = {
            if (!dismissed.value) {
                dismissed.value = true
                onDismiss()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Box(modifier = modifier) {
            if (!submitted.value) {
                // The callback reads textState.value rather than the text parameter, so it uses
                // the latest value. The caller gets, for example, "hi" from "  hi ", and only
                // after that does the view switch.
                FeedbackFormContent(
                    rating = rating,
                    text = textState.value,
                    onTextChange = { textState.value = it },
                    onSubmit = {
                        val trimmed = textState.value.trim()
                        onSubmit(trimmed)
                        submitted.value = true
                    },
                )
            } else {
                ThankYouContent()
            }
        }
    }
}

/**
 * Форма отзыва: заголовок, ряд из пяти звёзд по оценке,
 * поле ввода текста и кнопка отправки.
 */
@Composable
fun FeedbackFormContent(
    rating: Int,
    text: String,
    onTextChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.rating_dialog_feedback_title),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Stars at positions up to rating are gold. A rating of 3 gives three gold stars and
            // two muted ones. A rating of 0 or less gives none, and 5 or more fills all five.
            for (i in 1..5) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (i <= rating) starColor else AppColors.textMuted.copy(alpha = 0.3f),
                )
            }
        }

        val textFieldTypography = TextStyle(
            color = AppColors.textPrimary,
            fontSize = 13.sp,
            fontFamily = AppFontFamily,
        )

        // The fixed 120dp height keeps the dialog size stable while typing; at most five lines are
        // visible before the field scrolls.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth().height(120.dp),
            textStyle = textFieldTypography,
            placeholder = { Text(stringResource(R.string.rating_dialog_feedback_hint)) },
            singleLine = false,
            maxLines = 5,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = AppColors.accent,
                focusedBorderColor = AppColors.accent.copy(alpha = 0.5f),
                unfocusedBorderColor = AppColors.outline.copy(alpha = 0.3f),
            ),
        )

        // The button is disabled for empty or whitespace-only text such as "   ", so onSubmit
        // cannot fire until something is entered.
        FogOutlineButton(
            text = stringResource(R.string.rating_dialog_feedback_submit),
            onClick = onSubmit,
            enabled = text.isNotBlank(),
        )

        // Together with the column's 16dp spacing, this adds 20dp below the button.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

@Composable
fun ThankYouContent() {
    // Uses the same padding and spacing as the form so the dialog keeps a similar width and
    // alignment when the content swaps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Combined with the 16dp arrangement gap, each spacer puts 32dp of space above and below
        // the message.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.rating_dialog_feedback_thanks),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}
