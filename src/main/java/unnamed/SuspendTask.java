/*
 * One coroutine body class that serves six suspend tasks, chosen by lambdaId, with actions as the
 * receiver for each. create rebuilds the task for a new continuation, and invoke creates it and
 * runs invokeSuspend with cv2.a as the resumed value. The tasks are: start a proxy launcher; pack
 * log files into a password-protected zip in the cache directory; return a held result; read the
 * stored singbox config; list rule files; list the launchable installed apps, sorted. Any
 * Throwable from a body is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.brinefen.app.data.source.singbox.ConfigUnavailableException;
import com.brinefen.app.presentation.feature.trafficrules.TrafficRulesViewModel;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;

public final class SuspendTask extends tj2 implements wp0 {
    /**
     * Fixed at construction. It picks both the type create casts actions to and the body
     * invokeSuspend runs; any id outside 0 to 4 runs the app-list body, and create normalises it
     * to 5.
     */
    public final int lambdaId;
    /**
     * The receiver for the chosen task: ProxyLauncher, LogExporter, ResultHolder, ConfigFetcher,
     * RulesDownloader or TrafficRulesViewModel for ids 0 to 5.
     */
    public final Object actions;

    public SuspendTask(Object obj, f00 continuation, int i) {
        super(2, continuation);
        this.lambdaId = i;
        this.actions = obj;
    }

    @Override
    public final f00 create(Object obj, f00 continuation) {
        switch (this.lambdaId) {
            case 0:
                return new SuspendTask((ProxyLauncher) this.actions, continuation, 0);
            case 1:
                return new SuspendTask((LogExporter) this.actions, continuation, 1);
            case 2:
                return new SuspendTask((ResultHolder) this.actions, continuation, 2);
            case 3:
                return new SuspendTask((ConfigFetcher) this.actions, continuation, 3);
            case 4:
                return new SuspendTask((RulesDownloader) this.actions, continuation, 4);
            default:
                return new SuspendTask((TrafficRulesViewModel) this.actions, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                ((SuspendTask) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 1:
                return ((SuspendTask) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 2:
                return ((SuspendTask) create((ResultHolder) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 3:
                return ((SuspendTask) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 4:
                return ((SuspendTask) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            default:
                return ((SuspendTask) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            switch (this.lambdaId) {
                case 0:
                    {
                        jw0.F(o);
                        ProxyLauncher launcher = (ProxyLauncher) this.actions;
                        ProxyLauncherCompanion companion = ProxyLauncher.Companion;
                        // Runs start() on the ProxyLauncher and completes with cv2.a.
                        launcher.start();
                        return cv2.a;
                    }
                case 1:
                    {
                        jw0.F(o);
                        LogExporter exporter = (LogExporter) this.actions;
                        Context context = exporter.context;
                        LogExporterCompanion companion = LogExporter.Companion;
                        // The loop below appends one random alphabet character for each element of
                        // this range, then joins them into the file name once the iterator's n
                        // flag turns false.
                        zw0 range = new bx0(1, 10, 1);
                        ArrayList chars = new ArrayList<>(at.O(range, 10));
                        Iterator iterator = range.iterator();
                        // One SecureRandom serves both the file-name draws and the password draws.
                        SecureRandom random = new SecureRandom();
                        // Picks ten random characters, then packs the logs into a zip protected by a separately drawn password
                        while (true) {
                            boolean hasNext = ((ax0) iterator).n;
                            // archive stays null unless a zip with at least one entry is built,
                            // and the empty-alphabet exit also returns it as null.
                            LogArchive archive = null;
                            if (!hasNext) {
                                // Joined with an empty separator. For example, drawn characters a,
                                // b, c give abc and the file tuman_logs_abc.zip.
                                String name = zs.f0(chars, "", null, null, null, 62);
                                // The password is six characters drawn from passwordChars apart
                                // from the name.
                                StringBuilder passwordBuilder = new StringBuilder();
                                // nextInt rejects a zero bound, so an empty passwordChars throws
                                // IllegalArgumentException here if the name loop did not already
                                // stop on it.
                                while (passwordBuilder.length() < 6) {
                                    passwordBuilder.append((Character) LogExporter.passwordChars.get(random.nextInt(LogExporter.passwordChars.size())));
                                }
                                String password = passwordBuilder.toString();
                                File zipFile = new File(context.getCacheDir(), ConcatOutline.concat("tuman_logs_", name, ".zip"));
                                // Each temp copy is recorded here as soon as it is made, so every
                                // exit path can delete it.
                                ArrayList tempFiles = new ArrayList<>();
                                ArrayList addedFiles;
                                export: {
                                    int index = 0;
                                    // Any Throwable while building the zip lands in the catch,
                                    // which deletes the temp copies made so far and rethrows. The
                                    // zip file itself is left in place on that path.
                                    try {
                                        index = 0;
                                        // One parameter object is shared by all entries. Only its
                                        // i field is rewritten, to the file's name, before each
                                        // zip.a call.
                                        m53 params = new m53();
                                        params.b = 6;
                                        params.e = true;
                                        params.g = 2;
                                        // addedFiles aliases tempFiles, so copies added through it
                                        // are also seen by the catch block's cleanup.
                                        addedFiles = tempFiles;
                                        params.j = 0L;
                                        params.k = -1L;
                                        params.l = true;
                                        params.m = true;
                                        params.n = 2;
                                        params.a = 2;
                                        params.c = true;
                                        params.d = 4;
                                        params.f = 3;
                                        // The zip is opened with the password drawn above, and the
                                        // same password is stored in the LogArchive on success.
                                        f53 zip = new f53(zipFile, password.toCharArray());
                                        File byedpiLog = new File(context.getFilesDir(), "logs/byedpi.log");
                                        // added becomes 1 once any entry is written, and it
                                        // decides below whether the zip is kept.
                                        int added;
                                        // byedpi.log counts only if it exists and is non-empty. A
                                        // temp copy of its contents, not the live file, goes into
                                        // the zip.
                                        if (byedpiLog.exists() && byedpiLog.length() > 0L) {
                                            File copy = LogExporter.writeTempFile(exporter, "byedpi.log", LogExporter.readFile(byedpiLog));
                                            addedFiles.add(copy);
                                            params.i = "byedpi.log";
                                            zip.a(copy, params);
                                            added = 1;
                                        } else {
                                            added = 0;
                                        }
                                        // singbox.log is read through readLog instead of readFile
                                        // and is judged by the length of the bytes returned.
                                        byte[] singboxBytes = LogExporter.readLog(exporter, new File(context.getFilesDir(), "logs/singbox.log"));
                                        if (singboxBytes.length != 0) {
                                            File copy = LogExporter.writeTempFile(exporter, "singbox.log", singboxBytes);
                                            addedFiles.add(copy);
                                            params.i = "singbox.log";
                                            zip.a(copy, params);
                                            added = 1;
                                        }
                                        // Both dnscrypt-proxy logs follow the same
                                        // exists-and-non-empty rule as byedpi.log.
                                        File dnscryptLog = new File(context.getFilesDir(), "logs/dnscrypt-proxy.log");
                                        if (dnscryptLog.exists() && dnscryptLog.length() > 0L) {
                                            File copy = LogExporter.writeTempFile(exporter, "dnscrypt-proxy.log", LogExporter.readFile(dnscryptLog));
                                            addedFiles.add(copy);
                                            params.i = "dnscrypt-proxy.log";
                                            zip.a(copy, params);
                                            added = 1;
                                        }
                                        File dnscryptInternalLog = new File(context.getFilesDir(), "logs/dnscrypt-proxy-internal.log");
                                        if (dnscryptInternalLog.exists() && dnscryptInternalLog.length() > 0L) {
                                            File copy = LogExporter.writeTempFile(exporter, "dnscrypt-proxy-internal.log", LogExporter.readFile(dnscryptInternalLog));
                                            addedFiles.add(copy);
                                            params.i = "dnscrypt-proxy-internal.log";
                                            zip.a(copy, params);
                                            added = 1;
                                        }
                                        // The buffer snapshot and the history lines are combined.
                                        // For example, buffer x with lines y and z gives x, y and
                                        // z on three lines.
                                        String bufferText = exporter.logBuffer.snapshot();
                                        Collection lines = exporter.logHistory.snapshot();
                                        StringBuilder builder = new StringBuilder();
                                        if (!jh2.U0(bufferText)) {
                                            builder.append(bufferText);
                                        }
                                        if (!lines.isEmpty()) {
                                            // The newline goes in only after buffer text, so the
                                            // combined text never begins with a separator.
                                            if (builder.length() > 0) {
                                                builder.append('\n');
                                            }
                                            builder.append(zs.f0(lines, "\n", null, null, null, 62));
                                        }
                                        String appLogs = builder.toString();
                                        // The text is written as app_logs.txt, encoded with pq.a,
                                        // only when jh2.U0 is false for it.
                                        if (!jh2.U0(appLogs)) {
                                            byte[] bytes = appLogs.getBytes(pq.a);
                                            File copy = LogExporter.writeTempFile(exporter, "app_logs.txt", bytes);
                                            addedFiles.add(copy);
                                            params.i = "app_logs.txt";
                                            zip.a(copy, params);
                                            added = 1;
                                        }
                                        // With nothing added, the half-made zip is deleted and the
                                        // export block is left, so the task returns null after the
                                        // cleanup below.
                                        if (added == 0) {
                                            zipFile.delete();
                                            um2 tree = wm2.a;
                                            tree.j("LogExporter");
                                            tree.b("No logs available, deleted empty zip");
                                            break export;
                                        }
                                        um2 tree = wm2.a;
                                        tree.j("LogExporter");
                                        String message = "Created encrypted log zip: " + zipFile.getName();
                                        index = 0;
                                        tree.b(message);
                                        // archive pairs the zip with its password. The temp copies
                                        // are deleted next, and the zip stays in the cache
                                        // directory.
                                        archive = new LogArchive(zipFile, password);
                                    } catch (Throwable e) {
                                        // Deletes every temp copy recorded before the failure,
                                        // then rethrows the same Throwable.
                                        int size = tempFiles.size();
                                        while (index < size) {
                                            Object item = tempFiles.get(index);
                                            index++;
                                            ((File) item).delete();
                                        }
                                        throw e;
                                    }
                                    // On a normal exit only the temp copies are deleted; the
                                    // zipFile that archive refers to is kept.
                                    int size = addedFiles.size();
                                    while (index < size) {
                                        Object item = addedFiles.get(index);
                                        index++;
                                        ((File) item).delete();
                                    }
                                    return archive;
                                }
                                // Reached only through the break for an empty zip, after which
                                // archive is still null.
                                int size = addedFiles.size();
                                int index = 0;
                                while (index < size) {
                                    Object item = addedFiles.get(index);
                                    index++;
                                    ((File) item).delete();
                                }
                                return archive;
                            }
                            ((tw0) iterator).nextInt();
                            ArrayList alphabet = LogExporter.passwordChars;
                            zu1 defaultRandom = av1.l;
                            // An empty alphabet ends the task through ThrowHelper.fail; if that
                            // returns, the task yields null.
                            if (alphabet.isEmpty()) {
                                ThrowHelper.fail("Collection is empty.");
                                return archive;
                            }
                            int size = alphabet.size();
                            // Draws a uniform index with the shared SecureRandom, so characters
                            // may repeat.
                            Character character = (Character) alphabet.get(random.nextInt(size));
                            chars.add(character);
                        }
                    }
                case 2:
                    jw0.F(o);
                    // Id 2 simply hands back its ResultHolder.
                    return (ResultHolder) this.actions;
                case 3:
                    {
                        jw0.F(o);
                        // Looks up singbox_config in the current value of dataStore.configs. A
                        // missing key becomes an empty string and then fails below.
                        String config = (String) ((Map) ((ConfigFetcher) this.actions).dataStore.configs.getValue()).get("singbox_config");
                        if (config == null) {
                            config = "";
                        }
                        um2 tree = wm2.a;
                        // The length is logged before the empty check, so a failed lookup still
                        // logs a length of 0.
                        tree.b(FormatOutline.wrapNumber(config.length(), "Retrieved 'singbox_config' config (", " chars)"));
                        if (config.length() == 0) {
                            // An empty config throws ConfigUnavailableException instead of being
                            // returned.
                            throw new ConfigUnavailableException("No singbox config available in DataStore");
                        }
                        tree.j("SingboxConfigProvider");
                        Object[] args = new Object[1];
                        int length = config.length();
                        args[0] = new Integer(length);
                        // Logs under the SingboxConfigProvider tag and returns the config text
                        // unchanged.
                        tree.b("Using config (%d chars)", args);
                        return config;
                    }
                case 4:
                    {
                        jw0.F(o);
                        // Filters with FileFilterLambda(3). File.listFiles gives null when the
                        // directory is missing or cannot be read, and then uf0.l is returned
                        // instead of going through hb.w0.
                        File[] files = ((RulesDownloader) this.actions).getRulesDir().listFiles(new FileFilterLambda(3));
                        return files != null ? hb.w0(files) : uf0.l;
                    }
                default:
                    {
                        jw0.F(o);
                        TrafficRulesViewModel model = (TrafficRulesViewModel) this.actions;
                        PackageManager packageManager = model.appContext.getPackageManager();
                        // Activities matching MAIN with the LAUNCHER category decide what counts
                        // as launchable.
                        Intent intent = new Intent("android.intent.action.MAIN")
                                .addCategory("android.intent.category.LAUNCHER");
                        Iterable launchables = packageManager.queryIntentActivities(intent, 0);
                        // A set, because one package may expose several launcher activities; here
                        // only membership is used.
                        LinkedHashSet launcherPackages = new LinkedHashSet<>();
                        for (ResolveInfo info : (Iterable<ResolveInfo>) launchables) {
                            launcherPackages.add(info.activityInfo.packageName);
                        }
                        Iterable installedApplications = packageManager.getInstalledApplications(128);
                        // Launchable apps other than this one
                        ArrayList filtered = new ArrayList<>();
                        for (Object item : installedApplications) {
                            ApplicationInfo info = (ApplicationInfo) item;
                            // Keeps an app only if lx0.H does not match its package to this app's
                            // own package and the package appears in the launcher set.
                            if (!lx0.H(info.packageName, model.appContext.getPackageName())
                                    && launcherPackages.contains(info.packageName)) {
                                filtered.add(item);
                            }
                        }
                        ArrayList apps = new ArrayList<>(at.O(filtered, 10));
                        int size = filtered.size();
                        int i = 0;
                        while (i < size) {
                            Object item = filtered.get(i);
                            i++;
                            ApplicationInfo info = (ApplicationInfo) item;
                            // Each kept app becomes an InstalledApp of package name and display
                            // label. A null packageName throws NullPointerException through
                            // requireNonNull.
                            apps.add(new InstalledApp(Objects.requireNonNull(info.packageName),
                                    packageManager.getApplicationLabel(info).toString()));
                        }
                        // The list is sorted with ComparatorLambda(8) through zs.w0 before it is
                        // returned.
                        return zs.w0(apps, new ComparatorLambda(8));
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement only satisfies Java's flow rules
            // and is never reached.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails, and the same Throwable is
        // thrown as is.
        throw (T) thrown;
    }
}
