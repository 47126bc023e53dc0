/*
 * Stand-in for the app's backend (a billing/licence host that cannot be had): a small HTTP server on
 * 127.0.0.1 keeping real state, run by the tests and the start command.
 *
 * - GET /api/config?device_id=..: the remote config, encrypted with AES-GCM under the key of the
 *   libconfigcrypto stand-in (read through NativeKeyProvider) and signed with ECDSA P-256 (the app
 *   ships the public half as the resource config_signing_key.pub). Answers 304 when If-None-Match
 *   names the current version.
 * - Devices answer unpaid: only code among the tests may set one to paid (setPaid).
 * - failWith(path, status): code among the tests makes one endpoint answer an error status, as a server in trouble.
 *
 * serve(host) points the app's base URL for that host (BuildConfig.baseUrl) at this server.
 */
package backend;

import com.brinefen.app.data.source.encryption.NativeKeyProvider;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;

public final class BackendStandIn implements AutoCloseable {
    /** The stand-in's signing key (generated for it); its public half is src/main/resources/config_signing_key.pub. */
    private static final String SIGNING_KEY =
            "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgVYKHiN30HQdbIqZLXJtxKv9FzIspCWh1CcT1Q945LdOhRANCAAQ3XigzguDHKH4ligtXPuWbTe/zWJLFpXqyt6J86qGB50Bsg4hskmslSqQidV8nTYl1Ard5Y/Gh6zca2b13wbsP";

    public final HttpServer server;
    private final Map<String, String> config = new LinkedHashMap<>();
    private int configVersion = 0;
    private final Set<String> paidDevices = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();

    private BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/config", this::config);
        server.start();
    }

    public static BackendStandIn start() throws IOException {
        return new BackendStandIn();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's base URL for [host] (e.g. api.remote-config.example) at this server. */
    public BackendStandIn serve(String host) {
        System.setProperty("baseUrl." + host, url());
        return this;
    }

    /** Publishes a new config version holding [values]. */
    public synchronized void putConfig(Map<String, String> values) {
        config.putAll(values);
        configVersion++;
    }

    public synchronized int configVersion() {
        return configVersion;
    }

    /** For code among the tests alone: the one way a device becomes paid. */
    public void setPaid(String deviceId, boolean paid) {
        if (paid) paidDevices.add(deviceId); else paidDevices.remove(deviceId);
    }

    public boolean isPaid(String deviceId) {
        return paidDevices.contains(deviceId);
    }

    private synchronized void config(HttpExchange exchange) throws IOException {
        if (("\"v" + configVersion + "\"").equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            respond(exchange, 304, null);
            return;
        }
        byte[] data = encrypt(new JSONObject(config).toString().getBytes(StandardCharsets.UTF_8));
        String body = String.format("{\"data\":\"%s\",\"signature\":\"%s\",\"version\":%d}",
                Base64.getEncoder().encodeToString(data), sign(data), configVersion);
        respond(exchange, 200, body);
    }

    /** iv(12) || ciphertext || tag(16), AAD "android", as the app's RemoteConfigFetcher reads it. */
    public static byte[] encrypt(byte[] plain) {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(NativeKeyProvider.INSTANCE.getKeyPartOrNull(), "AES"),
                    new GCMParameterSpec(128, iv));
            cipher.updateAAD("android".getBytes(StandardCharsets.UTF_8));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the ECDSA (SHA-256, P-256) signature over [bytes]. */
    public static String sign(byte[] bytes) {
        try {
            PrivateKey key = KeyFactory.getInstance("EC")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SIGNING_KEY)));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key);
            signature.update(bytes);
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> query(URI uri) {
        Map<String, String> out = new HashMap<>();
        if (uri.getRawQuery() == null) return out;
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    public static void respond(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (body != null) exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        if (body != null) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Adds an endpoint (the other backend calls register theirs here). */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            Integer status = failing.get(path);
            if (status != null) respond(exchange, status, null); else handler.handle(exchange);
        });
    }

    /** For code among the tests: the endpoint at [path] answers [status] (e.g. 503) until failWith(path, 0). */
    public void failWith(String path, int status) {
        if (status == 0) failing.remove(path); else failing.put(path, status);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
