/*
 * Filters directory listings for one of three file groups, chosen by mode: text logs named
 * tuman_log_*.txt, archives named tuman_logs_*.zip, or non-empty regular files ending in .srs.
 * Name checks are case sensitive because ignoreCase is passed as false.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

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
            case 0: {
                // The prefixes differ by one character. tuman_logs_a.txt fails here because
                // tuman_log_ needs '_' where that name has 's'. Only the name is checked, so a
                // directory with a matching name also passes.
                String string = file.getName();
                if (StringsKt.startsWith(string, "tuman_log_", false)) {
                    String string2 = file.getName();
                    if (StringsKt.endsWith(string2, ".txt", false)) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                String string = file.getName();
                if (StringsKt.startsWith(string, "tuman_logs_", false)) {
                    String string2 = file.getName();
                    if (StringsKt.endsWith(string2, ".zip", false)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                // Any mode other than 0 or 1 lands here. The length check skips empty .srs files.
                if (file.isFile()) {
                    String string = file.getName();
                    if (StringsKt.endsWith(string, ".srs", false) && file.length() > 0L) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
