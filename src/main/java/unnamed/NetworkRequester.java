/*
 * Every public entry except download funnels into request. request builds one Runnable that
 * performs the whole HTTP exchange and either runs it on the caller's thread or hands it to
 * TaskExecutor. The callback runs on whichever thread ran that Runnable; it is never posted to the
 * main thread. All failures share the shape built by error: an HTTP status with the response text,
 * or -1 with the exception text or a message. download stands apart: it sets no method, timeouts
 * or headers and reports only success or failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP requests whose answer is a JSON object. A 200 answer that parses goes to onSuccess; any
 * other answer or failure goes to onFailure with {error_code, error_message}. Requests run on the
 * task executor unless asked to run on the calling thread.
 */
public class NetworkRequester {

    /**
     * Always asynchronous: the request runs on TaskExecutor and this method returns before any
     * network work starts.
     */
    public static void get(String url, Map<String, String> headers, RequestCallback callback) {
        request("GET", url, headers, null, callback, false);
    }

    /**
     * Takes a HashMap rather than a Map. With sync true, the whole exchange runs on the calling
     * thread, and the callback has fired before this method returns.
     */
    public static void get(String url, HashMap<String, String> headers, RequestCallback callback, boolean sync) {
        request("GET", url, headers, null, callback, sync);
    }

    /** Posts the params as a URL-encoded form. */
    public static void post(String url, Map<String, String> params, Map<String, String> headers, RequestCallback callback) {
        // Example: {a=1, b=x y} encodes as a=1&b=x+y. Pairs follow the map's iteration order, and
        // a null value is sent as an empty string.
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (Exception ignore) {
        }
        // If encoding throws, the pairs appended before the exception are still posted.
        request("POST", url, headers, form.toString(), callback, false);
    }

    /** Posts the body as JSON; its callers pass no params. */
    public static void postJson(String url, Map<String, String> params, Map<String, String> headers, String body,
                                RequestCallback callback) {
        // Copies headers, so the caller's map stays unchanged; a null headers map throws here on
        // the caller's thread, before any task starts.
        Map<String, String> jsonHeaders = new HashMap<>(headers);
        jsonHeaders.put("Content-Type", "application/json");
        request("POST", url, jsonHeaders, body, callback, false);
    }

    /** The error answer for a request that could not be made to url. */
    public static JSONObject buildErrorResult(String url) {
        // Has the same shape as request's failure answers, with code -1 and the URL inside the
        // message.
        return error(-1, "request failed: " + url);
    }

    /** Hands the whole body of a 200 answer to the listener, on the task executor. */
    public static void download(final String url, final DownloadListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status but 200, 204 and 206 included, is reported as failure without
                    // reading a body.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        listener.onFailure();
                        return;
                    }
                    // The body is fully read, and the connection dropped, before the listener gets
                    // a stream over the bytes.
                    byte[] body = readBytes(connection.getInputStream());
                    connection.disconnect();
                    listener.onSuccess(new ByteArrayInputStream(body));
                } catch (Exception e) {
                    listener.onFailure();
                }
            }
        });
    }

    private static void request(final String method, final String url, final Map<String, String> headers,
                                final String body, final RequestCallback callback, boolean sync) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                JSONObject result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Allows 15 seconds each for connecting and for reading. A timeout surfaces as
                    // an exception and so as error code -1.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (body != null) {
                        // Set before the caller's headers, which can replace it; postJson relies
                        // on this order to send application/json instead.
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    if (body != null) {
                        // The body is written only after every request property is set, because
                        // opening the output stream commits the headers.
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream, which can be
                    // null, hence the empty-string fallback.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = in == null ? "" : read(in);
                    connection.disconnect();
                    // Only 200 counts as success: a 201 with a body still goes to onFailure, with
                    // that code and the body text as the message.
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFailure(error(code, text));
                        return;
                    }
                    // A 200 body that is not a JSON object throws here and is reported as error -1
                    // with the exception text.
                    result = new JSONObject(text);
                } catch (Exception e) {
                    callback.onFailure(error(-1, String.valueOf(e)));
                    return;
                }
                // Called outside the try, so an exception thrown by onSuccess reaches the running
                // thread instead of being turned into onFailure.
                callback.onSuccess(result);
            }
        };
        // With sync, nothing is scheduled: the task, callback included, runs here before request
        // returns.
        if (sync) {
            task.run();
        } else {
            TaskExecutor.getInstance().execute(task);
        }
    }

    private static String read(InputStream in) throws Exception {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws Exception {
        // try-with-resources closes the stream it was given, whether reading ends normally or
        // fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The buffer is never empty, so read returns 0 never; the loop stops at -1, the end of
            // the stream.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Builds the common failure shape; with these literal keys put does not throw, so the catch
     * only satisfies the checked exception.
     */
    private static JSONObject error(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("error_message", message);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
