/*
 * Drives the VIP purchase screen. loadVipInfo fetches the info text, the level and term options
 * and the payment methods, and builds two popups and a payment adapter from them. setupListeners
 * makes the level and time rows open those popups with a rotating arrow, and makes the payment
 * list record the chosen method. fetchPrice stores the cost of a level and term pair, and
 * submitPayment checks the choices and opens PayVIPActivity with them. State is shared through
 * fields: selectedTab picks the arrow to animate, payCode and payTitle hold the chosen method, and
 * price holds the last quoted cost.
 */
package com.bralario.activity.presenter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;

import com.bralario.R;
import com.bralario.activity.PayVIPActivity;
import com.bralario.activity.adapter.PayWayAdapter;
import com.bralario.activity.popup.UsercatPopup;
import com.bralario.activity.popup.UsertimePopup;
import com.bralario.activity.view.ItemViewProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.BuyVIPBean2;
import com.bralario.bean.SelectPayWayBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class VipPurchasePresenter extends BasePresenter<ItemViewProvider> {
    /**
     * Token store; every request reads "token" with an empty default.
     */
    PrefStore prefs;
    /**
     * 1 means the level popup was opened from the level row, 2 the term popup from the time
     * row. expandArrow and collapseArrow read this to choose which arrow to rotate.
     */
    int selectedTab = 1;
    UsercatPopup usercatPopup;
    UsertimePopup usertimePopup;
    PayWayAdapter paymentAdapter;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;
    /**
     * Replaced by loadVipInfo. Until then the list view has no adapter, so the item listener has
     * no rows to index.
     */
    List<BuyVIPBean2.ResultBean.PaymentBean> paymentList = new ArrayList<>();

    /**
     * payCode stays empty until a payment row is clicked, and submitPayment treats an empty value
     * as no method chosen.
     */
    private String payCode = "";
    private String payTitle = "";
    /**
     * Text of the last quoted price. It stays empty if fetchPrice has not succeeded and is passed
     * to the payment screen as it is.
     */
    private String price = "";

    public VipPurchasePresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    /**
     * Both popups are created only in loadVipInfo's success callback; until then a click on either
     * layout does nothing.
     */
    public void setupListeners() {
        // Both animations are built once here and reused by every expand and collapse.
        prepareExpandAnimation();
        prepareCollapseAnimation();

        getView().getLevelLayout().setOnClickListener(view -> {
            if (usercatPopup == null) return;
            selectedTab = 1;
            // Rotates the arrow only when the popup is not already open, so a second click does
            // not spin it again; the popup's dismiss listener rotates it back.
            if (!usercatPopup.isShowing()) {
                expandArrow();
            }
            usercatPopup.showPopupWindow(getView().getLevelLayout());
        });

        getView().getTimeLayout().setOnClickListener(view -> {
            if (usertimePopup == null) return;
            selectedTab = 2;
            if (!usertimePopup.isShowing()) {
                expandArrow();
            }
            usertimePopup.showPopupWindow(getView().getTimeLayout());
        });

        getView().getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes paymentList, the list the adapter was built from in
                // loadVipInfo.
                payCode = paymentList.get(position).getCode();
                payTitle = paymentList.get(position).getTitle();
                // Marks the row in the adapter and redraws the list so the choice is visible.
                paymentAdapter.setSelectedIndex(position);
                paymentAdapter.notifyDataSetChanged();
            }
        });

    }

    // 展开箭头
    private void prepareExpandAnimation() {
        if (expandAnimation == null) {
            // Type 1 is Animation.RELATIVE_TO_SELF, so the pivot is the view's centre. The arrow
            // turns from 0 to 180 degrees over 450 ms, and setFillAfter keeps it at 180 once the
            // animation ends.
            expandAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
            expandAnimation.setDuration(450);
            expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            expandAnimation.setFillAfter(true);
        }
    }

    // 折叠箭头
    private void prepareCollapseAnimation() {
        if (collapseAnimation == null) {
            // Mirror of the expand animation: 180 back to 0 degrees about the centre, held at 0
            // when it finishes.
            collapseAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
            collapseAnimation.setDuration(450);
            collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseAnimation.setFillAfter(true);
        }
    }

    /**
     * Shared by both popups. It collapses whichever arrow selectedTab names, which is the row that
     * last opened a popup. Returning the superclass result leaves the dismiss itself to go ahead
     * as the base class decides.
     */
    private BasePopupWindow.OnDismissListener popupListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            collapseArrow();
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {

        }
    };


    // 提交支付
    public void submitPayment(String usercat_id, String usertime_id) {
        // Checks run in this order and only the first failure is shown; price is not checked.
        if (usercat_id.isEmpty()) {
            AppUtils.showToast("请选择VIP等级");

        } else if (usertime_id.isEmpty()) {
            AppUtils.showToast("请选择购买期限");

        } else if (payCode.isEmpty()) {
            AppUtils.showToast("请选择支付方式");

        } else {
            Bundle bundle = new Bundle();
            // The level and term names are read from their text views and trimmed.
            // price is whatever fetchPrice last stored.
            bundle.putParcelable("selectpayway", new SelectPayWayBean(usercat_id, getView().getLevelTextView().getText().toString().trim(), usertime_id, getView().getTimeTextView().getText().toString().trim(), payCode, payTitle, price));
            startActivity(PayVIPActivity.class, bundle);
        }
    }


    // 查询价格
    public void fetchPrice(String usercat_id, String usertime_id) {
        activity.showLoading(AppUtils.getString(R.string.please_wait));

        ApiManager.getInstance().searchCost((String) prefs.getValue("token", ""), usercat_id, usertime_id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Stored as text for submitPayment, and the view shows the same value
                            // with a ¥ prefix; for example, a price of 30 shows as ¥30.
                            price = response.getResult().getPrice() + "";
                            activity.dismissLoading();
                            getView().getPriceTextView().setText("¥" + response.getResult().getPrice());

                        }
                        , this::showError);
    }

    public void loadVipInfo() {
        activity.showLoading(AppUtils.getString(R.string.please_wait));

        ApiManager.getInstance().buyVip((String) prefs.getValue("token", ""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(successData -> {
                    activity.dismissLoading();
                    getView().getVipInfoTextView().setText(successData.getResult().getTxtinfo());

                    // The popups are created here, so the row click handlers do nothing until this
                    // call succeeds; calling it again replaces them.
                    showUsercats(successData.getResult().getUsercat());
                    showUsertimes(successData.getResult().getUsertime());

                    // paymentList and the adapter are both taken from getPayment, so click
                    // positions line up with the adapter's rows.
                    paymentList = successData.getResult().getPayment();
                    paymentAdapter = new PayWayAdapter(activity, successData.getResult().getPayment());
                    getView().getListView().setAdapter(paymentAdapter);
                }, this::showError);
    }

    private void showUsertimes(List<BuyVIPBean2.ResultBean.UsertimeBean> usertimeList) {
        usertimePopup = new UsertimePopup(activity, usertimeList);
        usertimePopup.setOnDismissListener(popupListener);
    }

    private void showUsercats(List<BuyVIPBean2.ResultBean.UsercatBean> usercatList) {
        usercatPopup = new UsercatPopup(activity, usercatList);
        usercatPopup.setOnDismissListener(popupListener);
    }

    /**
     * Closes the loading dialog, then shows the error's localized message as a toast and logs it.
     */
    private void showError(Throwable error) {
        activity.dismissLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }


    /**
     * Tab 1 animates the level arrow, tab 2 the time arrow, and any other value nothing; a missing
     * arrow view is skipped. clearAnimation first drops any rotation still running, so the new one
     * starts from its own start angle.
     */
    private void expandArrow() {
        if(selectedTab == 1) {
            if(getView().getLevelArrowView() != null) {
                getView().getLevelArrowView().clearAnimation();
                getView().getLevelArrowView().startAnimation(expandAnimation);
            }
        }

        else if(selectedTab == 2) {
            if (getView().getTimeArrowView() != null) {
                getView().getTimeArrowView().clearAnimation();
                getView().getTimeArrowView().startAnimation(expandAnimation);
            }
        }
    }

    /**
     * Uses the same tab choice as expandArrow, but with the collapse rotation.
     */
    private void collapseArrow() {
        if(selectedTab == 1) {
            if(getView().getLevelArrowView() != null) {
                getView().getLevelArrowView().clearAnimation();
                getView().getLevelArrowView().startAnimation(collapseAnimation);
            }
        }

        else if(selectedTab == 2) {
            if (getView().getTimeArrowView() != null) {
                getView().getTimeArrowView().clearAnimation();
                getView().getTimeArrowView().startAnimation(collapseAnimation);
            }
        }
    }

}
