// Stand-in for the byedpi executable (a native binary the app runs as a child process): a SOCKS5 proxy on
// -i host -p port (no authentication, CONNECT). It relays to loopback destinations only; the DPI-evasion
// options that follow are accepted and not applied.
package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class ByeDpiStandIn {
    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1";
        int port = 1080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-i")) host = args[i + 1];
            if (args[i].equals("-p")) port = Integer.parseInt(args[i + 1]);
        }
        InetAddress address = InetAddress.getByName(host);
        // A loopback check is applied here, while byedpi binds whatever address -i names.
        if (!address.isLoopbackAddress()) throw new IllegalArgumentException("loopback only: " + host);
        try (ServerSocket server = new ServerSocket(port, 50, address)) {
            System.out.println("byedpi stand-in listening on " + host + ":" + port);
            while (true) {
                Socket client = server.accept();
                new Thread(() -> {
                    try (Socket c = client) { relay(c); } catch (IOException ignored) { }
                }).start();
            }
        }
    }

    private static void relay(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        if (in.readUnsignedByte() != 5) return;
        in.skipBytes(in.readUnsignedByte());
        out.write(new byte[] {5, 0});
        in.readUnsignedByte();
        int command = in.readUnsignedByte();
        in.readUnsignedByte();
        int type = in.readUnsignedByte();
        byte[] raw = new byte[type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()];
        in.readFully(raw);
        int port = in.readUnsignedShort();
        // Names are not looked up (that would ask a resolver elsewhere): only "localhost" stands for loopback.
        InetAddress target = type != 3 ? InetAddress.getByAddress(raw)
            : new String(raw, "US-ASCII").equalsIgnoreCase("localhost") ? InetAddress.getLoopbackAddress() : null;
        Socket upstream = null;
        if (command == 1 && target != null && target.isLoopbackAddress()) {
            try {
                upstream = new Socket();
                upstream.connect(new InetSocketAddress(target, port), 3000);
            } catch (IOException e) {
                upstream = null;
            }
        }
        out.write(new byte[] {5, (byte) (upstream == null ? 2 : 0), 0, 1, 127, 0, 0, 1, 0, 0});
        if (upstream == null) return;
        try (Socket u = upstream) {
            Thread up = new Thread(() -> copy(in, u));
            up.start();
            copy(u.getInputStream(), out);
        }
    }

    private static void copy(InputStream from, Object to) {
        try {
            OutputStream out = to instanceof Socket ? ((Socket) to).getOutputStream() : (OutputStream) to;
            byte[] buffer = new byte[8192];
            for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) out.write(buffer, 0, n);
            if (to instanceof Socket) ((Socket) to).shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
