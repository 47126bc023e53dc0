/*
 * Builds one of two file-backed objects for the owning FileCallback, chosen by caseId: 0 yields
 * the prepared data file, and any other value yields a SharedCounter built on a second prepared
 * file. Both paths form the path by appending a suffix to the directory's absolute path and call
 * prepareFile before use. The counter path opens the file, asks the native loader to truncate and
 * map it, and wraps the handle it returns. Every Throwable raised on either path leaves invoke
 * unwrapped through rethrow.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;

public final class CounterFileFactory implements ContentBlock {
    /**
     * Only 0 is special in invoke, so 1 and every other value build the shared counter.
     */
    public final int caseId;
    public final FileCallback owner;

    public CounterFileFactory(FileCallback fileProvider, int index) {
        this.caseId = index;
        this.owner = fileProvider;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.caseId) {
                case 0:
                    FileCallback fileProvider_1 = this.owner;
                    // The suffix is appended with no separator, so directory /data/x and suffix
                    // .pb give /data/x.pb, and any slash must be part of the suffix itself.
                    final File file1 = new File(fileProvider_1.directory.getAbsolutePath() + fileProvider_1.fileSuffix);
                    FileCallback.prepareFile(file1);
                    return file1;
                default:
                    File file;
                    ParcelFileDescriptor open = null;
                    NativeSharedCounter nativeCounter;
                    FileCallback fileProvider = this.owner;
                    SharedCounter createSharedCounter = null;
                    // getClass() here, and on the opened descriptor below, only forces a
                    // NullPointerException if the reference is null.
                    SharedCounterCompanion.INSTANCE.getClass();
                    file = new File(fileProvider.directory.getAbsolutePath() + fileProvider.counterFileSuffix);
                    FileCallback.prepareFile(file);
                    try {
                        // The mode is one combined int of flags, and the descriptor is held only
                        // long enough to pass its fd to native code.
                        open = ParcelFileDescriptor.open(file, 939524096);
                        open.getClass();
                        nativeCounter = NativeCounterLoader.counter;
                        // A null loader result is reported through Errors.illegalState; if that
                        // returns instead of throwing, createSharedCounter stays null and null is
                        // returned.
                        if (nativeCounter == null) {
                            Errors.illegalState("DataStore failed to load the native library to create SharedCounter.");
                        } else {
                            int fd = open.getFd();
                            // Any non-zero status from nativeTruncateFile stops the work before
                            // nativeCreateSharedCounter is tried.
                            if (nativeCounter.nativeTruncateFile(fd) != 0) {
                                IllegalState.raise("Failed to truncate counter file");
                            } else {
                                long nativeCreateSharedCounter = nativeCounter.nativeCreateSharedCounter(fd);
                                // A negative value signals native failure; zero or above is kept
                                // as the handle the SharedCounter wraps together with the loader.
                                if (nativeCreateSharedCounter < 0) {
                                    IllegalState.raise("Failed to mmap counter file");
                                } else {
                                    createSharedCounter = new SharedCounter(nativeCounter, nativeCreateSharedCounter);
                                }
                            }
                        }
                    } finally {
                        // Runs on success and on every failure above; the returned SharedCounter
                        // is given only the loader and the native handle, not the descriptor.
                        if (open != null) {
                            open.close();
                        }
                    }
                    return createSharedCounter;
            }
        } catch (Throwable thrown) {
            // Any Throwable from either branch, including an IOException from open, is rethrown as
            // the same object, not wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown, and the
        // RuntimeException return type only lets the caller write throw rethrow(...).
        throw (T) thrown;
    }
}
