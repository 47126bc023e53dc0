/*
 * Renders a TV report form and connects it to TvReportViewModel. TvReportScreen collects the view
 * model's state and one-off effects. It turns toast effects into Toast calls and NavigateBack into
 * onClose, and it wraps the two field values into a SubmitReport intent. TvReportScreenContent
 * receives no view model: it keeps the typed text, the shown error and the fade-in values itself,
 * and reads only savedContact, contactError and isSubmitting from ReportUiState. While
 * isSubmitting is true, the fields are disabled, the send button becomes a spinner, and the back
 * key and close button do nothing.
 */
package unnamed

import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brinefen.app.R
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel

import kotlinx.coroutines.flow.collectLatest

/**
 * onClose is called on a NavigateBack effect and by the content's close controls (back key, enter
 * on the close button and a click on it).
 */
@Composable
fun TvReportScreen(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    // Read once during composition and captured by the effect collector below, because a
    // CompositionLocal cannot be read from inside the coroutine.
    val context = LocalContext.current
    
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so the same view model
    // and its state outlive recompositions of this screen.
    val viewModel: TvReportViewModel = hiltViewModel()
    // collectAsState is called without an initial value, so state must be a StateFlow, and its
    // current value is the first uiState.
    val uiState by viewModel.state.collectAsState()
    
    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of an effect if a newer one arrives, but both
        // branches below return almost at once, so effects are not dropped in practice.
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is ReportEffect.ShowToast -> {
                    // messageRes is a string resource id, passed to the Int overload of makeText.
                    // The success toast comes before NavigateBack, so it still shows after the
                    // screen closes.
                    Toast.makeText(context, effect.messageRes, Toast.LENGTH_SHORT).show()
                }
                // Forwarded without the isSubmitting check that the content applies to its own
                // close controls.
                ReportEffect.NavigateBack -> onClose()
            }
        }
    }
    
    TvReportScreenContent(
        uiState = uiState,
        // The phrase field holds the contact and the description field the message.
        onSendReport = { phrase, description ->
            viewModel.onIntent(SubmitReport(message = description.orEmpty(), contact = phrase.orEmpty()))
        },
        onClose = onClose,
        modifier = modifier,
    )
}

/**
 * Takes no view model, only uiState and callbacks. It always passes non-null Strings to
 * onSendReport, even though that callback's parameters are nullable.
 */
@Composable
fun TvReportScreenContent(
    uiState: ReportUiState,
    onSendReport: (phrase: String?, description: String?) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    // Keyed on uiState.savedContact, so local edits survive recomposition but are replaced whenever
    // the state delivers a different saved contact.
    var phrase by remember(uiState.savedContact) { mutableStateOf(uiState.savedContact) }
    // Not keyed, so the description stays as typed across recompositions and is not cleared when
    // savedContact changes or a submit fails.
    var description by remember { mutableStateOf("") }
    // Holds the string resource id of the contact error shown under the phrase field, or null for
    // none. Keeping a local copy lets typing hide the error without a round trip through the view
    // model.
    var errorRes by remember { mutableStateOf<Int?>(null) }
    
    // Re-runs only when contactError changes value. If the state reports the same error again
    // after the user cleared it by typing, it stays hidden.
    LaunchedEffect(uiState.contactError) {
        errorRes = uiState.contactError
    }
    
    // One requester per focusable control, so focus moves are routed explicitly. Down from the
    // close button goes to the phrase field, IME Next goes from the phrase field to the
    // description, and up from the send button goes to the description.
    val backButtonFocusRequester = remember { FocusRequester() }
    val phraseFocusRequester = remember { FocusRequester() }
    val descriptionFocusRequester = remember { FocusRequester() }
    val sendButtonFocusRequester = remember { FocusRequester() }
    
    // Начальный фокус на кнопке закрытия
    LaunchedEffect(Unit) {
        backButtonFocusRequester.requestFocus()
    }
    
    // Both flags start false and are flipped in the same effect, so the header and the form fade
    // in together rather than one after another.
    val fogVisible = remember { mutableStateOf(false) }
    val contentVisible = remember { mutableStateOf(false) }
    
    // Flipping the flags after the first composition, instead of starting them as true, gives
    // animateFloatAsState a change from 0 to 1 to animate.
    LaunchedEffect(Unit) {
        fogVisible.value = true
        contentVisible.value = true
    }
    
    // Applied only to the header row below. Over 550 ms it rises from 0 to 1 along
    // FastOutSlowInEasing. The fog overlay is passed visible = true and does not read this value.
    val fogAlpha by animateFloatAsState(
        targetValue = if (fogVisible.value) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "header",
    )
    
    // Same spec as fogAlpha and started at the same moment, so the header and the form reach full
    // opacity together.
    val contentAlpha by animateFloatAsState(
        targetValue = if (contentVisible.value) 1f else 0f,
        animationSpec = tween(550, easing = FastOutSlowInEasing),
        label = "content",
    )
    
    // Children of a Box draw in order, so the Column is drawn over the fog overlay, which is drawn
    // over the black background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // visible is the constant true, so the overlay shows from the first frame while the header
        // and form are still fading in.
        FullScreenFogOverlay(
            modifier = Modifier.fillMaxSize(),
            visible = true,
        )
        
        // Контент
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 48.dp, vertical = 27.dp)
                .onKeyEvent { event ->
                    if (event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
                        // Only key-down events get here. A BACK press is always consumed, even
                        // during a submit, so it is not passed on. Every other key returns false
                        // and keeps its default handling, such as D-pad focus moves.
                        when (event.nativeKeyEvent.keyCode) {
                            android.view.KeyEvent.KEYCODE_BACK -> {
                                // While a submit is in flight the press is swallowed without
                                // closing, so the back key cannot leave mid-request.
                                if (!uiState.isSubmitting) {
                                    onClose()
                                }
                                true
                            }
                            else -> false
                        }
                    } else {
                        // Key-up and other actions are never consumed here.
                        false
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Заголовок с кнопкой закрытия
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(fogAlpha),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Отступ слева для симметрии
                Spacer(modifier = Modifier.size(48.dp))
                
                // Заголовок (по центру)
                Text(
                    text = stringResource(R.string.tv_report_title).uppercase(),
                    color = AppColors.textPrimary,
                    style = AppTypography.titleStyle,
                )
                
                // Кнопка закрытия (справа)
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .withBorder(
                            borderWidth = 1.1f,
                            borderColor = AppColors.outline.copy(alpha = 0.25f),
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                        .focusNavigation(
                            focusRequester = backButtonFocusRequester,
                            onDown = { phraseFocusRequester.requestFocus() },
                            onEnter = {
                                if (!uiState.isSubmitting) {
                                    // Same isSubmitting guard as the back key and the click handler.
                                    onClose()
                                }
                            },
                        )
                        .clickable {
                            if (!uiState.isSubmitting) {
                                // Same isSubmitting guard as the back key and the enter key.
                                onClose()
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // A 24dp icon centred in the 48dp circle leaves (48 − 24) / 2 = 12dp on each
                    // side. The 48dp box also matches the 48dp spacer on the left, so SpaceBetween
                    // keeps the title centred.
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = ImageVector.vectorResource(R.drawable.ic_close),
                        contentDescription = stringResource(R.string.content_description_close),
                        tint = AppColors.textPrimary,
                    )
                }
            }
            
            // Vertical rhythm: 24dp below the header, 24dp below the info text, 16dp between the
            // fields (plus 8dp and the error line when shown), and 24dp before the send control.
            Spacer(modifier = Modifier.height(24.dp))
            
            // Основной контент
            Column(
                modifier = Modifier
                    .widthIn(max = 500.dp)
                    .alpha(contentAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Информация
                Text(
                    text = stringResource(R.string.tv_report_info),
                    style = TextStyle(
                        color = AppColors.secondary,
                        fontSize = 13.sp,
                        fontFamily = AppFontFamily,
                    )
                )
                
                Spacer(modifier = Modifier.height(24.dp))
                
                // Поле ввода фразы
                androidx.compose.material3.OutlinedTextField(
                    value = phrase,
                    onValueChange = {
                        phrase = it
                        errorRes = null
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(phraseFocusRequester),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.tv_report_phrase_hint),
                        )
                    },
                    singleLine = true,
                    enabled = !uiState.isSubmitting,
                    textStyle = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        fontFamily = AppFontFamily,
                    ),
                    isError = errorRes != null,
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = androidx.compose.foundation.text.KeyboardActions(
                        onNext = { descriptionFocusRequester.requestFocus() },
                    ),
                    shape = RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AppColors.accent.copy(alpha = 0.5f),
                        unfocusedBorderColor = AppColors.textMuted.copy(alpha = 0.3f),
                        errorBorderColor = AppColors.error,
                        cursorColor = AppColors.accent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                    ),
                )
                
                // Ошибка
                errorRes?.let { error ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // error is a string resource id, resolved by stringResource in the current
                    // configuration. The line is composed only while errorRes is non-null, so
                    // clearing it also removes the 8dp spacer above.
                    Text(
                        text = stringResource(error),
                        style = TextStyle(
                            color = AppColors.error,
                            fontSize = 11.sp,
                            fontFamily = AppFontFamily,
                        ),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                
                Spacer(modifier = Modifier.height(16.dp))
                
                // Поле описания
                androidx.compose.material3.OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .focusRequester(descriptionFocusRequester),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.tv_report_description_hint),
                        )
                    },
                    enabled = !uiState.isSubmitting,
                    textStyle = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 14.sp,
                        fontFamily = AppFontFamily,
                    ),
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                        imeAction = ImeAction.Send,
                    ),
                    keyboardActions = androidx.compose.foundation.text.KeyboardActions(
                        onSend = {
                            onSendReport(phrase, description)
                        },
                    ),
                    maxLines = 4,
                    minLines = 3,
                    shape = RoundedCornerShape(12.dp),
                    colors = androidx.compose.material3.OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AppColors.accent.copy(alpha = 0.5f),
                        unfocusedBorderColor = AppColors.textMuted.copy(alpha = 0.3f),
                        cursorColor = AppColors.accent,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                    ),
                )
                
                Spacer(modifier = Modifier.height(24.dp))
                
                // Кнопка отправки
                if (uiState.isSubmitting) {
                    // While submitting, the button is replaced by a spinner in a full-width 48dp
                    // box, so no second submit can be started from the button.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = AppColors.accent,
                            strokeWidth = 2.dp,
                        )
                    }
                } else {
                    // onSendReport receives the phrase and description exactly as typed; the
                    // screen-level callback maps them to contact and message. onUp sends focus
                    // back to the description field.
                    FogOutlineButton(
                        text = stringResource(R.string.tv_report_send),
                        onClick = { onSendReport(phrase, description) },
                        focusRequester = sendButtonFocusRequester,
                        onUp = { descriptionFocusRequester.requestFocus() },
                    )
                }
            }
            
            // Inside the outer Column this takes all remaining height, so the header and form stay
            // pinned to the top of the screen.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
