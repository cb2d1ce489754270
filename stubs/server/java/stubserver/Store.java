package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The in-memory store: the lists of data.json (users, students, schools, ...) as Gson trees, plus what
 * lives only while the server runs (log-in tokens, SMS codes, uploaded files). Nothing is written back:
 * a restart starts from the file again.
 */
public final class Store {
    /** SMS codes live this long. */
    static final long CODE_TTL_MS = 5 * 60 * 1000L;

    /** data.json as loaded, changed in place by the endpoints. */
    public final JsonObject root;
    /** Uploaded files by key (GET /files/&lt;key&gt;). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** WeChat OAuth stand-in: access_token -&gt; {openid, unionid}. */
    public final Map<String, String[]> wxTokens = new HashMap<>();
    /** WeChat OAuth stand-in: the codes already exchanged (a code is good once). */
    public final Set<String> wxCodes = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(Path file) throws IOException {
        root = read(file);
        // Each area of the app keeps its data beside data.json, in data-<area>.json.
        try (DirectoryStream<Path> areas = Files.newDirectoryStream(file.getParent(), "data-*.json")) {
            for (Path area : areas) {
                for (Map.Entry<String, JsonElement> entry : read(area).entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A top-level list of data.json (created empty when absent). */
    public JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first object of a list whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String list, String key, String value) {
        List<JsonObject> all = findAll(list, key, value);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The objects of a list whose {@code key} equals {@code value} (compared as text). */
    public List<JsonObject> findAll(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One more than the largest numeric {@code key} in the list, as text. */
    public String nextId(String list, String key) {
        long max = 0;
        for (JsonElement e : list(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as text, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Upper-case MD5 hex, as the app's EncryptUtils.encryptMD5ToString gives. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- log-in tokens ----

    /** A new token for the account. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "userId"));
        return token;
    }

    /** The account of a token, or null. */
    public JsonObject user(String token) {
        return token == null ? null : find("users", "userId", tokens.get(token));
    }

    /** Ends a token; false when it was unknown. */
    public boolean endToken(String token) {
        return tokens.remove(token) != null;
    }

    /** Ends every token of an account. */
    public void endTokens(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    // ---- SMS codes ----

    /** Makes and keeps a new 6-digit code for the mobile (replacing an earlier one). */
    public String newCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        return code;
    }

    /** The current unexpired code of a mobile, or null. */
    public String code(String mobile) {
        String[] c = codes.get(mobile);
        return c == null || Long.parseLong(c[1]) < System.currentTimeMillis() ? null : c[0];
    }

    /** Checks a code and uses it up when right; false when wrong, expired or never sent. */
    public boolean useCode(String mobile, String code) {
        String kept = code(mobile);
        if (kept == null || !kept.equals(code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }
}
