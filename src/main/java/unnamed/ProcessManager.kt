package unnamed

import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Runs the app's native helpers (byedpi, dnscrypt-proxy) as child processes, one per name, each writing its output
 * to <workingDir>/<name>.log.
 */
class ProcessManager @Inject constructor(private val binaryInstaller: BinaryInstaller) {
    private val processes = mutableMapOf<String, Process>()

    /** [fdWhiteList]: descriptors to keep open in the child; a process started from the JVM inherits none. */
    @Synchronized
    fun start(name: String, command: List<String>, workingDir: File, fdWhiteList: Collection<Int>): Result<Unit> =
        runCatching {
            check(processes[name]?.isAlive != true) { "$name is already running" }
            workingDir.mkdirs()
            val process = ProcessBuilder(listOf(binaryInstaller.binaryFor(name).absolutePath) + command)
                .directory(workingDir)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(File(workingDir, "$name.log")))
                .start()
            processes[name] = process
            AppLog.i("Process $name started")
        }

    @Synchronized
    fun isRunning(name: String): Boolean = processes[name]?.isAlive == true

    @Synchronized
    fun stop(name: String): Result<Unit> = runCatching {
        val process = processes.remove(name) ?: return@runCatching
        process.destroy()
        if (!process.waitFor(2, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor(2, TimeUnit.SECONDS)
        }
        AppLog.i("Process $name stopped")
    }
}
