/*
 * Declares submitting a problem report file with its message, password and optional contact.
 */
package unnamed

import java.io.File

interface ReportRepository {
    suspend fun submitReport(
        file: File,
        fileName: String,
        message: String,
        password: String,
        contact: String?,
    ): SubscriptionResult<Unit>
}
