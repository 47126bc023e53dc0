// Test/start setup for the stand-in executables: installs byedpi and dnscrypt-proxy where BinaryInstaller looks
// for the app's native binaries (lib<name>.so in the native-library folder), as small scripts that run
// ByeDpiStandIn and DnsCryptProxyStandIn on this JVM's java; and the libbox stand-in's native part: an empty
// shared object libbox.so (the Java side is stubs/android/io/nekohasekai/libbox) in the first java.library.path
// folder, so that LibboxManager's System.loadLibrary("box") finds a library to load.
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class NativeBinaries {
    private NativeBinaries() {}

    public static void install(File nativeLibraryDir) throws IOException {
        nativeLibraryDir.mkdirs();
        String classPath;
        try {
            classPath = new File(NativeBinaries.class.getResource("NativeBinaries.class").toURI()).getParentFile().getParent();
        } catch (Exception e) {
            throw new IOException("cannot locate the stand-in classes", e);
        }
        script(new File(nativeLibraryDir, "libbyedpi.so"), classPath, ByeDpiStandIn.class.getName());
        script(new File(nativeLibraryDir, "libdnscrypt-proxy.so"), classPath, DnsCryptProxyStandIn.class.getName());
    }

    /** Writes an ELF shared object with no code and no symbols, for this machine (x86-64 or AArch64). */
    public static void installEngineLibrary() throws IOException {
        File dir = new File(System.getProperty("java.library.path").split(File.pathSeparator)[0]);
        dir.mkdirs();
        String arch = System.getProperty("os.arch");
        short machine = arch.equals("aarch64") || arch.equals("arm64") ? (short) 183 : (short) 62;
        ByteBuffer elf = ByteBuffer.allocate(320).order(ByteOrder.LITTLE_ENDIAN);
        elf.put(new byte[] {0x7f, 'E', 'L', 'F', 2, 1, 1, 0}).put(new byte[8]);
        elf.putShort((short) 3).putShort(machine).putInt(1).putLong(0).putLong(64).putLong(0).putInt(0)
            .putShort((short) 64).putShort((short) 56).putShort((short) 2).putShort((short) 64).putShort((short) 0).putShort((short) 0);
        // PT_LOAD (read/write: the loader relocates the dynamic section in place) and PT_DYNAMIC
        elf.putInt(1).putInt(6).putLong(0).putLong(0).putLong(0).putLong(320).putLong(320).putLong(0x1000);
        elf.putInt(2).putInt(6).putLong(176).putLong(176).putLong(176).putLong(96).putLong(96).putLong(8);
        // DT_HASH 272, DT_STRTAB 312, DT_SYMTAB 288, DT_STRSZ 1, DT_SYMENT 24, DT_NULL
        elf.putLong(4).putLong(272).putLong(5).putLong(312).putLong(6).putLong(288).putLong(10).putLong(1)
            .putLong(11).putLong(24).putLong(0).putLong(0);
        elf.putInt(1).putInt(1).putInt(0).putInt(0);
        // Written beside it and renamed into place: a test JVM running alongside never loads a half-written file.
        File part = File.createTempFile("libbox", ".part", dir);
        Files.write(part.toPath(), elf.array());
        Files.move(part.toPath(), new File(dir, "libbox.so").toPath(), StandardCopyOption.ATOMIC_MOVE);
    }

    private static void script(File file, String classPath, String mainClass) throws IOException {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        String text = "#!/bin/sh\nexec '" + java + "' -cp '" + classPath + "' " + mainClass + " \"$@\"\n";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        if (!file.setExecutable(true)) throw new IOException("cannot make " + file + " executable");
    }
}
