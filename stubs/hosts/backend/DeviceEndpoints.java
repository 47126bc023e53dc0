/*
 * Stand-in for the backend's device, report, feedback and support-log endpoints, added to a running backend
 * stand-in (BackendStandIn) by register(). A billing/licence host: every device answers unpaid (no active
 * subscription) unless code among the tests sets it paid (BackendStandIn.setPaid) or hands out an activation
 * token (issueActivationToken) that the device redeems; a token it never issued is refused. A Telegram user is
 * linked to a device only as the Telegram mini-app does it, by the pairing code the device shows, through
 * linkTelegramUser, which test code alone calls; a code no device was given is refused.
 *
 * - POST /api/v2/devices/access  {device_id, device_token}: registers the device, answers its pairing code,
 *   subscription and linked Telegram user (if any).
 * - POST /api/v2/devices/activate {device_id, token, device_model, device_token}: redeems a token once.
 * - POST /api/devices/unlink?device_id=: revokes the device and forgets its Telegram user (404 if unknown).
 * - POST /api/reports?device_id= (multipart: file, message, password, app_version, os_version, contact?).
 * - POST /api/feedback?device_id= {rating 1..5, comment?, app_version, os_version}.
 * - POST /api/support/logs?device_id= names an upload; PUT /api/support/logs/{filename}?device_id= takes the zip.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceEndpoints {
    /** One received problem report: its text parts, and the log zip's name and bytes. */
    public static final class Report {
        public final String deviceId;
        public final Map<String, String> fields = new HashMap<>();
        public String fileName;
        public byte[] file;

        Report(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    private final BackendStandIn backend;
    private final Map<String, String> pairingCodes = new ConcurrentHashMap<>();
    private final Map<String, Boolean> activationTokens = new ConcurrentHashMap<>();
    private final Map<String, Instant> paidSince = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> telegramUsers = new ConcurrentHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<JSONObject> feedback = new ArrayList<>();
    /** Support-log uploads by file name: the device that asked for the name, then the bytes once sent. */
    private final Map<String, String> logOwners = new ConcurrentHashMap<>();
    public final Map<String, byte[]> logs = new ConcurrentHashMap<>();

    /** Adds these endpoints to [backend]. */
    public static DeviceEndpoints register(BackendStandIn backend) {
        return new DeviceEndpoints(backend);
    }

    private DeviceEndpoints(BackendStandIn backend) {
        this.backend = backend;
        backend.handle("/api/v2/devices/access", exchange -> post(exchange, () -> access(json(exchange))));
        backend.handle("/api/v2/devices/activate", exchange -> post(exchange, () -> activate(json(exchange))));
        backend.handle("/api/devices/unlink", exchange -> post(exchange, () -> unlink(deviceId(exchange))));
        backend.handle("/api/reports", exchange -> post(exchange, () -> report(exchange)));
        backend.handle("/api/feedback", exchange -> post(exchange, () -> feedback(exchange)));
        backend.handle("/api/support/logs", this::supportLogs);
    }

    /** For code among the tests alone: a single-use token that makes the device redeeming it paid. */
    public String issueActivationToken() {
        String token = UUID.randomUUID().toString();
        activationTokens.put(token, Boolean.TRUE);
        return token;
    }

    /**
     * For code among the tests alone, as the Telegram mini-app: links the Telegram user to the device that was given
     * [pairingCode]; false (refused) when no device was given that code.
     */
    public boolean linkTelegramUser(String pairingCode, long telegramId, String username) throws JSONException {
        for (Map.Entry<String, String> device : pairingCodes.entrySet()) {
            if (device.getValue().equals(pairingCode)) {
                telegramUsers.put(device.getKey(), new JSONObject().put("telegram_id", telegramId).put("username", username));
                return true;
            }
        }
        return false;
    }

    public boolean isKnown(String deviceId) {
        return pairingCodes.containsKey(deviceId);
    }

    private interface Answer {
        Object get() throws IOException, JSONException;
    }

    /** Runs [answer] for a POST: a JSON object is sent as 200, an Integer is a bare status. */
    private static void post(HttpExchange exchange, Answer answer) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            BackendStandIn.respond(exchange, 405, null);
            return;
        }
        Object result;
        try {
            result = answer.get();
        } catch (JSONException | IllegalArgumentException e) {
            result = 400;
        }
        if (result instanceof Integer) BackendStandIn.respond(exchange, (Integer) result, null);
        else BackendStandIn.respond(exchange, 200, result.toString());
    }

    private static JSONObject json(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String deviceId(HttpExchange exchange) {
        String id = BackendStandIn.query(exchange.getRequestURI()).get("device_id");
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("device_id");
        return id;
    }

    private JSONObject access(JSONObject request) throws JSONException {
        String deviceId = request.getString("device_id");
        pairingCodes.computeIfAbsent(deviceId, id -> String.format("%06d", (id.hashCode() & 0x7fffffff) % 1_000_000));
        return subscriptionOf(deviceId);
    }

    private Object activate(JSONObject request) throws JSONException {
        String deviceId = request.getString("device_id");
        if (activationTokens.remove(request.getString("token")) == null) return 403;
        access(request);
        backend.setPaid(deviceId, true);
        return subscriptionOf(deviceId);
    }

    private Object unlink(String deviceId) {
        if (pairingCodes.remove(deviceId) == null) return 404;
        telegramUsers.remove(deviceId);
        backend.setPaid(deviceId, false);
        paidSince.remove(deviceId);
        return 204;
    }

    private JSONObject subscriptionOf(String deviceId) throws JSONException {
        JSONObject subscription = new JSONObject();
        if (backend.isPaid(deviceId)) {
            Instant start = paidSince.computeIfAbsent(deviceId, id -> Instant.now());
            subscription.put("status", "active").put("type", "paid")
                    .put("starts_at", start.toString()).put("ends_at", start.plusSeconds(30L * 86_400).toString());
        } else {
            paidSince.remove(deviceId);
            subscription.put("status", "inactive");
        }
        return new JSONObject().put("pairing_code", pairingCodes.get(deviceId)).put("subscription", subscription)
                .put("telegram_user", telegramUsers.get(deviceId));
    }

    private Object report(HttpExchange exchange) throws IOException, JSONException {
        Report report = new Report(deviceId(exchange));
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return 400;
        byte[] body = exchange.getRequestBody().readAllBytes();
        for (Part part : Part.split(body, type.substring(at + 9))) {
            if (part.fileName != null) {
                report.fileName = part.fileName;
                report.file = part.bytes;
            } else {
                report.fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
        }
        if (report.file == null || report.file.length == 0 || !report.fields.containsKey("message")) return 400;
        synchronized (reports) {
            reports.add(report);
        }
        return new JSONObject().put("status", "received");
    }

    private Object feedback(HttpExchange exchange) throws IOException, JSONException {
        String deviceId = deviceId(exchange);
        JSONObject request = json(exchange);
        int rating = request.getInt("rating");
        if (rating < 1 || rating > 5) return 400;
        request.put("device_id", deviceId);
        synchronized (feedback) {
            feedback.add(request);
            return new JSONObject().put("id", feedback.size()).put("created_at", Instant.now().toString());
        }
    }

    private void supportLogs(HttpExchange exchange) throws IOException {
        String deviceId;
        try {
            deviceId = deviceId(exchange);
        } catch (IllegalArgumentException e) {
            BackendStandIn.respond(exchange, 400, null);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/api/support/logs")) {
            String filename = "logs-" + UUID.randomUUID() + ".zip";
            logOwners.put(filename, deviceId);
            BackendStandIn.respond(exchange, 200, "{\"filename\":\"" + filename + "\"}");
        } else if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith("/api/support/logs/")) {
            String filename = path.substring("/api/support/logs/".length());
            byte[] zip = exchange.getRequestBody().readAllBytes();
            // only a name this device asked for, and only once
            boolean ok = deviceId.equals(logOwners.remove(filename)) && zip.length > 0;
            if (ok) logs.put(filename, zip);
            BackendStandIn.respond(exchange, ok ? 204 : 404, null);
        } else {
            BackendStandIn.respond(exchange, 405, null);
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String fileName;
        byte[] bytes;

        static List<Part> split(byte[] body, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, marker, 0);
            while (start >= 0) {
                int headersStart = start + marker.length + 2;
                int next = indexOf(body, marker, headersStart);
                if (next < 0) break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                Part part = new Part();
                part.name = attribute(headers, "name");
                part.fileName = attribute(headers, "filename");
                part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                parts.add(part);
                start = next;
            }
            return parts;
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) at = headers.indexOf(";" + key + "=\"");
            if (at < 0) return null;
            int from = at + key.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) {
                    if (data[i + j] != what[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
