package unnamed

import androidx.annotation.StringRes

/** The TV report form: the contact saved from the last report, the contact error and the sending flag. */
data class ReportUiState(
    val savedContact: String,
    @StringRes val contactError: Int?,
    val isSubmitting: Boolean,
)

sealed interface ReportIntent

data class SubmitReport(val message: String, val contact: String) : ReportIntent

sealed interface ReportEffect {
    data class ShowToast(@StringRes val messageRes: Int) : ReportEffect

    data object NavigateBack : ReportEffect
}
