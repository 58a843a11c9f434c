/*
 * Fetches an image over HTTP into the app cache directory, using one shared OkHttp client.
 * download rejects an empty or unparsable URL, picks the target file and enqueues the call. OkHttp
 * then runs onFailure or onResponse on its own thread, and each result from there goes through
 * post to the main-looper Handler. The two early rejections instead call the callback directly, on
 * whatever thread called download.
 */
package modulebase.utils.image;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import modulebase.ui.activity.BaseApplication;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an image into the cache folder; the answer comes on the main thread: code 0 and the
 * file, or code 1 and a message.
 */
public class ImageDownloader {

    public interface DownloadCallback {
        void onComplete(int code, String msg, File file);
    }

    private static ImageDownloader instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void download(String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onComplete(1, "没有图片地址", null);
            return;
        }
        // The name comes from url.hashCode(), so the same URL always maps to the same file and a
        // later download overwrites it; a negative hash simply gives a name such as download_-42.
        final File file = new File(BaseApplication.appContext.getCacheDir(), "download_" + url.hashCode());
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onComplete(1, "图片地址错误", null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, 1, "下载失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Closed here because the try-with-resources below, which closes the body
                    // stream, is never reached on this path.
                    response.close();
                    post(callback, 1, "下载失败", null);
                    return;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies 8 KB at a time until read returns 0 or -1; an IOException from either
                    // stream reports code 1 through the catch.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    post(callback, 0, null, file);
                } catch (IOException e) {
                    post(callback, 1, "下载失败", null);
                }
            }
        });
    }

    private void post(final DownloadCallback callback, final int code, final String msg, final File file) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(code, msg, file);
            }
        });
    }
}
