// Stand-in for the update_app library's UpdateAppManager: asks the HttpManager for the update info, offers and downloads the APK.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final boolean post;
    private final boolean hideDialog;
    private final Map<String, String> params;
    private final int topPic;
    private final int themeColor;
    private final String targetPath;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        post = builder.post;
        hideDialog = builder.hideDialog;
        params = builder.params;
        topPic = builder.topPic;
        themeColor = builder.themeColor;
        targetPath = builder.targetPath;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                mainHandler.post(() -> {
                    updateApp = callback.parseJson(result);
                    if (updateApp != null && updateApp.isUpdate()) {
                        callback.hasNewApp(updateApp, UpdateAppManager.this);
                    } else {
                        callback.noNewApp();
                    }
                    callback.onAfter();
                });
            }

            @Override
            public void onError(String error) {
                mainHandler.post(callback::onAfter);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, httpCallback);
        } else {
            httpManager.asyncGet(updateUrl, params, httpCallback);
        }
    }

    /**
     * Shows a plain AlertDialog with the top picture as its title, where the library shows its own
     * dialog fragment.
     */
    public void showDialogFragment() {
        ImageView top = new ImageView(activity);
        top.setAdjustViewBounds(true);
        top.setImageResource(topPic);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(top)
                .setMessage("是否升级到" + updateApp.getNewVersion() + "版本？\n\n" + updateApp.getUpdateLog())
                .setCancelable(!updateApp.isConstraint())
                .setPositiveButton("升级", (dialog, which) -> download());
        if (!updateApp.isConstraint()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
    }

    private void download() {
        String url = updateApp.getApkFileUrl();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        // Downloads through HttpManager with a ProgressDialog on this activity, where the library
        // hands the download to its own service with a notification; the file name is the URL text
        // after the last slash, so a URL ending in /v2/app.apk saves app.apk.
        httpManager.download(url, targetPath, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                mainHandler.post(() -> {
                    if (!hideDialog) {
                        progressDialog.show();
                    }
                });
            }

            @Override
            public void onProgress(final float progress, long total) {
                mainHandler.post(() -> progressDialog.setProgress(Math.round(progress * 100)));
            }

            @Override
            public void onResponse(final File file) {
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    install(file);
                });
            }

            @Override
            public void onError(final String error) {
                mainHandler.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private boolean hideDialog;
        private Map<String, String> params = new HashMap<>();
        private int topPic;
        private int themeColor;
        private String targetPath;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder hideDialogOnDownloading(boolean hideDialog) {
            this.hideDialog = hideDialog;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
