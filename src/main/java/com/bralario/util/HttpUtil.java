/*
 * Implements the update library's HttpManager on one shared OkHttp client. GET params become query
 * parameters and POST params become a form body, and both go through enqueue. Requests run on
 * OkHttp's threads, and each result is posted to a main-looper Handler before the library's
 * callback sees it. download streams the body into a file, posting progress for each chunk and the
 * File at the end.
 */
package com.bralario.util;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HttpManager for the update check, over OkHttp. Every callback is delivered on the main thread.
 */
public class HttpUtil implements HttpManager {
    /**
     * A single client shared by all instances, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into "null" instead of passing
                // null on.
                handler.post(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the OkHttp thread, and string() closes it, so only the
                // finished text crosses to the main thread.
                String result = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> callBack.onResponse(result));
                } else {
                    // A non-2xx reply is reported as an error. For example, code 404 with message
                    // Not Found gives "404 Not Found".
                    handler.post(() -> callBack.onError(response.code() + " " + response.message()));
                }
            }
        });
    }

    /**
     * Writes the file to path/fileName, reporting progress as a fraction of the content length.
     */
    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        // Posted before the request is enqueued, so onBefore reaches the main thread ahead of any
        // progress or result post.
        handler.post(callback::onBefore);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // The body is not read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    handler.post(() -> callback.onError(response.code() + " " + response.message()));
                    return;
                }
                File dir = new File(path);
                // Creates any missing directories on the path; an existing directory is left as it
                // is.
                dir.mkdirs();
                File file = new File(dir, fileName);
                ResponseBody body = response.body();
                // The value is -1 when the server sends no length, and progress then stays 0 for
                // the whole download.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        // For example, 8192 bytes done out of 16384 gives 0.5. Float division
                        // keeps the fraction instead of truncating it to 0.
                        float progress = total > 0 ? (float) done / total : 0;
                        // Each pass creates a fresh progress local, so every posted lambda keeps
                        // its own value.
                        handler.post(() -> callback.onProgress(progress, total));
                    }
                } catch (IOException e) {
                    handler.post(() -> callback.onError(String.valueOf(e.getMessage())));
                    return;
                }
                // Reached only after the whole body has been copied and try-with-resources has
                // closed both streams.
                handler.post(() -> callback.onResponse(file));
            }
        });
    }
}
