/*
 * Shows an address picker on the right of the screen, and it is built and shown from inside the
 * constructor. A ViewPagerAdapter behind the tab strip and ViewPager does the choosing. The popup
 * only relays the adapter's result to the one listener set through setOnAddressChooseListener.
 * While the popup is open, the activity window's alpha is 0.5, and the dismiss listener restores
 * it to 1.0.
 */
package com.bralario.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.activity.adapter.ViewPagerAdapter;
import com.bralario.app.MyApp;
import com.bralario.bean.AreaBean;
import com.bralario.weight.SlidingTabLayout;

public class FilterPopup extends PopupWindow {
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    Activity activity;
    TextView completeText;
    TextView cancelText;

    public FilterPopup(Context context,Activity activity) {
        super(context);
        initView(activity);
    }

    public void initView(Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = layoutInflater.inflate(R.layout.show_filter_layout, null);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.st_city);
        viewPager=(ViewPager)contentView.findViewById(R.id.vp_address);
        completeText = (TextView) contentView.findViewById(R.id.complete_tv);
        cancelText = (TextView) contentView.findViewById(R.id.cancel_tv);
        this.setContentView(contentView);
        // Integer division runs first, so the remainder is lost: a screenWidth of 1082 gives 1082
        // / 5 = 216, then 216 * 4 = 864.
        this.setWidth(MyApp.screenWidth / 5 * 4);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationRightFade);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Alpha is lowered before showing, and DismissListener, set on the next line, restores it
        // whenever the popup closes.
        setWindowAlpha(0.5f);
        setOnDismissListener(new DismissListener());
        View rootView = activity.getLayoutInflater().inflate(R.layout.activity_main, null);
        // The popup is shown here in the constructor, so callers never call a show method, and the
        // adapter and handlers are wired after the window is already on screen.
        this.showAtLocation(rootView, Gravity.RIGHT, 0, 1000);
        adapter = new ViewPagerAdapter(activity, viewPager);
        viewPager.setAdapter(adapter);
        // Up to three pages on each side of the current one stay alive instead of being destroyed
        // when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // Done only asks the adapter to complete, and this handler does not dismiss the popup
        // itself.
        completeText.setOnClickListener(view->{
            adapter.complete();
        });
        cancelText.setOnClickListener(view->{
            dismiss();
        });
        // The adapter's choice is relayed unchanged, and if no listener has been set by the time a
        // choice is made, the choice is dropped.
        adapter.setOnAddressChooseListener(new ViewPagerAdapter.OnAddressChooseListener() {
            @Override
            public void onAddressChoose(String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId) {
                if(listener!=null)listener.onAddressChoose(provinceName, cityName, districtName, provinceId, cityId, districtId);
            }
        });

        // 点击内容区域上方的空白处时关闭弹窗
        contentView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int topHeight=contentView.findViewById(R.id.ll).getTop();
                        int y= (int) event.getY();
                        int action= event.getAction();
                        // Only the release is checked, so a press that ends above ll dismisses
                        // even if it started lower, and returning true for every event keeps the
                        // gesture on this view so that ACTION_UP arrives.
                        if(action== MotionEvent.ACTION_UP){
                            if(y<topHeight){
                                dismiss();
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * 设置窗口的透明度
     *
     * @param alpha the alpha
     */
    public void setWindowAlpha(float alpha) {
        // This changes the attributes of the whole activity window, not the popup.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }
    public void setArea(AreaBean bean) {
        adapter.setArea(bean);
    }

    // 弹窗关闭时恢复窗口透明度
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
    /**
     * The field holds at most one listener; each call to setOnAddressChooseListener replaces the
     * previous one, and passing null turns relaying off.
     */
    private AddressChooseListener listener;
    public interface AddressChooseListener {
        void onAddressChoose(String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId);
    }

    public void setOnAddressChooseListener(AddressChooseListener listener) {
        this.listener = listener;
    }
}
