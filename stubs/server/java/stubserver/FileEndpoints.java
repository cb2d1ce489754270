package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Media uploads (the Qiniu stand-in sends here): POST /api/upload multipart {key, token, file}
 * keeps the bytes under key (the file's MD5 when no key is given); GET /files/&lt;key&gt; serves them back.
 * The upload token is not checked.
 */
final class FileEndpoints {

    static void register(StubServer s) {
        s.api("upload", FileEndpoints::upload);
        s.path("/files/", FileEndpoints::file);
    }

    /** → {code:0, message, key, hash, data{key, url}} (key and hash as Qiniu answers). */
    static Object upload(Req r) throws UnsupportedEncodingException {
        Req.Part file = r.part("file");
        if (file == null) {
            return Res.fail(1, "缺少文件");
        }
        String hash = Store.md5(file.bytes);
        String key = r.param("key", hash);
        r.db.files.put(key, file.bytes);
        return Res.map("code", 0, "message", "上传成功", "key", key, "hash", hash,
                "data", Res.map("key", key, "url", r.base() + "files/" + encode(key)));
    }

    /** The key as a URL path: each segment percent-encoded. */
    static String encode(String key) throws UnsupportedEncodingException {
        String[] segs = key.split("/", -1);
        for (int i = 0; i < segs.length; i++) {
            segs[i] = URLEncoder.encode(segs[i], "UTF-8").replace("+", "%20");
        }
        return String.join("/", segs);
    }

    static Object file(Req r) {
        String key = r.path.substring("/files/".length());
        byte[] bytes = r.db.files.get(key);
        if (bytes == null) {
            return Res.text(404, "not found: " + key);
        }
        String type = URLConnection.guessContentTypeFromName(key);
        return Res.raw(200, type == null ? "application/octet-stream" : type, bytes);
    }
}
