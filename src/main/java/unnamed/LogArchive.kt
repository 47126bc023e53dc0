package unnamed

import java.io.File

/** An exported log zip and the password that opens it. */
data class LogArchive(val file: File, val password: String)
