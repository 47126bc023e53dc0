// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
// startOrReloadService reads the sing-box JSON config the app wrote and opens, on loopback only, the Clash API
// (experimental.clash_api.external_controller: GET/PATCH /configs for the mode, GET /proxies and GET/PUT
// /proxies/{selector}) and each socks/mixed inbound (SOCKS5
// CONNECT, to loopback only; the system property "libbox.hosts" = "name=port,name2=port2" maps host names such as
// the probe sites to local servers). A "tun" inbound is handed to PlatformInterface.openTun as the engine does.
package io.nekohasekai.libbox;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CommandServer {
    private final PlatformInterface platform;
    private final List<ServerSocket> listeners = new ArrayList<>();
    private final List<Thread> acceptors = new ArrayList<>();
    private final Map<String, List<String>> selectorOptions = new LinkedHashMap<>();
    private final Map<String, String> selectorNow = new LinkedHashMap<>();
    private volatile String mode = "";
    private volatile String secret = "";
    private boolean started;

    /**
     * The first argument is ignored in this stub; in the engine the handler is how the server
     * reports back to the app.
     */
    public CommandServer(PlatformInterface handler, PlatformInterface platformInterface) {
        this.platform = platformInterface;
    }

    public void start() throws Exception {
        // Here start only sets the flag that startOrReloadService checks, while the engine's start
        // opens the command socket its clients connect to.
        started = true;
    }

    public synchronized void startOrReloadService(String configContent, OverrideOptions options) throws Exception {
        if (!started) throw new Exception("command server not started");
        closeService();
        JSONObject config = new JSONObject(configContent);
        JSONArray outbounds = config.optJSONArray("outbounds");
        for (int i = 0; outbounds != null && i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.getJSONObject(i);
            if (!"selector".equals(outbound.optString("type"))) continue;
            List<String> all = new ArrayList<>();
            JSONArray names = outbound.optJSONArray("outbounds");
            for (int j = 0; names != null && j < names.length(); j++) all.add(names.getString(j));
            selectorOptions.put(outbound.getString("tag"), all);
            selectorNow.put(outbound.getString("tag"), outbound.optString("default", all.isEmpty() ? "" : all.get(0)));
        }
        JSONObject clash = config.optJSONObject("experimental") == null ? null
            : config.getJSONObject("experimental").optJSONObject("clash_api");
        JSONArray inbounds = config.optJSONArray("inbounds");
        try {
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.getJSONObject(i);
                String type = inbound.optString("type");
                if ("tun".equals(type)) {
                    if (platform.openTun(new ConfigTunOptions(inbound)) <= 0) throw new Exception("openTun failed");
                } else if ("socks".equals(type) || "mixed".equals(type)) {
                    listen(inbound.optString("listen", "127.0.0.1"), inbound.getInt("listen_port"), false);
                }
            }
            if (clash != null) {
                mode = clash.optString("default_mode", "rule");
                secret = clash.optString("secret", "");
                String controller = clash.getString("external_controller");
                int colon = controller.lastIndexOf(':');
                listen(controller.substring(0, colon), Integer.parseInt(controller.substring(colon + 1)), true);
            }
        } catch (Exception e) {
            closeService();
            throw e;
        }
    }

    public synchronized void closeService() throws Exception {
        for (ServerSocket listener : listeners) {
            try { listener.close(); } catch (IOException ignored) { }
        }
        // The JDK closes a listening socket only once its accept() returns: wait, so that the ports are shut here.
        for (Thread acceptor : acceptors) acceptor.join(2000);
        listeners.clear();
        acceptors.clear();
        selectorOptions.clear();
        selectorNow.clear();
    }

    public void close() throws Exception {
        closeService();
        started = false;
    }

    private void listen(String host, int port, boolean clashApi) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        // This stub binds only loopback addresses and throws for any other, while sing-box binds
        // the inbound's configured listen address whatever it is.
        if (!address.isLoopbackAddress()) throw new IOException("stand-in listens on loopback only: " + host);
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        listeners.add(server);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    if (server.isClosed()) {
                        client.close();
                        return;
                    }
                    new Thread(() -> {
                        try (Socket c = client) {
                            if (clashApi) serveClash(c); else serveSocks(c);
                        } catch (Exception ignored) { }
                    }).start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "libbox-" + port);
        thread.setDaemon(true);
        thread.start();
        acceptors.add(thread);
    }

    // ---- Clash API: GET/PATCH /configs (mode), GET/PUT /proxies/{selector} ----

    private void serveClash(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        String[] request = readLine(in).split(" ");
        int length = 0;
        String authorization = "";
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            String name = line.substring(0, colon).trim().toLowerCase();
            if (name.equals("content-length")) length = Integer.parseInt(line.substring(colon + 1).trim());
            if (name.equals("authorization")) authorization = line.substring(colon + 1).trim();
        }
        byte[] body = new byte[length];
        in.readFully(body);
        String method = request[0];
        String path = java.net.URLDecoder.decode(request[1], "UTF-8");
        // Only /configs, /proxies and /proxies/{selector} exist in this stub, and any other path
        // answers 404, whereas the engine's Clash API also serves endpoints such as /connections,
        // /traffic and /logs.
        int status = 404;
        String answer = "{\"message\":\"Resource not found\"}";
        synchronized (this) {
            if (!secret.isEmpty() && !authorization.equals("Bearer " + secret)) {
                status = 401;
                answer = "{\"message\":\"Unauthorized\"}";
            } else if (path.equals("/configs")) {
                if (method.equals("PATCH") || method.equals("PUT")) {
                    // The stored mode is only reported back by GET here and steers no traffic,
                    // unlike the engine, where the mode changes routing.
                    mode = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("mode", mode);
                    status = 204;
                    answer = "";
                } else {
                    status = 200;
                    answer = new JSONObject().put("mode", mode).toString();
                }
            } else if (path.equals("/proxies") && method.equals("GET")) {
                JSONObject proxies = new JSONObject();
                for (String tag : selectorOptions.keySet()) {
                    proxies.put(tag, new JSONObject().put("name", tag).put("type", "Selector")
                        .put("now", selectorNow.get(tag)).put("all", new JSONArray(selectorOptions.get(tag))));
                }
                status = 200;
                answer = new JSONObject().put("proxies", proxies).toString();
            } else if (path.startsWith("/proxies/") && selectorOptions.containsKey(path.substring(9))) {
                String tag = path.substring(9);
                if (method.equals("PUT")) {
                    String name = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("name");
                    if (selectorOptions.get(tag).contains(name)) {
                        selectorNow.put(tag, name);
                        status = 204;
                        answer = "";
                    } else {
                        status = 400;
                        answer = "{\"message\":\"Selector update error: not found\"}";
                    }
                } else {
                    status = 200;
                    answer = new JSONObject().put("name", tag).put("type", "Selector")
                        .put("now", selectorNow.get(tag)).put("all", new JSONArray(selectorOptions.get(tag))).toString();
                }
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("closed");
            if (b != '\r') line.write(b);
        }
        return line.toString("UTF-8");
    }

    // ---- SOCKS5 inbound (no authentication, CONNECT), to loopback only ----

    private void serveSocks(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        // Only SOCKS5 with no authentication and only CONNECT are served here, and any failure
        // gets reply code 2, while the sing-box socks and mixed inbounds also take SOCKS4/4a,
        // username and password, UDP associate, and HTTP on mixed.
        if (in.readUnsignedByte() != 5) return;
        in.skipBytes(in.readUnsignedByte());
        out.write(new byte[] {5, 0});
        in.readUnsignedByte();
        int command = in.readUnsignedByte();
        in.readUnsignedByte();
        int addressType = in.readUnsignedByte();
        String host;
        if (addressType == 1) {
            byte[] a = new byte[4];
            in.readFully(a);
            host = InetAddress.getByAddress(a).getHostAddress();
        } else if (addressType == 4) {
            byte[] a = new byte[16];
            in.readFully(a);
            host = InetAddress.getByAddress(a).getHostAddress();
        } else {
            byte[] a = new byte[in.readUnsignedByte()];
            in.readFully(a);
            host = new String(a, StandardCharsets.US_ASCII);
        }
        int port = in.readUnsignedShort();
        Socket target = null;
        // No outbound, DNS or routing rule is used here: a destination is reached only through a
        // libbox.hosts entry or a loopback literal, and the selected proxy has no effect, unlike
        // the engine, which routes each connection through the chosen outbound.
        InetSocketAddress destination = resolve(host, port);
        if (command == 1 && destination != null) {
            try {
                target = new Socket();
                target.connect(destination, 3000);
            } catch (IOException e) {
                target = null;
            }
        }
        out.write(new byte[] {5, (byte) (target == null ? 2 : 0), 0, 1, 127, 0, 0, 1, 0, 0});
        out.flush();
        if (target == null) return;
        try (Socket t = target) {
            Thread up = new Thread(() -> pipe(in, t));
            up.setDaemon(true);
            up.start();
            pipe(t.getInputStream(), out);
        }
    }

    private static InetSocketAddress resolve(String host, int port) throws IOException {
        for (String entry : System.getProperty("libbox.hosts", "").split(",")) {
            int eq = entry.indexOf('=');
            if (eq > 0 && entry.substring(0, eq).trim().equalsIgnoreCase(host)) {
                return new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(entry.substring(eq + 1).trim()));
            }
        }
        boolean literal = host.matches("[0-9.]+") || host.contains(":") || host.equalsIgnoreCase("localhost");
        if (!literal) return null;
        InetAddress address = InetAddress.getByName(host);
        return address.isLoopbackAddress() ? new InetSocketAddress(address, port) : null;
    }

    private static void pipe(InputStream from, Object to) {
        try {
            OutputStream out = to instanceof Socket ? ((Socket) to).getOutputStream() : (OutputStream) to;
            byte[] buffer = new byte[8192];
            for (int n = from.read(buffer); n >= 0; n = from.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
            if (to instanceof Socket) ((Socket) to).shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** The TUN settings of a "tun" inbound, as the engine hands them to openTun. */
    private static final class ConfigTunOptions implements TunOptions {
        private final JSONObject inbound;

        ConfigTunOptions(JSONObject inbound) { this.inbound = inbound; }

        private RoutePrefixIterator prefixes(String key, boolean ipv6) {
            List<RoutePrefix> list = new ArrayList<>();
            JSONArray array = inbound.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                String value = array.optString(i);
                int slash = value.indexOf('/');
                if (slash > 0 && value.contains(":") == ipv6) {
                    list.add(new RoutePrefix(value.substring(0, slash), Integer.parseInt(value.substring(slash + 1))));
                }
            }
            return new RoutePrefixIterator() {
                int next;
                public boolean hasNext() { return next < list.size(); }
                public RoutePrefix next() { return list.get(next++); }
            };
        }

        private StringIterator strings(String key) {
            JSONArray array = inbound.optJSONArray(key);
            return new StringIterator() {
                int next;
                public boolean hasNext() { return array != null && next < array.length(); }
                public String next() { return array.optString(next++); }
            };
        }

        public int getMTU() { return inbound.optInt("mtu", 9000); }
        public RoutePrefixIterator getInet4Address() { return prefixes("address", false); }
        public RoutePrefixIterator getInet6Address() { return prefixes("address", true); }
        public RoutePrefixIterator getInet4RouteAddress() { return prefixes("route_address", false); }
        public RoutePrefixIterator getInet6RouteAddress() { return prefixes("route_address", true); }
        public RoutePrefixIterator getInet4RouteExcludeAddress() { return prefixes("route_exclude_address", false); }
        public RoutePrefixIterator getInet6RouteExcludeAddress() { return prefixes("route_exclude_address", true); }
        public RoutePrefixIterator getInet4RouteRange() { return prefixes("route_address", false); }
        public RoutePrefixIterator getInet6RouteRange() { return prefixes("route_address", true); }
        public boolean getAutoRoute() { return inbound.optBoolean("auto_route", false); }

        public StringBox getDNSServerAddress() throws Exception {
            String first = inbound.getJSONArray("address").getString(0);
            String[] octets = first.substring(0, first.indexOf('/')).split("\\.");
            return new StringBox(octets[0] + "." + octets[1] + "." + octets[2] + "." + (Integer.parseInt(octets[3]) + 1));
        }

        public StringIterator getIncludePackage() { return strings("include_package"); }
        public StringIterator getExcludePackage() { return strings("exclude_package"); }
    }
}
