package stubserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Media uploads (the Qiniu stand-in sends here): POST /api/upload multipart {key, token, file}
 * keeps the bytes under key (the file's MD5 when no key is given); GET /files/&lt;key&gt; serves them back,
 * as it serves the files in files/ beside data.json (the books' and homework's media, the app's update).
 * The upload token is not checked. GET /m/AppAgreement/&lt;page&gt;: the agreement pages.
 */
final class FileEndpoints {

    static void register(StubServer s) {
        s.api("upload", FileEndpoints::upload);
        s.path("/files/", FileEndpoints::file);
        s.path("/m/AppAgreement/", FileEndpoints::agreement);
        Path dir = Paths.get(StubServer.DATA).resolveSibling("files");
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                s.store.files.put(dir.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
            }
        } catch (IOException ignored) {
            // no media: only uploads are served
        }
    }

    /** The agreement pages the app opens at http_type: user(_mivilia).html and index(_mivilia).html. */
    static Object agreement(Req r) {
        String page = r.path.substring("/m/AppAgreement/".length());
        String[] text = page.matches("user(_mivilia)?\\.html") ? new String[]{"用户协议", "使用本应用即表示你同意本协议的各项条款。"}
                : page.matches("index(_mivilia)?\\.html") ? new String[]{"隐私政策", "我们只收集提供服务所必需的信息，并妥善保管。"} : null;
        if (text == null) {
            return Res.text(404, "not found: " + page);
        }
        return Res.raw(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text[0]
                + "</title></head><body><h1>" + text[0] + "</h1><p>" + text[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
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
