/*
 * Runs the VIP purchase screen, where the user picks a membership level and a duration, sees a
 * price and pays. VipPurchasePresenter receives this activity, which implements ItemViewProvider
 * and hands out its views through the getters. initView wires the buttons and asks the presenter
 * to set up listeners and load membership info. Selections arrive as BuyVipBean events on the
 * EventBus; they update levelId and timeId and request a price once both are set. The activity
 * registers with the EventBus in initView and unregisters in onDestroy.
 */
package com.bralario.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.VipPurchasePresenter;
import com.bralario.activity.view.ItemViewProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.BuyVipBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class BuyVIPActivity extends BaseActivity implements ItemViewProvider {

    private static final String TAG = "BuyVIPActivity";
    /**
     * Set to the latest instance in initView; cleared when that instance is destroyed.
     */
    public static Activity instance = null;
    Context context;
    @Bind(R.id.buy_endtime)
    TextView buy_endtime;
    @Bind(R.id.buy_pay_way)
    ListView buy_pay_way;
    @Bind(R.id.textview)
    TextView textview;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.arrow2)
    ImageView arrow2;
    @Bind(R.id.buyvip_pay)
    Button buyvip_pay;
    @Bind(R.id.buyvip_sp)
    TextView buyvipSp;
    @Bind(R.id.buyvip_buytime_sp)
    TextView buyvipBuytimeSp;
    @Bind(R.id.buyvip_level_re)
    AutoRelativeLayout buyvipLevelRe;
    @Bind(R.id.buyvip_time_re)
    AutoRelativeLayout buyvipTimeRe;

    @Bind(R.id.buyvip_total)
    TextView buyvip_total;

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;

    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;

    /**
     * Both ids stay empty until the matching option event arrives. fetchPrice is only called when
     * both are non-empty, while submitPayment receives them as they stand, possibly empty.
     */
    String levelId = "";
    String timeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.buyvip;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        context = this;
        instance = this;

        titlebarTitle.setText("会员购买");

//       EventBus注册
        EventBus.getDefault().register(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));

        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(v -> finish());
        // The lambda reads levelId and timeId at click time, not when the listener is set, so it
        // always sends the latest selection.
        buyvip_pay.setOnClickListener(v -> ((VipPurchasePresenter) presenter).submitPayment(levelId, timeId));

        ((VipPurchasePresenter) presenter).setupListeners();
        ((VipPurchasePresenter) presenter).loadVipInfo();


    }

    protected VipPurchasePresenter newPresenter() {
        return new VipPurchasePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipOptionSelected(BuyVipBean buyvipbean) {

        switch (buyvipbean.getPosition()) {
            case 1:
                buyvipSp.setText(buyvipbean.getCatname());
                levelId = buyvipbean.getCatid();
                if (!levelId.isEmpty() && !timeId.isEmpty()) {
                    ((VipPurchasePresenter) presenter).fetchPrice(levelId, timeId);
                }

                break;
            case 2:
                buyvipBuytimeSp.setText(buyvipbean.getCatname());
                timeId = buyvipbean.getCatid();

                if (!levelId.isEmpty() && !timeId.isEmpty()) {
                    ((VipPurchasePresenter) presenter).fetchPrice(levelId, timeId);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // instance is cleared only when it still points at this object, so a newer instance set by
        // a later initView is kept.
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
//        EventBus取消注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public TextView getVipInfoTextView() {
        return buy_endtime;
    }

    @Override
    public TextView getLevelTextView() {
        return buyvipSp;
    }

    @Override
    public ImageView getLevelArrowView() {
        return arrow;
    }

    @Override
    public TextView getTimeTextView() {
        return buyvipBuytimeSp;
    }

    @Override
    public ImageView getTimeArrowView() {
        return arrow2;
    }

    @Override
    public ListView getListView() {
        return buy_pay_way;
    }

    @Override
    public AutoRelativeLayout getTimeLayout() {
        return buyvipTimeRe;
    }

    @Override
    public AutoRelativeLayout getLevelLayout() {
        return buyvipLevelRe;
    }

    @Override
    public TextView getPriceTextView() {
        return buyvip_total;
    }

    @Override
    public Button getButton() {
        return buyvip_pay;
    }
}
