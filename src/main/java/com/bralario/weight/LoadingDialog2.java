package com.bralario.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog over an activity that ends in a success or error text, shown for the delay and
 * then closed. Its width is the screen width divided by the scale.
 */
public class LoadingDialog2 {
    private Activity activity;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView textView;
    private int scale = 1;
    private int delay = 1000;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable dismissTask = this::dismiss;

    public LoadingDialog2(Activity activity) {
        this.activity = activity;
    }

    public LoadingDialog2 prepare() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(activity);
        root.addView(progressBar);
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        root.addView(textView);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public LoadingDialog2 setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog2 setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public LoadingDialog2 setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public void showLoading(String msg) {
        handler.removeCallbacks(dismissTask);
        progressBar.setVisibility(View.VISIBLE);
        show(msg);
    }

    public void showSuccess(String msg) {
        showResult(msg);
    }

    public void showError(String msg) {
        showResult(msg);
    }

    private void showResult(String msg) {
        progressBar.setVisibility(View.GONE);
        show(msg);
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, delay);
    }

    private void show(String msg) {
        textView.setText(msg);
        if (!dialog.isShowing()) dialog.show();
        int width = activity.getResources().getDisplayMetrics().widthPixels / scale;
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (dialog.isShowing()) dialog.dismiss();
    }
}
