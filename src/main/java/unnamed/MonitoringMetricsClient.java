/*
 * Fetches metrics text from a monitoring API on the loopback address at the given port, using HTTP
 * Basic credentials. Returns the body on HTTP 200 and null on any other status.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class MonitoringMetricsClient implements MetricsClient {
    public final String fetchMetrics(int port, String password) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/metrics").openConnection();
        // Connect and read each time out after 2000 ms. A stalled local server then raises an
        // IOException instead of blocking.
        httpURLConnection.setConnectTimeout(2000);
        httpURLConnection.setReadTimeout(2000);
        Base64.Encoder encoder = Base64.getEncoder();
        byte[] bytes = ("app-monitor:" + password).getBytes(StandardCharsets.UTF_8);
        // Basic credentials are the Base64 of the UTF-8 bytes of "app-monitor:" followed by the password.
        httpURLConnection.setRequestProperty("Authorization", "Basic " + encoder.encodeToString(bytes));
        try {
            // Any status other than 200 is logged and yields null. An IOException from
            // getResponseCode propagates to the caller.
            if (httpURLConnection.getResponseCode() != 200) {
                AppLog.w("Monitoring UI returned HTTP " + httpURLConnection.getResponseCode());
                return null;
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            // The whole body is read as UTF-8 text through an 8192-character buffer.
            return kotlin.io.TextStreamsKt.readText(new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192));
        } finally {
            // Runs on every path out of the try, including the null return and exceptions.
            httpURLConnection.disconnect();
        }
    }
}
