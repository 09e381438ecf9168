/*
 * Fetches one record by its id with the stored token and fills a detail screen with its image,
 * title, category, date, area, phone and HTML content, and wires a share button. loadTuiDetail
 * shows a loading indicator and runs the request on an io thread. On the main thread it hides the
 * indicator and calls bindTuiDetail. A failure hides the indicator and reports the message through
 * onLoadError.
 */
package com.bralario.activity.presenter;

import android.text.Html;

import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bralario.R;
import com.bralario.activity.view.UserInfoProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.ShareBean;
import com.bralario.bean.TuiDetailBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

public class TuiDetailPresenter extends BasePresenter<UserInfoProvider> {
    /**
     * Field initializers run after super(activity) returns, so this uses the activity stored by
     * the base constructor.
     */
    PrefStore prefs  = new PrefStore(activity);
    ShareBean share;

    // ===========================================================
    // Constructors
    // ===========================================================
    public TuiDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    public void  loadTuiDetail(String infoId){
        // The indicator is hidden on both the success path and the error path.
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance()
                .getTuiDetail((String) prefs.getValue("token",""),infoId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    activity.hideLoading();
                    bindTuiDetail(bean);
                },this::onLoadError);
    }

    private void bindTuiDetail(TuiDetailBean bean) {
        // Uses the launcher icon both while the picture loads and when loading fails.
        com.bumptech.glide.request.RequestOptions options =  new com.bumptech.glide.request.RequestOptions();
        options.placeholder(R.mipmap.ic_launcher);
        options.error(R.mipmap.ic_launcher);
        Glide.with(activity)
                .load(bean.getResult().getInfo().getPicurl())
                .apply(options)
                .into(getView().getPictureImageView());
        getView().getTitleTextView().setText(bean.getResult().getInfo().getTitle());
        getView().getCategoryTextView().setText(bean.getResult().getInfo().getCatname());
        getView().getDateTextView().setText(bean.getResult().getInfo().getAddtime());
        // The three area names are joined with no separator. For example, "A", "B" and "C" show as
        // "ABC".
        getView().getAreaTextView().setText(bean.getResult().getInfo().getProvincename()+bean.getResult().getInfo().getCityname()+bean.getResult().getInfo().getDistrictname());
        getView().getPhoneTextView().setText(bean.getResult().getInfo().getTel());
        // The content is HTML, so it is rendered through Html.fromHtml rather than shown as raw
        // markup.
        getView().getContentTextView().setText(Html.fromHtml(bean.getResult().getInfo().getContent()));
        // Each tap builds a new ShareBean from the share data of the bean bound here.
        getView().getShareImageView().setOnClickListener(v->{
            share = new ShareBean();
            share.setShare_des(bean.getResult().getShare().getShare_des());
            share.setShare_img(bean.getResult().getShare().getShare_img());
            share.setShare_tit(bean.getResult().getShare().getShare_tit());
            share.setShare_url(bean.getResult().getShare().getShare_url());

            AppUtils.showShareDialog(share,activity,activity);
        });
    }

    /**
     * Hides the indicator, shows the localized message as a toast and logs it.
     */
    private void onLoadError(Throwable e) {
        activity.hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }


}
