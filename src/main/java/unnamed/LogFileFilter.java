package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class LogFileFilter
implements FileFilter {
    // 0: text logs, 1: zipped logs, otherwise non-empty .srs files
    public final int mode;

    public LogFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.mode) {
            // Modes 0 and 1 check only the name, so a directory with a matching name is also
            // accepted.
            case 0: {
                LogFilesCompanion companion = LogFiles.Companion;
                String string = file.getName();
                if (StringsKt2.startsWith(string, "tuman_log_", false)) {
                    String string2 = file.getName();
                    if (StringsKt2.endsWith(string2, ".txt", false)) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                LogFilesCompanion companion = LogFiles.Companion;
                String string = file.getName();
                if (StringsKt2.startsWith(string, "tuman_logs_", false)) {
                    String string2 = file.getName();
                    if (StringsKt2.endsWith(string2, ".zip", false)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // Directories and zero-length files are skipped.
                if (file.isFile()) {
                    String string = file.getName();
                    if (StringsKt2.endsWith(string, ".srs", false) && file.length() > 0L) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
