package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Answers: the app's envelope {code, message, data} and raw replies (files, errors). */
public final class Res {
    final int status;
    final String type;
    final byte[] bytes;

    private Res(int status, String type, byte[] bytes) {
        this.status = status;
        this.type = type;
        this.bytes = bytes;
    }

    /** A raw reply, e.g. a stored file. */
    public static Res raw(int status, String type, byte[] bytes) {
        return new Res(status, type, bytes);
    }

    public static Res text(int status, String text) {
        return new Res(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** {code:0, message:"成功", data} */
    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    /** {code:0, message, data} */
    public static Map<String, Object> ok(String message, Object data) {
        return map("code", 0, "message", message, "data", data);
    }

    /** {code, message}: a refusal the app shows (code != 0). */
    public static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    /** An ordered map from key, value, key, value... (null values are left out of the JSON). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
