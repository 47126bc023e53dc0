/*
 * Sends a problem report from the TV screen. An optional contact is checked locally first, then a
 * log archive is exported on the IO dispatcher and sent with the message through the report
 * repository. Progress and contact errors are published as a StateFlow, while toasts and
 * back-navigation go out as one-off effects. The saved contact is read once at construction and
 * stored again only after a successful submission.
 */
package com.brinefen.app.presentation.feature.tvreport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinefen.app.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import unnamed.ApiResultHttpError
import unnamed.LogExporter
import unnamed.ReportContactStore
import unnamed.ReportEffect
import unnamed.ReportIntent
import unnamed.ReportRepository
import unnamed.ReportUiState
import unnamed.SubmitReport
import unnamed.SubscriptionSuccess

@HiltViewModel
class TvReportViewModel @Inject constructor(
    private val logExporter: LogExporter,
    private val reportRepository: ReportRepository,
    private val reportContactStore: ReportContactStore,
) : ViewModel() {

    /**
     * The initial state has no saved contact, no error and no submission in progress;
     * loadSavedContact fills the contact in later.
     */
    private val _state = MutableStateFlow(ReportUiState("", null, false))
    val state: StateFlow<ReportUiState> = _state.asStateFlow()

    /**
     * There is no replay and no extra buffer. With a collector attached, emit suspends until the
     * effect is taken; with none, the effect is dropped.
     */
    private val _effects = MutableSharedFlow<ReportEffect>()
    val effects: SharedFlow<ReportEffect> = _effects.asSharedFlow()

    init {
        // The read is asynchronous, so the first state seen by the UI may lack the saved contact.
        loadSavedContact()
    }

    fun onIntent(intent: ReportIntent) {
        when (intent) {
            is SubmitReport -> handleSubmitReport(intent.message, intent.contact)
        }
    }

    /**
     * A blank contact skips validation and is sent as absent. A non-blank one that fails
     * validateContact sets contactError and returns before any export starts.
     */
    private fun handleSubmitReport(message: String, contactInput: String) {
        val contact = contactInput.trim()

        if (contact.isNotEmpty()) {
            val errorRes = validateContact(contact)
            if (errorRes != null) {
                _state.update { it.copy(contactError = errorRes) }
                return
            }
        }

        // Clearing contactError here means a valid retry hides the message from a previous failed
        // attempt.
        _state.update { it.copy(contactError = null, isSubmitting = true) }

        viewModelScope.launch {
            // The returned object supplies both the archive file and the password sent with it.
            val logs = withContext(Dispatchers.IO) { logExporter.export() }
            // No archive means nothing is sent: the flag is cleared and an error toast is shown.
            if (logs == null) {
                _state.update { s -> s.copy(isSubmitting = false) }
                _effects.emit(ReportEffect.ShowToast(R.string.report_problem_error))
                return@launch
            }
            // The exported archive is removed once the report has been handled, whatever the
            // outcome.
            try {
                // An empty contact becomes null, so no contact part is sent.
                val result = reportRepository.submitReport(
                    file = logs.file,
                    fileName = logs.file.name,
                    message = message,
                    password = logs.password,
                    contact = contact.ifEmpty { null },
                )
                // On success, isSubmitting stays true on this path. The trimmed contact, or null
                // when blank, is passed to the store before the success toast and NavigateBack.
                if (result is SubscriptionSuccess) {
                    reportContactStore.saveContact(contact.ifEmpty { null })
                    _effects.emit(ReportEffect.ShowToast(R.string.report_problem_success))
                    _effects.emit(ReportEffect.NavigateBack)
                } else {
                    _state.update { s -> s.copy(isSubmitting = false) }
                    val messageRes =
                        if (result is ApiResultHttpError && result.code == 429) {
                            R.string.report_problem_rate_limited
                        } else {
                            R.string.report_problem_error
                        }
                    _effects.emit(ReportEffect.ShowToast(messageRes))
                }
            } finally {
                logs.file.delete()
            }
        }
    }

    /**
     * Only a non-null stored contact is copied into state.
     */
    private fun loadSavedContact() {
        viewModelScope.launch {
            val contact = reportContactStore.getContact()
            if (contact != null) {
                _state.update { it.copy(savedContact = contact) }
            }
        }
    }

    private fun validateContact(contact: String): Int? {
        if (contact.contains('@') && contact.contains('.')) {
            val atIndex = contact.indexOf('@')
            val lastDot = contact.lastIndexOf('.')
            if (atIndex <= 0 || atIndex >= lastDot) {
                return R.string.report_problem_contact_error
            }
            return null
        }

        // With '@' but no '.', any value of three or more characters passes, for example "a@b".
        if (contact.contains('@') && !contact.contains('.')) {
            if (contact.length < 3) return R.string.report_problem_contact_error
            return null
        }

        // Anything else must start with '+' or be all digits, and must hold at least 7 digits. For
        // example, "+1 234 567" has 7 digits and passes, "123456" fails, and "12-34567" fails
        // because it has no '+' and contains a dash.
        val isPhone = contact.startsWith("+") || contact.all { it.isDigit() }
        if (!isPhone) return R.string.report_problem_contact_error

        val digits = contact.filter { it.isDigit() }
        if (digits.length < 7) return R.string.report_problem_contact_error

        return null
    }
}
