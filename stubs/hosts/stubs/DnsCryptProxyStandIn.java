// Stand-in for the dnscrypt-proxy executable (a native binary the app runs as a child process).
// Reads the dnscrypt-proxy.toml the app writes (-config path), answers DNS A queries over UDP on its
// listen_addresses from this machine's resolver (loopback only: it never contacts an upstream), and serves the
// monitoring UI's /api/metrics (basic auth username:password) with the resolver health.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DnsCryptProxyStandIn {
    public static void main(String[] args) throws Exception {
        String configPath = null;
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("-config")) configPath = args[i + 1];
        if (configPath == null) throw new IllegalArgumentException("usage: dnscrypt-proxy -config <file>");
        Map<String, String> settings = readToml(new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8));
        // Only the first IPv4 address:port found in listen_addresses is used, and it must be
        // loopback, whereas dnscrypt-proxy listens on every address in the list.
        InetSocketAddress listen = address(settings.get("listen_addresses"));
        InetSocketAddress monitor = address(settings.get("monitoring_ui.listen_address"));
        String credentials = settings.get("monitoring_ui.username") + ":" + settings.get("monitoring_ui.password");

        HttpServer http = HttpServer.create(monitor, 0);
        http.createContext("/api/metrics", exchange -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
            boolean allowed = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (allowed ? "{\"resolver_health\":[{\"name\":\"system\",\"status\":\"healthy\"}]}" : "")
                .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(allowed ? 200 : 401, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        http.start();

        // Only UDP is served here; dnscrypt-proxy also answers DNS over TCP on its listen
        // addresses.
        try (DatagramSocket socket = new DatagramSocket(listen)) {
            System.out.println("dnscrypt-proxy stand-in listening on " + listen + ", monitoring UI on " + monitor);
            byte[] buffer = new byte[512];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] answer = answer(buffer, packet.getLength());
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        }
    }

    private static InetSocketAddress address(String value) {
        Matcher m = Pattern.compile("([0-9.]+):([0-9]+)").matcher(value);
        if (!m.find()) throw new IllegalArgumentException("no address in " + value);
        InetSocketAddress address = new InetSocketAddress(m.group(1), Integer.parseInt(m.group(2)));
        if (!address.getAddress().isLoopbackAddress()) throw new IllegalArgumentException("loopback only: " + value);
        return address;
    }

    /** key = value lines; keys under a [section] are named section.key. */
    private static Map<String, String> readToml(String text) {
        Map<String, String> map = new HashMap<>();
        String section = "";
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.startsWith("[")) section = line.substring(1, line.indexOf(']')) + ".";
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 0) continue;
            map.put(section + line.substring(0, eq).trim(), line.substring(eq + 1).trim().replaceAll("^'|'$", ""));
        }
        return map;
    }

    /** Answers a query for an A record with this machine's resolver; anything else gets NXDOMAIN or no data. */
    private static byte[] answer(byte[] query, int length) throws IOException {
        StringBuilder name = new StringBuilder();
        int pos = 12;
        while (pos < length && query[pos] != 0) {
            int label = query[pos] & 0xFF;
            if (name.length() > 0) name.append('.');
            name.append(new String(query, pos + 1, label, StandardCharsets.US_ASCII));
            pos += label + 1;
        }
        int questionEnd = pos + 5;
        int type = ((query[pos + 1] & 0xFF) << 8) | (query[pos + 2] & 0xFF);
        InetAddress found = null;
        try {
            for (InetAddress a : InetAddress.getAllByName(name.toString())) if (a instanceof Inet4Address) found = a;
        } catch (IOException unknown) {
            found = null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(query, 0, 2);
        out.writeShort(found == null ? 0x8183 : 0x8180);
        out.writeShort(1);
        out.writeShort(found != null && type == 1 ? 1 : 0);
        out.writeShort(0);
        out.writeShort(0);
        out.write(query, 12, questionEnd - 12);
        if (found != null && type == 1) {
            out.writeShort(0xC00C);
            out.writeShort(1);
            out.writeShort(1);
            // The TTL is always 60 seconds here, whereas dnscrypt-proxy passes on the upstream
            // answer's TTL within its configured cache bounds.
            out.writeInt(60);
            out.writeShort(4);
            out.write(found.getAddress());
        }
        return bytes.toByteArray();
    }
}
