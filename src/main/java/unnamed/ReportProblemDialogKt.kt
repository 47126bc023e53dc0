/*
 * Shows a problem-report dialog built with Compose. ReportProblemDialog checks the type of the
 * ReportState it is given and shows either the success content or the form. The form keeps the
 * typed email and message text in local state and passes them to onSubmit. While a send is in
 * progress the form disables its fields and hides its buttons, and the dialog ignores dismiss
 * requests, so onCancel cannot fire during a send. Errors come from ReportFormState: contactError
 * is a string resource id shown under the email field, and errorMessage is literal text shown
 * under the message field.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

import com.brinefen.app.R

@Composable
fun ReportFormContent(
    state: ReportState,
    email: String,
    isSending: Boolean,
    onSubmit: (contact: String, email: String) -> Unit,
    onCancel: () -> Unit,
) {
    // remember has no key here, so the email argument only seeds the field on first composition.
    // Later changes to email do not overwrite what the user typed.
    var emailText by remember { mutableStateOf(email) }
    // Starts empty, which keeps the send button disabled until something non-blank is entered.
    var contact by remember { mutableStateOf("") }
    // This is only non-null when the state is a ReportFormState. Every other state yields null,
    // which leaves any message already held in emailError on screen.
    val error = (state as? ReportFormState)?.contactError
    // This is a local copy of the resource id, so that editing the email can hide the message
    // without changing the state object.
    var emailError by remember { mutableStateOf<Int?>(null) }

    // Show the state's error under the email field
    LaunchedEffect(error) {
        // The effect is keyed on error, so it copies the id again only when the state reports a
        // different value.
        emailError = error
    }
    // This is raw text rather than a resource id, so it is displayed as-is without stringResource.
    val showFallback = (state as? ReportFormState)?.errorMessage

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // Title
        Text(
            text = stringResource(R.string.report_problem_title),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Hint text
        Text(
            text = stringResource(R.string.report_problem_contact_hint),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Start,
            ),
        )

        // Email field
        Spacer(modifier = Modifier.height(8.dp))

        // Both text fields share these colors, so a change here restyles the email and message
        // fields together.
        val outlinedColors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = AppColors.accentBlue,
            focusedBorderColor = AppColors.accentBlue.copy(alpha = 0.5f),
            unfocusedBorderColor = AppColors.surfaceVariant.copy(alpha = 0.3f),
        )

        // Every keystroke clears emailError, so the red message vanishes as soon as the user
        // starts fixing the email.
        OutlinedTextField(
            value = emailText,
            onValueChange = {
                emailText = it
                emailError = null
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSending,
            textStyle = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontFamily = AppFontFamily,
            ),
            placeholder = { Text(text = stringResource(R.string.report_problem_contact_placeholder)) },
            shape = RoundedCornerShape(12.dp),
            colors = outlinedColors,
            singleLine = true,
        )

        // emailError is a delegated property, so Kotlin cannot smart-cast it after the null check,
        // hence the !! on the next read.
        if (emailError != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(emailError!!),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = AppColors.error,
                    fontSize = 11.sp,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Start,
                ),
            )
        }

        // Message field
        Spacer(modifier = Modifier.height(16.dp))

        // The multi-line field is bound to contact. Its fixed 120dp height and the 4 to 6 line
        // range both apply to it.
        OutlinedTextField(
            value = contact,
            onValueChange = { contact = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            enabled = !isSending,
            textStyle = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontFamily = AppFontFamily,
            ),
            placeholder = { Text(text = stringResource(R.string.report_problem_message_placeholder)) },
            shape = RoundedCornerShape(12.dp),
            colors = outlinedColors,
            singleLine = false,
            maxLines = 6,
            minLines = 4,
        )

        // Submit error
        if (showFallback != null) {
            // This appears below the message field and is centered, unlike the left-aligned email
            // error.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = showFallback,
                style = TextStyle(
                    color = AppColors.error,
                    fontSize = 12.sp,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                ),
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Send button
        if (isSending) {
            // While sending, a 48dp box with a spinner takes the button's place, so the layout
            // below it does not jump.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = AppColors.accentBlue,
                    strokeWidth = 2.dp,
                )
            }
        } else {
            // Arguments are passed as contact then emailText, matching the onSubmit parameter
            // order. Only contact is checked: a message of "   " keeps the button disabled, but an
            // empty email still allows sending.
            FogOutlineButton(
                text = stringResource(R.string.report_problem_send),
                onClick = {
                    onSubmit(contact, emailText)
                },
                enabled = contact.isNotBlank(),
            )
        }

        // Cancel
        Spacer(modifier = Modifier.height(12.dp))

        // The cancel link is removed while sending. The dialog's onDismissRequest also skips
        // onCancel in that state, so cancel is unreachable during a send.
        if (!isSending) {
            Text(
                text = stringResource(R.string.report_problem_cancel),
                modifier = Modifier
                    .clickable(onClick = onCancel)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = TextStyle(
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                ),
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun ReportProblemDialog(
    state: ReportState,
    email: String,
    onSubmit: (contact: String, email: String) -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
) {
    // Both flags come from the runtime type of state. Any state that is neither success nor
    // sending, including ReportFormState, falls through to the form.
    val isSuccess = state is ReportSuccessState
    val isSending = state is ReportSendingState

    // On success, back press and outside taps are switched off by the properties below, so the
    // success screen is left through its dismiss button. In the form state those same gestures
    // call onCancel; while sending they do nothing.
    Dialog(
        onDismissRequest = {
            if (isSuccess) {
                onDismiss()
            } else if (!isSending) {
                onCancel()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = !isSuccess,
            dismissOnClickOutside = !isSuccess,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Only the success screen receives onDismiss, and only the form receives onSubmit and
        // onCancel.
        if (isSuccess) {
            ReportSuccessContent(onDismiss)
        } else {
            ReportFormContent(state, email, isSending, onSubmit, onCancel)
        }
    }
}

@Composable
fun ReportSuccessContent(onDismiss: () -> Unit) {
    // spacedBy(16.dp) also applies around the Spacers. For example, the 4dp Spacer between the
    // message and the button gives 16 + 4 + 16 = 36dp of gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Together with the 16dp arrangement gap, this puts 24dp of space above the title after
        // the 20dp padding.
        Spacer(modifier = Modifier.height(8.dp))

        // Title
        Text(
            text = stringResource(R.string.report_problem_success_title),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        // Message
        Text(
            text = stringResource(R.string.report_problem_success_message),
            style = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Dismiss button
        FogOutlineButton(
            text = stringResource(R.string.report_problem_success_dismiss),
            onClick = onDismiss,
        )

        // The trailing Spacer gets its own 16dp gap from the button, giving 24dp before the bottom
        // padding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
