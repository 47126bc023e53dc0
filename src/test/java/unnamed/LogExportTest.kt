package unnamed

import android.app.Application
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogExportTest {
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun logLinesReachTheFilesOnFlushAndTheExportZipOpensWithItsPassword() {
        val context = RuntimeEnvironment.getApplication()
        val buffer = CircularLogBuffer()
        val files = LogFileManager(context)
        // a scope that runs nothing: only the crash-time flush writes the lines
        val tree = FileLoggingTree(buffer, files, CoroutineScope(Job().apply { cancel() }))
        Timber.plant(tree)
        AppLog.tag("Test")
        AppLog.w("tunnel %s up", "wg0")
        assertTrue(files.snapshot().isEmpty())
        tree.flush()
        assertTrue(files.snapshot().single().endsWith("W/Test: tunnel wg0 up"))

        File(context.filesDir, "logs/byedpi.log").writeText("byedpi started\n")
        File(context.filesDir, "logs/singbox.log").writeText("sing-box started\n")
        val archive = LogExporter(context, files, buffer).export()!!
        assertNotEquals(archive.file.name.substring(11, 14) + archive.file.name.substring(18, 21), archive.password)
        val zip = ZipFile(archive.file, archive.password.toCharArray())
        assertTrue(zip.isEncrypted)
        val out = File(context.cacheDir, "unzipped")
        zip.extractAll(out.path)
        assertEquals("byedpi started\n", File(out, "byedpi.log").readText())
        assertTrue(File(out, "app_logs.txt").readText().endsWith("W/Test: tunnel wg0 up"))
        assertEquals(listOf(archive.file.name), context.cacheDir.list()!!.filter { it.endsWith(".zip") })
    }
}
