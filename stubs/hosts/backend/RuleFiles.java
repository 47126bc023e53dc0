/*
 * The rule-file endpoint of the backend stand-in: GET /api/rules?device_id=.. answers a zip of the sing-box rule
 * sets it was given, signed like the remote config (X-Signature, the backend's key) with an ETag; 304 when
 * If-None-Match names the current one. Run by the tests and the start command with BackendStandIn
 * (serve("api.rules.example")).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class RuleFiles {
    private RuleFiles() {}

    public static void serve(BackendStandIn backend, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        }
        byte[] body = zipBytes.toByteArray();
        String etag;
        try {
            etag = "\"" + Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(body)) + "\"";
        } catch (Exception e) {
            throw new IOException(e);
        }
        String signature = BackendStandIn.sign(body);
        backend.handle("/api/rules", exchange -> {
            if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("ETag", etag);
            exchange.getResponseHeaders().add("X-Signature", signature);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }
}
