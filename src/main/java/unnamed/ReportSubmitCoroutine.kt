/*
 * Runs one report submission for the TV report screen. It exports logs on the IO dispatcher,
 * uploads the archive through the view model's repository, and reports the outcome by clearing
 * isSending and emitting a one-shot effect. A successful send that has a contact also saves that
 * contact to preferences. Once an archive exists, it is deleted after the upload attempt on every
 * path.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import com.brinefen.app.R
import com.brinefen.app.presentation.feature.tvreport.TvReportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ReportSubmitCoroutine(
    private val model: TvReportViewModel,
    private val text: String,
    private val extra: String,
) {
    suspend fun run() {
        val exporter = model.logExporter
        val pending = withContext(Dispatchers.IO) {
            exporter.captureLogcat()
        }
        // With no archive to send, only the generic error toast is shown.
        if (pending == null) {
            model._state.update { it.copy(isSending = false) }
            model._effects.emit(ShowToastEffect(R.string.report_problem_error))
            return
        }
        // The exported archive is removed once the report has been handled, whatever the outcome
        try {
            // An empty text means no contact, so none is sent or stored.
            val contact = text.ifEmpty { null }
            val result = model.reportRepository.submitReport(
                file = pending.file,
                fileName = pending.file.name,
                message = extra,
                password = pending.password,
                contact = contact,
            )
            if (result is SubscriptionSuccess) {
                if (contact != null) {
                    val ctx = (model.reportContactStore as ReportContactStoreImpl).context
                    ctx.reportContactDataStore.edit { prefs -> prefs[REPORT_CONTACT_KEY] = contact }
                }
                model._state.update { it.copy(isSending = false) }
                model._effects.emit(ReportSentEffect)
            } else {
                // HTTP 429 gets its own rate-limit message, and network, other HTTP and unknown
                // errors share the generic one.
                val msgRes =
                    if (result is ApiResultHttpError && result.code == 429) {
                        R.string.report_problem_rate_limited
                    } else {
                        R.string.report_problem_error
                    }
                model._state.update { it.copy(isSending = false) }
                model._effects.emit(ShowToastEffect(msgRes))
            }
        } finally {
            pending.file.delete()
        }
    }
}
