/*
 * A no-argument callback that holds one target object and, chosen by kind, runs one of thirty jobs
 * on it. Most cases cast the target and forward it to a library helper. Others do the work inline:
 * making the logs directory, removing an entry from a shared registry, building a SQLiteOpenHelper
 * from a DatabaseConfig, checking a Preferences file extension, and, in the default case, listing
 * class path roots. Any Throwable, checked ones included, is rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.database.sqlite.SQLiteOpenHelper;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.ui.node.DrawModifierNodeKt;
import androidx.compose.ui.text.AnnotatedString;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import kotlinx.serialization.descriptors.SerialDescriptor;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

public final class MultiTaskFunction implements ContentBlock {
    public final int kind;
    public final Object target;

    /**
     * kind must match the runtime type of obj for its case, since each branch casts target without
     * a check; a mismatch throws ClassCastException, which the outer catch rethrows.
     */
    public MultiTaskFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.ContentBlock
    public final Object invoke() {
        try {
            Unit unit = Unit.instance;
            switch (this.kind) {
                case 0:
                    DrawNode drawNode = (DrawNode) this.target;
                    // Marks the node's drawing as invalid so it is drawn again, and returns Unit.
                    DrawModifierNodeKt.invalidateDraw(drawNode);
                    return unit;
                case 1:
                    return AndroidTextContextMenuToolbarProvider.g((TextContextMenuDataProvider) this.target);
                case 2:
                    // A new ObjectArrayWrapper is made around the same array on every call.
                    return new ObjectArrayWrapper((Object[]) this.target);
                case 3:
                    Object invoke = BasicTextKt.c((AnnotatedString) this.target);
                    return invoke;
                case 4:
                    File filesDir = ((ByeDpiManager) this.target).context.getFilesDir();
                    File file = new File(filesDir, "logs");
                    // The result of mkdirs is ignored, so the File is returned whether the
                    // directory already existed, was created, or could not be made.
                    file.mkdirs();
                    return file;
                case 5:
                    return ConnectPlan.b((Handshake) this.target);
                case 6:
                    // ":memory:" is the SQLite name for a database held in memory rather than in a
                    // file.
                    Object open = ((DatabaseFactory) this.target).open(":memory:");
                    return open;
                case 7:
                    Object invoke2 = CoreTextFieldKt.l((Orientation) this.target);
                    return invoke2;
                case 8:
                    Object invoke3 = CoreTextFieldKt.i((LegacyTextFieldState) this.target);
                    return invoke3;
                case 9:
                    return DatePickerColors.a((DatePickerColors) this.target);
                case 10:
                    Object invoke4 = DefaultTextContextMenuDropdownProvider_androidKt.g((TextContextMenuSession) this.target);
                    return invoke4;
                case 11:
                    Object invoke5 = DefaultTwoRowsTopAppBarOverride.j((TwoRowsTopAppBarOverrideScope) this.target);
                    return invoke5;
                case 12:
                    return DrawerState.c((DrawerState) this.target);
                case 13:
                    File file2 = (File) this.target;
                    // Holding HelperRegistry.lock keeps this removal from interleaving with other
                    // code that uses the same lock. instances is keyed by absolute path, so the
                    // key must be built the same way here.
                    synchronized (HelperRegistry.lock) {
                        HelperRegistry.instances.remove(file2.getAbsolutePath());
                    }
                    return unit;
                case 14:
                    DatabaseConfig databaseConfig = (DatabaseConfig) this.target;
                    String str = databaseConfig.name;
                    // A non-null name with noBackup set places the database file under the
                    // no-backup files directory by absolute path. A null name, or noBackup false,
                    // passes the name unchanged. Both branches use CursorFactoryAdapter(11) and
                    // the config's error handler and downgrade flag.
                    SQLiteOpenHelper frameworkOpenHelper = (str == null || !databaseConfig.noBackup) ? new FrameworkOpenHelper(databaseConfig.context, databaseConfig.name, new CursorFactoryAdapter(11), databaseConfig.errorHandler, databaseConfig.allowDowngrade) : new FrameworkOpenHelper(databaseConfig.context, new File(Objects.requireNonNull(databaseConfig.context.getNoBackupFilesDir()), str).getAbsolutePath(), new CursorFactoryAdapter(11), databaseConfig.errorHandler, databaseConfig.allowDowngrade);
                    // Set on the helper before any database is opened, so it applies from the
                    // first open.
                    frameworkOpenHelper.setWriteAheadLoggingEnabled(databaseConfig.writeAheadLogging);
                    return frameworkOpenHelper;
                case 15:
                    Object J = Http2Connection.J((Http2Connection) this.target);
                    return J;
                case 16:
                    return InputMethodManagerImpl.a((InputMethodManagerImpl) this.target);
                case 17:
                    SubmitStore submitStore = ((RequestHolder) this.target).isCancled;
                    // True when the store is not idle or is already done; only an idle store that
                    // is not done gives false.
                    return Boolean.valueOf(!submitStore.isIdle() || submitStore.isDone());
                case 18:
                    return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.target);
                case 19:
                    return ModalWideNavigationRailState.b((ModalWideNavigationRailState) this.target);
                case 20:
                    return MouseWheelScrollingLogic.b((ScrollParams) this.target);
                case 21:
                    ((ScopeDisposable) this.target).dispose();
                    return unit;
                case 22:
                    return ((NavBackStackEntry) this.target).state.snapshot();
                case 23:
                    return new NamedValue((String) this.target);
                case 24:
                    return new ItemWrapper((ItemHolder) this.target);
                case 25:
                    PolymorphicHolder polymorphicHolder = (PolymorphicHolder) this.target;
                    // Builds an open polymorphic descriptor with no element descriptors, passing
                    // the holder to a OneArgFunction. It then pairs that descriptor with the
                    // holder's module; getClass throws NullPointerException if module is null.
                    ClassDescriptor descriptor = DescriptorFactory.createDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN, new SerialDescriptor[0], new OneArgFunction(polymorphicHolder, 15));
                    DescriptorModule module = polymorphicHolder.module;
                    module.getClass();
                    return new PolymorphicEntry(descriptor, module);
                case 26:
                    File file4 = (File) ((RatingCallbackLambda) this.target).invoke();
                    String name = file4.getName();
                    name.getClass();
                    String str2 = "";
                    // The extension is the text after the dot that indexOfChar finds. Example:
                    // "settings.preferences_pb" gives "preferences_pb", and a name with no dot
                    // leaves the empty string, which fails the check.
                    int indexOfChar = NavRouteUtils.indexOfChar(name, '.', 0, 6);
                    if (indexOfChar != -1) {
                        str2 = name.substring(indexOfChar + 1, name.length());
                    }
                    File absoluteFile;
                    if (str2.equals("preferences_pb")) {
                        absoluteFile = file4.getAbsoluteFile();
                        absoluteFile.getClass();
                    } else {
                        // Any other extension goes to ComposeErrors.fail, with the file placed
                        // between the two message parts.
                        ComposeErrors.fail(file4, "File extension for file: ", " does not match required extension for Preferences file: preferences_pb");
                        absoluteFile = null;
                    }
                    return absoluteFile;
                case 27:
                    return RealWebSocket.b((RealWebSocket) this.target);
                case 28:
                    return RealWebSocket.a((WebSocketWriter) this.target);
                default:
                    // Collects class path roots in two passes. First come directory roots from
                    // getResources(""). Then come jar roots, found through each jar's manifest.
                    ClasspathScanner classpathScanner = (ClasspathScanner) this.target;
                    ClassLoader classLoader = classpathScanner.loader;
                    ChildSource childSource = classpathScanner.source;
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    ArrayList list = Collections.list(resources);
                    list.getClass();
                    Iterable iterable = list;
                    ArrayList arrayList = new ArrayList();
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        URL it2 = (URL) next;
                        it2.getClass();
                        // Only file: URLs become ColorStops, pairing ChildSource with the path
                        // from NodeFactory.fromFile. Other protocols, including jar:, are dropped
                        // here.
                        ColorStop colorStop = !ObjectEquality.isEqual(it2.getProtocol(), "file") ? null : new ColorStop(childSource, NodeFactory.fromFile(new File(it2.toURI())));
                        if (colorStop != null) {
                            arrayList.add(colorStop);
                        }
                    }
                    // Each manifest URL names its jar, in the form
                    // jar:file:<path>!/META-INF/MANIFEST.MF; only URLs in that form with a "!" are
                    // opened.
                    Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                    resources2.getClass();
                    ArrayList list2 = Collections.list(resources2);
                    list2.getClass();
                    Iterable iterable2 = list2;
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        URL it4 = (URL) next2;
                        it4.getClass();
                        String url = it4.toString();
                        url.getClass();
                        int separatorIndex;
                        ColorStop colorStop2 = null;
                        if (StringsKt2.startsWith(url, "jar:file:", false) && (separatorIndex = NavRouteUtils.indexOfString(6, url, "!")) != -1) {
                            // substring(4, separatorIndex) drops "jar:" and the "!" part. Example:
                            // jar:file:/a/b.jar!/META-INF/MANIFEST.MF gives file:/a/b.jar.
                            PathNode jarPath = NodeFactory.fromFile(new File(URI.create(url.substring(4, separatorIndex))));
                            ReadOnlyHandle handle = childSource.openReadOnly(jarPath);
                            ArchiveFileSystem archive = null;
                            try {
                                long fileSize = handle.size();
                                // 22 bytes is the size of an end-of-central-directory record with
                                // an empty comment, so the latest place it can start is size - 22.
                                // A shorter file is rejected.
                                long scanOffset = fileSize - 22L;
                                if (scanOffset < 0L) {
                                    throw new IOException("not a zip: size=" + handle.size());
                                }
                                // The record may be followed by a comment of up to 65535 bytes, so
                                // the backward scan is limited to that window and clamped at 0 for
                                // small files.
                                long stopOffset = Math.max(fileSize - 65558L, 0L);
                                // Scan backwards for the end of central directory record
                                do {
                                    ByteReader recordReader = new ByteReader(handle.sourceAt(scanOffset));
                                    CentralDirectoryInfo directory = null;
                                    int commentLength = 0;
                                    try {
                                        // Only a matching end-of-central-directory signature is
                                        // parsed. Any other value leaves directory null, and the
                                        // loop steps one byte back.
                                        if (recordReader.readIntLe() == 101010256) {
                                            int diskNumber = recordReader.readShortLe() & 0xffff;
                                            int directoryDisk = recordReader.readShortLe() & 0xffff;
                                            long entryCount = recordReader.readShortLe() & 0xffff;
                                            // Spanned archives are rejected: the entries on this
                                            // disk must equal the total, and both disk numbers
                                            // must be 0.
                                            if (entryCount != (recordReader.readShortLe() & 0xffff) || diskNumber != 0 || directoryDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not needed to read the entries.
                                            recordReader.skip(4L);
                                            long directoryOffset = recordReader.readIntLe() & 0xffffffffL;
                                            commentLength = recordReader.readShortLe() & 0xffff;
                                            directory = new CentralDirectoryInfo(entryCount, directoryOffset, commentLength);
                                            // Reads past the comment; its text is not kept.
                                            recordReader.readText(commentLength);
                                        }
                                    } finally {
                                        recordReader.close();
                                    }
                                    if (directory != null) {
                                        // A ZIP64 locator just before the record points at the ZIP64 record
                                        long locatorOffset = scanOffset - 20L;
                                        if (locatorOffset > 0L) {
                                            ByteReader locatorReader = new ByteReader(handle.sourceAt(locatorOffset));
                                            try {
                                                // When the locator signature matches, the ZIP64
                                                // record's 64-bit entry count and offset replace the
                                                // 16-bit and 32-bit values; otherwise the classic
                                                // values stand.
                                                if (locatorReader.readIntLe() == 117853008) {
                                                    int zip64Disk = locatorReader.readIntLe();
                                                    long zip64Offset = locatorReader.readLongLe();
                                                    // The locator's total disk count must be 1, and the
                                                    // ZIP64 record must sit on disk 0.
                                                    if (locatorReader.readIntLe() != 1 || zip64Disk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    ByteReader zip64Reader = new ByteReader(handle.sourceAt(zip64Offset));
                                                    try {
                                                        int signature = zip64Reader.readIntLe();
                                                        if (signature != 101075792) {
                                                            throw new IOException("bad zip: expected " + ZipUtils.toHex(101075792) + " but was " + ZipUtils.toHex(signature));
                                                        }
                                                        // Skips the ZIP64 record's 8-byte size and two
                                                        // 2-byte version fields.
                                                        zip64Reader.skip(12L);
                                                        int zip64DiskNumber = zip64Reader.readIntLe();
                                                        int zip64DirectoryDisk = zip64Reader.readIntLe();
                                                        long zip64EntryCount = zip64Reader.readLongLe();
                                                        if (zip64EntryCount != zip64Reader.readLongLe() || zip64DiskNumber != 0 || zip64DirectoryDisk != 0) {
                                                            throw new IOException("unsupported zip: spanned");
                                                        }
                                                        // Skips the 8-byte central directory size, leaving
                                                        // the directory offset next.
                                                        zip64Reader.skip(8L);
                                                        long zip64DirectoryOffset = zip64Reader.readLongLe();
                                                        directory = new CentralDirectoryInfo(zip64EntryCount, zip64DirectoryOffset, commentLength);
                                                    } catch (Throwable zip64Failure) {
                                                        try {
                                                            zip64Reader.close();
                                                        } catch (Throwable closeFailure) {
                                                            ExceptionUtils.addSuppressed(zip64Failure, closeFailure);
                                                        }
                                                        throw zip64Failure;
                                                    }
                                                    zip64Reader.close();
                                                }
                                            } catch (Throwable locatorFailure) {
                                                try {
                                                    locatorReader.close();
                                                } catch (Throwable closeFailure) {
                                                    ExceptionUtils.addSuppressed(locatorFailure, closeFailure);
                                                }
                                                throw locatorFailure;
                                            }
                                            locatorReader.close();
                                        }
                                        ArrayList entries = new ArrayList<>();
                                        ByteReader directoryReader = new ByteReader(handle.sourceAt(directory.offset));
                                        try {
                                            for (long entryNumber = 0L; entryNumber < directory.entryCount; entryNumber++) {
                                                ZipEntryInfo entry = ZipUtils.readEntry(directoryReader);
                                                // Every local header lies before the central
                                                // directory, so an offset at or past it means the
                                                // archive is corrupt.
                                                if (entry.offset >= directory.offset) {
                                                    throw new IOException("bad zip: local file header offset >= central directory offset");
                                                }
                                                // Entries that EntryFilter rejects are still read,
                                                // which moves the reader to the next entry, but they
                                                // are not indexed.
                                                if (EntryFilter.accept(entry.path)) {
                                                    entries.add(entry);
                                                }
                                            }
                                        } catch (Throwable directoryFailure) {
                                            try {
                                                directoryReader.close();
                                            } catch (Throwable closeFailure) {
                                                ExceptionUtils.addSuppressed(directoryFailure, closeFailure);
                                            }
                                            throw directoryFailure;
                                        }
                                        directoryReader.close();
                                        LinkedHashMap entryIndex = ZipUtils.buildIndex(entries);
                                        archive = new ArchiveFileSystem(jarPath, childSource, entryIndex);
                                        // A parsed record ends the search; the break skips the
                                        // decrement below.
                                        break;
                                    }
                                    // No signature at this offset, so the scan moves one byte
                                    // earlier until it passes stopOffset.
                                    scanOffset--;
                                } while (scanOffset >= stopOffset);
                                // archive stays null only when the whole window was scanned
                                // without a signature.
                                if (archive == null) {
                                    throw new IOException("not a zip: end of central directory signature not found");
                                }
                            } catch (Throwable handleFailure) {
                                try {
                                    // On any failure the handle is closed, close errors are
                                    // attached as suppressed, and the original error is rethrown,
                                    // so the whole call fails rather than skipping this jar.
                                    handle.close();
                                } catch (Throwable closeFailure) {
                                    ExceptionUtils.addSuppressed(handleFailure, closeFailure);
                                }
                                throw handleFailure;
                            }
                            // Close failures after a successful read are ignored
                            try {
                                handle.close();
                            } catch (Throwable ignored) {
                            }
                            // Each jar becomes a ColorStop pairing its archive with
                            // ClasspathScanner.rootNode.
                            colorStop2 = new ColorStop(archive, ClasspathScanner.rootNode);
                        }
                        if (colorStop2 != null) {
                            arrayList2.add(colorStop2);
                        }
                    }
                    // Directory roots come first, followed by jar roots.
                    return CollectionUtils2.plus(arrayList, arrayList2);
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as getResources's IOException or toURI's
            // URISyntaxException leave invoke, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
