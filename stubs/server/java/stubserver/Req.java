package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One request, read in full: the query, the form body (url-encoded or multipart fields), the JSON body
 * and the multipart files, the {@code accessToken} header and the user it belongs to.
 */
public final class Req {
    public final String method;
    /** The path without the query, e.g. "/api/login". */
    public final String path;
    public final byte[] body;
    public final Store db;
    private final HttpExchange ex;
    private final Map<String, String> query = new HashMap<>();
    private final Map<String, String> form = new HashMap<>();
    private final Map<String, Part> parts = new HashMap<>();
    private JsonObject json = new JsonObject();

    /** A file field of a multipart body. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Req(HttpExchange ex, Store db) throws IOException {
        this.ex = ex;
        this.db = db;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.body = readAll(ex.getRequestBody());
        decodeForm(ex.getRequestURI().getRawQuery(), query);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("json") || text.startsWith("{")) {
            JsonElement e = text.isEmpty() ? null : JsonParser.parseString(text);
            if (e != null && e.isJsonObject()) {
                json = e.getAsJsonObject();
            }
        } else {
            decodeForm(text, form);
        }
    }

    /** The {@code accessToken} header, "" when absent. */
    public String token() {
        String t = ex.getRequestHeaders().getFirst("accessToken");
        return t == null ? "" : t.trim();
    }

    /** The account of the {@code accessToken} header, or null. */
    public JsonObject user() {
        return db.user(token());
    }

    /** A key of the JSON body, the form body or the query (in that order); null when absent. */
    public String param(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        String v = form.get(key);
        return v != null ? v : query.get(key);
    }

    /** {@link #param(String)}, or {@code def} when absent or empty. */
    public String param(String key, String def) {
        String v = param(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The JSON body (an empty object when the body is no JSON object). */
    public JsonObject json() {
        return json;
    }

    /** A file field of a multipart body, or null. */
    public Part part(String name) {
        return parts.get(name);
    }

    /** This server's base address as the client reached it, e.g. "http://127.0.0.1:8080/". */
    public String base() {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void decodeForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text fields go to the form, fields with a filename to {@link #part}. */
    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int h = indexOf(body, headEnd, start);
            if (next < 0 || h < 0 || h > next) {
                break;
            }
            String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    parts.put(name, new Part(name, filename, type, content));
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String lower = headers.toLowerCase();
        int i = lower.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        int to = headers.indexOf('"', from);
        return to < 0 ? null : headers.substring(from, to);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
