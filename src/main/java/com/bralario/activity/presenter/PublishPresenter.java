/*
 * Backs the store publishing form: it loads the industry list, prefills from the user's existing
 * store data, uploads an image and submits the form. Calls need a fixed order. setup builds the
 * arrow animations and the click handler. loadIndustries fills industries, creates the popup and
 * only then calls loadStoreData, which matches the stored category against industries. imageUrl is
 * shared by uploadImage, applyStoreData, resetImageUrl and publish, and holds the picture URL sent
 * with the form. Each network call dismisses the progress dialog in both paths, and onError toasts
 * and logs failures.
 */
package com.bralario.activity.presenter;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.bralario.R;
import com.bralario.activity.popup.IndustryPopup;
import com.bralario.activity.view.ProfileFormProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetIndustryBean;
import com.bralario.bean.StoreDataBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PublishPresenter extends BasePresenter<ProfileFormProvider> {
    /**
     * Null until loadIndustries succeeds; applyStoreData iterates it, so store data must not be
     * applied before then.
     */
    List<GetIndustryBean.ResultBean> industries;
    IndustryPopup industryPopup;
    PrefStore prefs;

    public PublishPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public void resetImageUrl() {
        imageUrl = "";
    }

    public void setup() {
        initShowAnimation();
        initHideAnimation();
        getView().getIndustryTextView().setOnClickListener(v -> {
            // Taps made before the industry list has loaded are ignored, since the popup does not
            // exist yet.
            if (industryPopup == null) return;
            // The arrow turns down only when the popup is opening; the dismiss listener turns it
            // back.
            if (!industryPopup.isShowing()) {
                rotateArrowDown();
            }
            industryPopup.showPopupWindow(getView().getIndustryTextView());
        });
    }

    public void uploadImage(String imageData) {
        ApiManager.getInstance().uploadImage((String) prefs.getValue("token", ""), imageData, "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(uploadImageBean -> {
                    activity.dismissProgressDialog();
                    // The uploaded URL replaces any earlier one and is what the next publish
                    // sends.
                    imageUrl = uploadImageBean.getResult().getUrl();
                }, e -> {
                    onError(e);
                });
    }

    /**
     * Empty means no picture; publish sends it as is.
     */
    String imageUrl = "";
    String industryId = "";
    String provinceId = "";
    String cityId = "";
    String districtId = "";

    /**
     * The four ids are stored before validation, so they keep the last attempt's values even when
     * a check fails. The checks run in the order industry, region, company name, phone, address;
     * business and introduction may be empty.
     */
    public void publish(String industry, String province, String city, String district, String lng, String lat) {
        industryId = industry;
        provinceId = province;
        cityId = city;
        districtId = district;
        final String companyName = getView().getCompanyNameEditText().getText().toString().trim();
        final String mobile = getView().getPhoneEditText().getText().toString().trim();
        final String business = getView().getBusinessEditText().getText().toString().trim();
        final String introduction = getView().getIntroductionEditText().getText().toString().trim();
        final String address = getView().getAddressEditText().getText().toString().trim();
        final String imgUrl = imageUrl;
        if (industry.isEmpty()) {
            AppUtils.showToast("请选择行业");
            return;
        }
        if (province.isEmpty()) {
            AppUtils.showToast("请选择地区");
            return;
        }
        if (companyName.isEmpty()) {
            AppUtils.showToast("请输入公司名称");
            return;
        }
        if (!AppUtils.isPhoneNumber(mobile)) {
            AppUtils.showToast("请输入正确的电话号码");
            return;
        }
        if (address.isEmpty()) {
            AppUtils.showToast("请输入公司详细地址");
            return;
        }
        activity.showProgressDialog(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().getReleaseInfo((String) prefs.getValue("token", ""), industryId, companyName, mobile, business, introduction, provinceId, cityId, districtId, address, lng, lat, imgUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getReleaseInfoBean -> {
                    activity.dismissProgressDialog();
                    AppUtils.showToast("发布成功");
                    activity.finish();
                }, e -> {
                    onError(e);
                });
    }

    private void rotateArrowDown() {
        if (getView().getArrowImageView() != null) {
            getView().getArrowImageView().clearAnimation();
            getView().getArrowImageView().startAnimation(showAnimation);
        }
    }

    public void loadStoreData() {
        ApiManager.getInstance().getStoreData((String) prefs.getValue("token", ""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(storeDataBean -> {
                    activity.dismissProgressDialog();
                    // With an empty picture URL nothing is prefilled; the event below is posted
                    // either way.
                    if (!storeDataBean.getResult().getPicurl().isEmpty()) {
                        applyStoreData(storeDataBean);
                    }
                    // Posts a new StoreDataBean wrapping the result on the default EventBus, for
                    // any registered subscriber.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StoreDataBean(storeDataBean.getResult()));
                }, e -> {
                    onError(e);
                });
    }

    private void applyStoreData(StoreDataBean storeDataBean) {
        imageUrl = storeDataBean.getResult().getPicurl();
        // Sets the industry label to the name whose cat_id matches; with no match the label keeps
        // its current text.
        for (int i = 0; i < industries.size(); i++)
            if (storeDataBean.getResult().getCat_id() == industries.get(i).getCat_id())
                getView().getIndustryTextView().setText(industries.get(i).getCat_name());
    }

    public void loadIndustries() {
        ApiManager.getInstance().getIndustry((String) prefs.getValue("token", ""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getIndustryBean -> {
                    activity.dismissProgressDialog();
                    // Assigned before the popup is built, so the popup and applyStoreData see the
                    // same list.
                    industries = getIndustryBean.getResult();
                    industryPopup = new IndustryPopup(activity, industries);
                    industryPopup.setOnDismissListener(popupListener);
                    // Chained here so that store data is applied only once industries is set.
                    loadStoreData();
                }, e -> {
                    onError(e);
                });
    }

    private void onError(Throwable e) {
        activity.dismissProgressDialog();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

    private BasePopupWindow.OnDismissListener popupListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }

        // Turns the arrow back as the popup starts to close
        @Override
        public boolean onBeforeDismiss() {
            rotateArrowUp();
            // Returns the base result, so the popup still closes as it would by default.
            return super.onBeforeDismiss();
        }
    };

    private void rotateArrowUp() {
        if (getView().getArrowImageView() != null) {
            getView().getArrowImageView().clearAnimation();
            getView().getArrowImageView().startAnimation(hideAnimation);
        }
    }

    private RotateAnimation showAnimation, hideAnimation;

    private void initShowAnimation() {
        if (showAnimation == null) {
            // Turns the arrow from 0 to 180 degrees about its own center in 450 ms; fillAfter
            // holds it at 180 while the popup stays open.
            showAnimation = new RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            showAnimation.setDuration(450);
            showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimation.setFillAfter(true);
        }
    }

    private void initHideAnimation() {
        if (hideAnimation == null) {
            // Mirror of showAnimation, turning the arrow from 180 back to 0 and holding it there.
            hideAnimation = new RotateAnimation(
                    180f,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            hideAnimation.setDuration(450);
            hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimation.setFillAfter(true);
        }
    }
}
