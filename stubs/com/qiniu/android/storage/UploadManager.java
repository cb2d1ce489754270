// Stand-in for the Qiniu upload SDK (com.qiniu.android), which no registry serves; written from the app's calls.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Stand-in for Qiniu's UploadManager (Qiniu's cloud is not reachable here): put() sends the file by
 * HTTP POST to the app's own server, SPUtils "cache_config" "http_type" + "api/upload", as a
 * multipart form with the fields key (left out when null: the server names the file), token and
 * file. The server stores it and serves it back under the key it answers with. The completion
 * handler gets, on the main thread, that key, the HTTP status and the answer as a JSONObject
 * (never null: on failure it holds "error").
 */
public class UploadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .writeTimeout(5, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        String base = SPUtils.getInstance("cache_config").getString("http_type");
        if (base == null || base.isEmpty()) {
            finish(completionHandler, key, -1, "no upload server (cache_config http_type is empty)", null);
            return;
        }
        if (file == null || !file.isFile()) {
            finish(completionHandler, key, -1, "file not found: " + file, null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("token", token == null ? "" : token);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
        }
        form.addFormDataPart("file", file.getName(), new FileBody(file, key, options));
        Request request = new Request.Builder().url(base + "api/upload").post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(completionHandler, key, -1, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                response.close();
                finish(completionHandler, key, code, code == 200 ? null : "HTTP " + code, body);
            }
        });
    }

    private static void finish(final UpCompletionHandler handler, String key, int status, String error, String body) {
        JSONObject res;
        try {
            res = new JSONObject(body);
        } catch (Exception e) {
            res = new JSONObject();
        }
        try {
            if (error != null && !res.has("error")) {
                res.put("error", error);
            }
            if (!res.has("key") && key != null) {
                res.put("key", key);
            }
        } catch (Exception ignored) {
        }
        final JSONObject response = res;
        final String answerKey = res.has("key") ? res.optString("key") : key;
        final ResponseInfo info = new ResponseInfo(status, error);
        MAIN.post(() -> handler.complete(answerKey, info, response));
    }

    /** The file part: streamed in chunks, reporting progress and asking the cancellation signal. */
    private static class FileBody extends RequestBody {
        private final File file;
        private final String key;
        private final UploadOptions options;

        FileBody(File file, String key, UploadOptions options) {
            this.file = file;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            String mime = options == null ? null : options.mimeType;
            return MediaType.parse(mime == null ? "application/octet-stream" : mime);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = Math.max(1, file.length());
            long sent = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        throw new IOException("cancelled by user");
                    }
                    sink.write(buf, 0, n);
                    sent += n;
                    int percent = (int) (sent * 100 / total);
                    if (percent != lastPercent && options != null && options.progressHandler != null) {
                        lastPercent = percent;
                        final double p = percent / 100.0;
                        final UpProgressHandler progress = options.progressHandler;
                        MAIN.post(() -> progress.progress(key, p));
                    }
                }
            }
        }
    }
}
