package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * Finds the native executables that ship in the APK's native-library folder as lib<name>.so (the only place
 * Android lets an app execute its own binaries from).
 */
class BinaryInstaller @Inject constructor(@ApplicationContext private val context: Context) {

    fun binaryFor(name: String): File {
        val file = File(context.applicationInfo.nativeLibraryDir, "lib$name.so")
        if (!file.canExecute()) throw IllegalStateException("Binary $name not found at ${file.absolutePath}")
        return file
    }
}
