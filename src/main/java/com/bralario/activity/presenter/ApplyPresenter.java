/*
 * Reads an agency application form from the view, checks the required fields and the phone number,
 * and posts the form with the saved login token through ApiManager. The request runs on an IO
 * thread, and its result is handled on the main thread. On success the loading dialog is hidden, a
 * toast is shown and the activity closes. Any error goes to showError. A view must be attached
 * before submit is called, since every field is read through getView().
 */
package com.bralario.activity.presenter;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.api.ApiManager;
import com.bralario.activity.view.EditTextProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

public class ApplyPresenter extends BasePresenter<EditTextProvider> {
    PrefStore preferences;

    public ApplyPresenter(BaseActivity activity) {
        super(activity);
        preferences = new PrefStore(activity);
    }

    /**
     * Fields are checked in order and only the first failure is shown. The note is never
     * checked and may be sent empty.
     */
    public void submit() {

        // Trimming means input made only of whitespace counts as empty.
        String area = getView().getAreaEditText().getText().toString().trim();
        String company = getView().getCompanyEditText().getText().toString().trim();
        String contact = getView().getContactEditText().getText().toString().trim();
        String contactPhone = getView().getContactPhoneEditText().getText().toString().trim();
        String note = getView().getNoteEditText().getText().toString().trim();

        if (area.isEmpty()) {
            AppUtils.showToast("请输入代理区域");
        } else if (company.isEmpty()) {
            AppUtils.showToast("请输入公司名称");
        } else if (contact.isEmpty()) {
            AppUtils.showToast("请输入联系人");
        } else if (!AppUtils.isPhoneNumber(contactPhone)) {
            AppUtils.showToast("请输入正确的手机号");
        } else {
            // Loading is shown only after validation passes, and both the success path and the
            // error path hide it.
            activity.showLoading(AppUtils.getString(R.string.please_wait));

            // The token is read at submit time, and "" is sent if none is stored.
            ApiManager.getInstance().applyFor((String) preferences.getValue("token", ""), area, company, contact, contactPhone, note)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(applyBean -> {
                        activity.hideLoading();
                        AppUtils.showToast("申请成功");
                        activity.finish();
                    }, this::showError);
        }

    }

    /**
     * Hides loading, then shows and logs the error's localized message. The activity stays open so
     * the form can be sent again.
     */
    private void showError(Throwable error) {
        activity.hideLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }
}
