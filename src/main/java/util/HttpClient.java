/*
 * Sends form POST requests and reads whole replies into byte arrays. post builds the urlencoded
 * body, writes it over an HttpURLConnection and hands the reply stream to readAll, which drains
 * and closes it. No state is shared between calls, and each call opens and disconnects its own
 * connection.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's blocking HTTP calls to its API; run them off the main thread. An https URL goes
 * through HttpsURLConnection with the platform's own certificate checks.
 */
public final class HttpClient {
    /**
     * Applies to both connecting and reading, so a silent server makes post return null rather
     * than block indefinitely.
     */
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    /**
     * POSTs the map as an application/x-www-form-urlencoded UTF-8 form and returns the reply's
     * body, also for an error status (the callers then fail to read it as JSON and report a system
     * error). A null value is sent empty. Returns null when the network fails.
     */
    public static byte[] post(String url, HashMap params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            if (params != null) {
                // The map is raw, so keys and values may be any objects, and HashMap iteration
                // decides the order of the pairs.
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Both sides are encoded, so a value of a b&c is sent as a+b%26c.
                    form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
                    form.append('=');
                    Object value = entry.getValue();
                    form.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The byte count is fixed before writing, which makes the connection send an exact
            // Content-Length instead of buffering or chunking; body must not change after this.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status from 400 up is read from the error stream, which may be null; readAll
            // then yields an empty array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return readAll(in);
        } catch (IOException e) {
            // Covers failed connects, timeouts and failed reads; null, not an empty array, marks a
            // network failure.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The whole stream, or an empty array when there is none. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
