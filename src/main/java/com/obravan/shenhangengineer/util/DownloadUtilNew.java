/*
 * Downloads a URL to a file with OkHttp and reports progress, success or failure to an
 * OnDownloadListener. get() hands out one lazily built instance, so downloads share one
 * OkHttpClient. download enqueues the request and returns at once; the callback streams the body
 * into saveDir/fileName in 2048-byte chunks.
 */
package com.obravan.shenhangengineer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */

public class DownloadUtilNew {
    private static DownloadUtilNew downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtilNew get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtilNew();
        }
        return downloadUtil;
    }

    private DownloadUtilNew() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param saveDir 储存下载文件的目录
     * @param fileName 下载文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks on OkHttp's worker threads, so listener methods are called
        // off the main thread and must post before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // An existing file of this name is overwritten, since FileOutputStream truncates
                // it.
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    // A non-2xx response becomes an IOException, so it reaches onDownloadFailed
                    // through the same catch as network errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, and then no
                        // progress is reported, only the final success. For example, 512 of 2048
                        // bytes gives 0.25 * 100 = 25.
                        if (total > 0) {
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // Both streams are closed on every path. Close errors are ignored so they
                    // cannot override the result already sent to the listener.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
