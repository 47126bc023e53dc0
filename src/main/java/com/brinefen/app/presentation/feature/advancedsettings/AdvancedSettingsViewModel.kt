/*
 * Holds the state of the advanced settings screen and turns each user intent into a state change
 * or a one-off effect. State lives in one MutableStateFlow exposed read-only as state, while
 * navigation leaves through the effects SharedFlow. On creation it starts mirroring the
 * detailed-notifications preference into state and loads any saved report contact. A problem
 * report moves the form between ReportHidden and ReportFormState: the contact is validated, logs
 * are exported and submitted with the message, and the outcome decides whether the form closes or
 * shows an error.
 */
package com.brinefen.app.presentation.feature.advancedsettings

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
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdvancedSettingsEffect
import unnamed.ApiResultHttpError
import unnamed.ApiResultNetworkError
import unnamed.ApiResultUnknownError
import unnamed.AdvancedSettingsIntent
import unnamed.AdvancedSettingsUiState
import unnamed.LogExporter
import unnamed.NotificationPreferences
import unnamed.ReportContactStore
import unnamed.ReportFormState
import unnamed.ReportHidden
import unnamed.ReportRepository
import unnamed.SubscriptionSuccess

@HiltViewModel
class AdvancedSettingsViewModel @Inject constructor(
    private val settingsRepository: NotificationPreferences,
    private val logExporter: LogExporter,
    private val reportRepository: ReportRepository,
    private val reportContactStore: ReportContactStore,
) : ViewModel() {

    /**
     * Starts with two false flags, the report form hidden and an empty contact until
     * loadSavedContact fills it.
     */
    private val _state = MutableStateFlow(AdvancedSettingsUiState(false, false, ReportHidden, ""))
    val state: StateFlow<AdvancedSettingsUiState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until each active collector has taken it.
     */
    private val _effects = MutableSharedFlow<AdvancedSettingsEffect>()
    val effects: SharedFlow<AdvancedSettingsEffect> = _effects.asSharedFlow()

    init {
        observeDetailedNotifications()
        loadSavedContact()
    }

    fun onIntent(intent: AdvancedSettingsIntent) {
        when (intent) {
            is AdvancedSettingsIntent.Close -> handleClose()
            is AdvancedSettingsIntent.DetailedNotificationsToggled -> handleDetailedNotificationsToggled(intent.enabled)
            is AdvancedSettingsIntent.ReportSending -> _state.update { it.copy(isBusy = true) }
            is AdvancedSettingsIntent.ReportSendingFinished -> _state.update { it.copy(isBusy = false) }
            is AdvancedSettingsIntent.ReportProblemClicked -> handleReportProblemClicked()
            is AdvancedSettingsIntent.ReportProblemSubmitted -> handleReportProblemSubmitted(intent.message, intent.contact)
            is AdvancedSettingsIntent.ReportProblemDismissed -> handleReportProblemDismissed()
            is AdvancedSettingsIntent.ReportSuccessDismissed -> handleReportSuccessDismissed()
        }
    }

    // ── Detailed notifications toggle ─────────────────────────────────────────

    private fun observeDetailedNotifications() {
        viewModelScope.launch {
            // This collect does not end on its own, so every preference change reaches state until
            // viewModelScope is cancelled.
            settingsRepository.getDetailedConnectionNotificationsEnabled().collect { enabled ->
                _state.update { it.copy(detailedNotifications = enabled) }
            }
        }
    }

    private fun handleDetailedNotificationsToggled(enabled: Boolean) {
        viewModelScope.launch {
            // State is not touched here; the new value comes back through the collector started in
            // observeDetailedNotifications.
            settingsRepository.setDetailedConnectionNotificationsEnabled(enabled)
        }
    }

    // ── Report problem ────────────────────────────────────────────────────────

    private fun loadSavedContact() {
        viewModelScope.launch {
            val saved = reportContactStore.getContact()
            // A null or empty saved contact leaves the initial empty string in place.
            if (!saved.isNullOrEmpty()) {
                _state.update { it.copy(reportContact = saved) }
            }
        }
    }

    private fun handleReportProblemClicked() {
        _state.update { it.copy(reportState = ReportFormState()) }
    }

    private fun handleReportProblemDismissed() {
        _state.update { it.copy(reportState = ReportHidden) }
    }

    private fun handleReportSuccessDismissed() {
        _state.update { it.copy(reportState = ReportHidden) }
    }

    private fun handleReportProblemSubmitted(message: String, contact: String) {
        // Only a non-blank contact is validated; a blank one is sent as an empty string.
        val trimmedContact = contact.trim()
        if (trimmedContact.isNotEmpty()) {
            val contactValidationError = validateContact(trimmedContact)
            if (contactValidationError != null) {
                // An invalid contact reopens the form with the error's string resource, and no
                // export or submit happens.
                _state.update { it.copy(reportState = ReportFormState(contactValidationError)) }
                return
            }
        }
        viewModelScope.launch {
            // The report carries the exported logs as a password-protected zip, deleted once sent.
            // On failure the form stays open showing the error's message, which may be null.
            var sent = false
            val errorMessage = try {
                // An IOException from the export or the submit lands in the outer catch and its
                // message becomes the form error; other exception types are not caught here.
                val logs = withContext(Dispatchers.IO) { logExporter.export() }
                try {
                    when (val result = reportRepository.submitReport(
                        file = logs.file,
                        fileName = logs.file.name,
                        message = message,
                        password = logs.password,
                        contact = trimmedContact,
                    )) {
                        is SubscriptionSuccess -> { sent = true; null }
                        is ApiResultHttpError -> result.message
                        is ApiResultNetworkError -> result.exception.message
                        is ApiResultUnknownError -> result.message
                    }
                } finally {
                    // The zip is deleted whether the submit returned a result or threw.
                    logs.file.delete()
                }
            } catch (e: IOException) {
                e.message
            }
            // Success hides the form; any other outcome shows it again with no contact error and
            // the collected message.
            _state.update { it.copy(reportState = if (sent) ReportHidden else ReportFormState(null, errorMessage)) }
        }
    }

    /**
     * Validates contact string. Accepts:
     * - Handle: contains '@' and no '.', at least 3 characters
     * - Email: '@' is not the first character and comes before the last '.'
     * - Phone: at least 7 digits; without a leading + only digits are allowed
     * Returns an error string resource if invalid, null if valid.
     */
    private fun validateContact(contact: String): Int? = when {
        contact.contains('@') && contact.contains('.') ->
            if (contact.indexOf('@') <= 0 || contact.indexOf('@') >= contact.lastIndexOf('.'))
                R.string.report_problem_contact_error else null

        // Any contact holding '@' but no '.' passes once it has three characters, so ab@ is
        // accepted.
        contact.contains('@') && !contact.contains('.') ->
            if (contact.length < 3) R.string.report_problem_contact_error else null

        else -> {
            // For example, 555-1234 fails because the dash is not a digit and there is no leading
            // plus, while +1 555 1234 passes with 8 digits.
            if (!contact.startsWith("+") && !contact.all { it.isDigit() }) {
                R.string.report_problem_contact_error
            } else {
                val digits = contact.filter { it.isDigit() }
                if (digits.length < 7) R.string.report_problem_contact_error else null
            }
        }
    }

    // ── Close ─────────────────────────────────────────────────────────────────

    private fun handleClose() {
        viewModelScope.launch {
            // emit suspends, so it needs a coroutine; each Close intent sends one NavigateBack.
            _effects.emit(AdvancedSettingsEffect.NavigateBack)
        }
    }
}
