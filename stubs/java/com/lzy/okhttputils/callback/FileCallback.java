// Stand-in for the lzy okhttputils library: writes the response body to destFileDir/destFileName, reporting progress on the main thread.
package com.lzy.okhttputils.callback;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileCallback {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(BaseRequest request) {
    }

    public abstract void onResponse(boolean isFromCache, File file, Request request, Response response);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    /** Runs on the network thread: saves the body and returns the written file. */
    public File saveFile(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + destFileDir);
        }
        File file = new File(dir, destFileName);
        final long totalSize = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long lastPost = 0;
        long currentSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                currentSize += read;
                long now = SystemClock.elapsedRealtime();
                if (now - lastPost >= 200 || currentSize == totalSize) {
                    lastPost = now;
                    final long size = currentSize;
                    final long speed = size * 1000 / Math.max(1, now - start);
                    final float progress = totalSize > 0 ? size * 1.0f / totalSize : 0;
                    OkHttpUtils.getInstance().getDelivery().post(() -> downloadProgress(size, totalSize, progress, speed));
                }
            }
        }
        return file;
    }
}
