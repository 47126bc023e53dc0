package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Builds log bytes for export from a log file, falls back to filtered logcat output, and writes
 * the result into the app cache.
 */
public final class LogExporter {
    public static final LogExporterCompanion Companion = new LogExporterCompanion();
    public static final ArrayList letters;
    public final Context appContext;
    public final LogFiles store;
    public final LogWriter writer;

    static {
        // letters holds 'a'..'z' then 'A'..'Z', 52 characters with lowercase first. The branch
        // only decides how the spans are appended.
        CharSpan lowercase = new CharSpan('a', 'z');
        CharSpan uppercase = new CharSpan('A', 'Z');
        ArrayList list;
        if ((Object) lowercase instanceof Collection) {
            list = CollectionUtils.plus((Collection) (Object) lowercase, uppercase);
        } else {
            list = new ArrayList<>();
            CollectionUtils.addAll(list, lowercase);
            CollectionUtils.addAll(list, uppercase);
        }
        letters = list;
    }

    @Inject
    public LogExporter(@ApplicationContext Context appContext, LogFiles store, LogWriter writer) {
        // Each getClass() call throws NullPointerException at once if injection supplied null.
        appContext.getClass();
        store.getClass();
        writer.getClass();
        this.appContext = appContext;
        this.store = store;
        this.writer = writer;
    }

    public static final byte[] readLogBytes(LogExporter exporter, File file) {
        // A missing or empty file goes straight to logcat, and a read failure is logged and falls
        // back too. If logcat capture also fails, the result is an empty array.
        if (file.exists() && file.length() > 0L) {
            try {
                return readLogFile(file);
            } catch (Exception e) {
                AppLog.tag("LogExporter").e(e, "Failed to read singbox log file, falling back to logcat");
                byte[] bytes = captureLogcat().getBytes(TextEncoding.charset);
                bytes.getClass();
                return bytes;
            }
        }
        byte[] bytes = captureLogcat().getBytes(TextEncoding.charset);
        bytes.getClass();
        return bytes;
    }

    public static final File writeTempFile(LogExporter exporter, String name, byte[] bytes) throws IOException {
        // A name used before overwrites the earlier temp file. For example, "app.log" becomes
        // temp_app.log in the cache directory.
        File file = new File(exporter.appContext.getCacheDir(), "temp_".concat(name));
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(bytes);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // Closes the stream with the original error attached before it propagates. The
                // success path closes it below instead.
                CloseableUtils.closeFinally(stream, e);
            }
        }
        stream.close();
        return file;
    }

    public static String captureLogcat() {
        try {
            InputStream inputStream = Runtime.getRuntime()
                    .exec(new String[]{"logcat", "-d", "-v", "time", "-s", "Libbox:V", "box:V"}).getInputStream();
            inputStream.getClass();
            Charset charset = TextEncoding.charset;
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            return ReaderUtils.readText(new BufferedReader(reader, 8192));
        } catch (Exception e) {
            AppLog.tag("LogExporter").e(e, "Failed to capture singbox logs from logcat");
            return "";
        }
    }

    // Reads the whole file, or only its last 50MB when it is larger than that.
    public static byte[] readLogFile(File file) throws IOException {
        long length = file.length();
        // 52428800 is 50 * 1024 * 1024 bytes.
        if (length <= 52428800L) {
            FileInputStream stream = new FileInputStream(file);
            byte[] bytes;
            try {
                // The length is read again because the file may have changed since the size check
                // above.
                long currentLength = file.length();
                if (currentLength > 2147483647L) {
                    throw new OutOfMemoryError("File " + file + " is too big (" + currentLength + " bytes) to fit in memory.");
                }
                int size = (int) currentLength;
                bytes = new byte[size];
                int remaining = size;
                int offset = 0;
                while (remaining > 0) {
                    int read = stream.read(bytes, offset, remaining);
                    if (read < 0) {
                        break;
                    }
                    remaining -= read;
                    offset += read;
                }
                // The file shrank during the read, so only the bytes actually received are kept.
                if (remaining > 0) {
                    bytes = Arrays.copyOf(bytes, offset);
                } else {
                    // The file grew while reading; collect the rest too.
                    int read = stream.read();
                    if (read != -1) {
                        ExposedByteArrayOutputStream extra = new ExposedByteArrayOutputStream(8193);
                        extra.write(read);
                        StreamUtils.copyTo(stream, extra);
                        int total = extra.size() + size;
                        // A negative total means the int sum overflowed past Integer.MAX_VALUE.
                        if (total < 0) {
                            throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                        }
                        byte[] extraBytes = extra.buffer();
                        bytes = Arrays.copyOf(bytes, total);
                        ArrayUtils.copyInto(size, 0, extra.size(), extraBytes, bytes);
                    }
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeFinally(stream, e);
                }
            }
            stream.close();
            return bytes;
        }
        AppLog.tag("LogExporter").i("Log file " + file.getName() + " is " + length / 1024L / 1024L + "MB, truncating to last 50MB");
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        // Example: an 80MB file is read from the 30MB offset, which keeps its newest 50MB.
        long start = length - 52428800L;
        byte[] bytes;
        try {
            raf.seek(start);
            byte[] buffer = new byte[52428800];
            int read = raf.read(buffer);
            // A single read call may return fewer bytes than requested, so the result is trimmed
            // to what arrived.
            bytes = read < 52428800 ? Arrays.copyOf(buffer, read) : buffer;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableUtils.closeFinally(raf, e);
            }
        }
        raf.close();
        return bytes;
    }
}
