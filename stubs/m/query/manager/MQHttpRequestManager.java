// Stand-in for the m.query library, written for this project: HTTP over HttpURLConnection on a
// background thread, answers delivered on the main looper.
package m.query.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MQHttpRequestManager {

    public enum MQHttpRequestMethod {GET, POST, PUT}

    public interface MQHttpRequestListener {
        void onSuccess(MQHttpResult result);

        void onFailure(MQHttpResult result);
    }

    public static class MQHttpResult {
        private final String result;

        MQHttpResult(String result) {
            this.result = result;
        }

        /** The response body (on failure: the error body or the exception message). */
        public String getResult() {
            return result;
        }
    }

    /** params go into the query string; body (POST/PUT) is sent form-encoded. Either may be null. */
    public static void request(final MQHttpRequestMethod method, String url, Map<String, ?> params,
                               final Map<String, ?> body, final MQHttpRequestListener listener) {
        String query = encode(params);
        final String fullUrl = escape(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        Thread thread = new Thread(() -> {
            boolean ok = false;
            String text;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(fullUrl).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                c.setRequestMethod(method.name());
                if (method != MQHttpRequestMethod.GET) {
                    byte[] data = encode(body).getBytes("UTF-8");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(data);
                    }
                }
                int code = c.getResponseCode();
                ok = code / 100 == 2;
                text = read(code < 400 ? c.getInputStream() : c.getErrorStream());
                c.disconnect();
            } catch (Exception e) {
                text = String.valueOf(e.getMessage());
            }
            final boolean success = ok;
            final MQHttpResult result = new MQHttpResult(text);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (success) listener.onSuccess(result);
                else listener.onFailure(result);
            });
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static String encode(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) return "";
        try {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null) sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /** Percent-encodes what may not stand raw in a URL (spaces, braces, non-ASCII..); '%' is kept. */
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c > 0x20 && c < 0x7F && "{}|\\^`\"<>".indexOf(c) < 0) sb.append((char) c);
            else sb.append(String.format("%%%02X", c));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
