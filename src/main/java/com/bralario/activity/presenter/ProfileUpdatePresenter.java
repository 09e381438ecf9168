/*
 * Saves the user's profile on the server from a user code, a user name and an avatar URL, then
 * closes the screen. uploadAndUpdate uploads an image first and passes the returned URL on to
 * updateInfo; updateInfo alone reuses a URL that is already known.
 */
package com.bralario.activity.presenter;

import android.util.Log;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.view.AvatarEditProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

/**
 * Presenter that saves the user code, user name and avatar URL, with an optional avatar upload
 * first.
 */
public class ProfileUpdatePresenter extends BasePresenter<AvatarEditProvider> {
    /**
     * Source of the login token, read under the key "token".
     */
    PrefStore prefs;

    public ProfileUpdatePresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public void updateInfo(String pic_url, String userCode, String username) {
        // Logs the arguments at error level; in this line the user code is labelled parent_id.
        Log.e("+++++","url:" + pic_url +";parent_id:" + userCode + ";username:" + username);

        activity.showLoading(AppUtils.getString(R.string.please_wait));

        // The API takes the token, user code, user name and URL in that order, which differs from
        // this method's parameter order.
        ApiManager.getInstance().updateInfo((String) prefs.getValue("token", ""), userCode, username, pic_url)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    activity.dismissLoading();
                    AppUtils.showToast("更新成功");
                    activity.finish();

                }, this::showError);
    }



    /**
     * On success, the upload's loading dialog is dismissed and updateInfo then opens a new one. A
     * failure in either request ends in showError, and an upload error means nothing is saved.
     */
    public void uploadAndUpdate(String imageData, String userCode, String username) {
        ApiManager.getInstance().uploadImage((String) prefs.getValue("token", ""), imageData, "")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    activity.dismissLoading();
                    updateInfo(response.getResult().getUrl(), userCode, username);

                }, this::showError);
    }


    /**
     * Closes the loading dialog, then shows the error's localized message as a toast and logs it.
     */
    private void showError(Throwable error) {
        activity.dismissLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }

}
