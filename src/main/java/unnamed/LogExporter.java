package unnamed;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * Builds log bytes for export from a log file, falls back to filtered logcat output, and writes
 * the result into the app cache.
 */
public final class LogExporter {
    public static final ArrayList<Character> passwordChars;
    public final Context context;
    public final LogFileManager logHistory;
    public final CircularLogBuffer logBuffer;

    static {
        // passwordChars holds 'a'..'z' then 'A'..'Z', 52 characters with lowercase first.
        ArrayList<Character> list = new ArrayList<>();
        for (char c = 'a'; c <= 'z'; c++) list.add(c);
        for (char c = 'A'; c <= 'Z'; c++) list.add(c);
        passwordChars = list;
    }

    @Inject
    public LogExporter(@ApplicationContext Context context, LogFileManager logHistory, CircularLogBuffer logBuffer) {
        this.context = context;
        this.logHistory = logHistory;
        this.logBuffer = logBuffer;
    }

    public static final byte[] readLog(LogExporter exporter, File file) {
        // A missing or empty file goes straight to logcat, and a read failure is logged and falls
        // back too. If logcat capture also fails, the result is an empty array.
        if (file.exists() && file.length() > 0L) {
            try {
                return readFile(file);
            } catch (Exception e) {
                AppLog.tag("LogExporter").e(e, "Failed to read singbox log file, falling back to logcat");
                return captureLogcat().getBytes(StandardCharsets.UTF_8);
            }
        }
        return captureLogcat().getBytes(StandardCharsets.UTF_8);
    }

    public static final File writeTempFile(LogExporter exporter, String name, byte[] bytes) throws IOException {
        // A name used before overwrites the earlier temp file. For example, "app.log" becomes
        // temp_app.log in the cache directory.
        File file = new File(exporter.context.getCacheDir(), "temp_".concat(name));
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(bytes);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // Closes the stream with the original error attached before it propagates. The
                // success path closes it below instead.
                CloseableKt.closeFinally(stream, e);
            }
        }
        stream.close();
        return file;
    }

    public static String captureLogcat() {
        Process process = null;
        try {
            process = Runtime.getRuntime()
                    .exec(new String[]{"logcat", "-d", "-v", "time", "-s", "Libbox:V", "box:V"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8), 8192)) {
                return TextStreamsKt.readText(reader);
            }
        } catch (Exception e) {
            AppLog.tag("LogExporter").e(e, "Failed to capture singbox logs from logcat");
            return "";
        } finally {
            if (process != null) process.destroy();
        }
    }

    // Reads the whole file, or only its last 50MB when it is larger than that.
    public static byte[] readFile(File file) throws IOException {
        long length = file.length();
        // 52428800 is 50 * 1024 * 1024 bytes.
        if (length <= 52428800L) {
            return FilesKt.readBytes(file);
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
                CloseableKt.closeFinally(raf, e);
            }
        }
        raf.close();
        return bytes;
    }

    private static String randomLetters(SecureRandom random, int count) {
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < count; i++) {
            letters.append(passwordChars.get(random.nextInt(passwordChars.size())));
        }
        return letters.toString();
    }

    /**
     * Packs the process logs (filesDir/logs) and the app's log lines into an AES zip
     * cacheDir/tuman_logs_<name>.zip, where the name is ten random letters and the password six
     * more, drawn apart from the name. Missing or empty logs are
     * skipped; with none at all the zip is deleted and the result is null. Blocks: call it off the
     * main thread.
     */
    public LogArchive export() throws IOException {
        SecureRandom random = new SecureRandom();
        String name = randomLetters(random, 10);
        String password = randomLetters(random, 6);
        File zipFile = new File(context.getCacheDir(), "tuman_logs_" + name + ".zip");
        // A temporary copy of each log is zipped instead of the live file; every copy is deleted
        // once the zip is done, whatever the outcome.
        List<File> tempFiles = new ArrayList<>();
        try {
            ZipParameters params = new ZipParameters();
            params.setEncryptFiles(true);
            params.setEncryptionMethod(EncryptionMethod.AES);
            params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
            ZipFile zip = new ZipFile(zipFile, password.toCharArray());
            File logDir = new File(context.getFilesDir(), "logs");
            for (String logName : new String[]{"byedpi.log", "singbox.log", "dnscrypt-proxy.log", "dnscrypt-proxy-internal.log"}) {
                File log = new File(logDir, logName);
                // The singbox log falls back to logcat when its file is missing or empty.
                byte[] bytes = logName.equals("singbox.log") ? readLog(this, log)
                        : log.exists() && log.length() > 0L ? readFile(log) : new byte[0];
                if (bytes.length != 0) {
                    tempFiles.add(writeTempFile(this, logName, bytes));
                    params.setFileNameInZip(logName);
                    zip.addFile(tempFiles.get(tempFiles.size() - 1), params);
                }
            }
            // The app log joins the buffered lines and the log files' lines, with one newline
            // between them only when both are present.
            String bufferText = logBuffer.snapshot();
            List<String> lines = logHistory.snapshot();
            StringBuilder appLogs = new StringBuilder();
            if (!bufferText.isBlank()) appLogs.append(bufferText);
            if (!lines.isEmpty()) {
                if (appLogs.length() > 0) appLogs.append('\n');
                appLogs.append(String.join("\n", lines));
            }
            if (!appLogs.toString().isBlank()) {
                tempFiles.add(writeTempFile(this, "app_logs.txt", appLogs.toString().getBytes(StandardCharsets.UTF_8)));
                params.setFileNameInZip("app_logs.txt");
                zip.addFile(tempFiles.get(tempFiles.size() - 1), params);
            }
            if (tempFiles.isEmpty()) {
                zipFile.delete();
                AppLog.tag("LogExporter").d("No logs available, deleted empty zip");
                return null;
            }
            AppLog.tag("LogExporter").d("Created encrypted log zip: " + zipFile.getName());
            return new LogArchive(zipFile, password);
        } finally {
            for (File file : tempFiles) file.delete();
        }
    }

    /** The zip of {@link #export()}; throws when there are no logs to send. */
    public File createZipFile() throws IOException {
        LogArchive archive = export();
        if (archive == null) throw new IOException("No logs available");
        return archive.getFile();
    }
}
