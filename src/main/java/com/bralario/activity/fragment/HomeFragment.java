/*
 * The home screen: a refreshable list whose header holds a banner, area, industry and keyword
 * filters, and add and search buttons, with GetHomeLstPresenter doing the loading. initView
 * inflates the header, wires the click handlers and attaches the header to the list, then has the
 * presenter set and bind its listeners. The handlers read the token that onResume loads from
 * PrefStore and the industryId and areaId filters. The industry filter comes back through
 * onActivityResult and the area filter through the popup callback. Group names arrive as
 * HomeEventBean events and go to the presenter.
 */
package com.bralario.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.ApplyActivity;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.SelectIndustryActivity;
import com.bralario.activity.popup.FilterPopup;
import com.bralario.activity.popup.InputPopup;
import com.bralario.activity.presenter.GetHomeLstPresenter;
import com.bralario.activity.view.BannerPageProvider;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetIndustryBean;
import com.bralario.bean.HomeEventBean;
import com.bralario.util.AppUtils;
import com.bralario.util.PrefStore;
import com.bralario.weight.Banner;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements BannerPageProvider {

    @Bind(R.id.titlebar_more)
    ImageView titlebar_more;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebar_re;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.recyclerView)
    FamiliarRefreshRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    Banner banner;
    LayoutInflater layoutInflater;
    InputPopup groupNamePopup;
    TextView keywordView, addView;           //关键字，新增字
    TextView searchView;    //查询

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy; onGroupNameEntered receives HomeEventBean only
        // while this registration holds.
        EventBus.getDefault().register(this);//EventBus 注册订阅者
        layoutInflater = LayoutInflater.from(getContext());

        titlebar_re.setBackground(getResources().getDrawable(R.color.blue));
        titlebar_more.setVisibility(View.VISIBLE);
        // One input popup is created here and reused for every click on the add label.
        groupNamePopup = new InputPopup(getActivity());
        qiu.niorgai.StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.blue));
        titlebar_re.setBackground(getResources().getDrawable(R.color.blue));
        // The header is inflated with no parent, so its children are found through headerView
        // rather than the fragment layout. It joins the list only when it is added as a header
        // further down.
        headerView = layoutInflater.inflate(R.layout.home_header, null);
        addView = (TextView) headerView.findViewById(R.id.home_header_add);
        banner = (Banner) headerView.findViewById(R.id.banner);
        areaView = (TextView) headerView.findViewById(R.id.home_header_area);
        industryView = (TextView) headerView.findViewById(R.id.home_header_industry);
        keywordView = (TextView) headerView.findViewById(R.id.home_header_keyword);
        agentView = (TextView) headerView.findViewById(R.id.home_header_dailishang);
        searchView = (TextView) headerView.findViewById(R.id.home_header_search);
        textingView = (TextView) headerView.findViewById(R.id.home_header_texting);

        // A click does something only while the agent label reads "申请代理"; with any other text on
        // the label the click is ignored.
        agentView.setOnClickListener(view1 -> {
            if (agentView.getText().toString().trim().equals("申请代理")) {
                openActivity(ApplyActivity.class);
            }
        });
        addView.setOnClickListener(view1 -> {
            // token stays "" until onResume reads it, so an empty token is taken to mean not
            // logged in. The user gets a toast and the login screen instead of the popup.
            if (token.isEmpty()) {
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            } else {
                groupNamePopup.showPopupWindow();
            }
        });
        // Search sends the current industryId, areaId and keyword text to the presenter before
        // loading. An unchosen filter is sent as "".
        searchView.setOnClickListener(view1 -> {
            if (token.isEmpty()) {
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            } else {
                ((GetHomeLstPresenter) presenter).setFilter(industryId, areaId, keywordView.getText().toString());
                ((GetHomeLstPresenter) presenter).loadStoreList();
            }
        });
        // Request code 10 is the one onActivityResult checks for the chosen industry.
        industryView.setOnClickListener(view1 -> openActivityForResult(SelectIndustryActivity.class, 10));
        areaView.setOnClickListener(view1 -> {
            // Each click builds a new popup. The presenter fills it with the areas, and a chosen
            // address updates the area filter and closes the popup.
            areaPopup = new FilterPopup(getContext(), getActivity());
            // The popup is shown right-aligned and offset 1000 pixels down.
            areaPopup.showAtLocation(getActivity().getLayoutInflater().inflate(R.layout.fragment_home, null), Gravity.RIGHT, 0, 1000);
            ((GetHomeLstPresenter) presenter).loadAreas(areaPopup);
            areaPopup.setOnAddressChooseListener(new FilterPopup.AddressChooseListener() {
                @Override
                public void onAddressChoose(String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId) {
                    updateArea(provinceName, cityName, districtName, provinceId, cityId, districtId);
                    areaPopup.dismiss();
                }
            });
        });
        // Pull-to-refresh and load-more are both switched off below, so the list changes only when
        // the presenter loads it.
        recyclerView.setColorSchemeColors(0xFFFF5000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        FamiliarRecyclerView familiarRecyclerView = recyclerView.getFamiliarRecyclerView();
        // Adding the header to the inner list makes the banner and filters scroll together with
        // the items.
        familiarRecyclerView.addHeaderView(headerView);
        familiarRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((GetHomeLstPresenter) presenter).setListeners();
        ((GetHomeLstPresenter) presenter).bindListeners();
    }

    View headerView;
    TextView textingView;
    TextView agentView;      //代理字
    TextView areaView;       //地区
    PrefStore preferences;
    FilterPopup areaPopup;
    /**
     * industryId, areaId and token all start as "", so the click handlers never see null and ""
     * stands for no filter or no login.
     */
    private String industryId = "";
    private String areaId = "";
    private String token = "";
    TextView industryView;    //行业

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the area filter is cleared when the view is torn down; industryId keeps its last
        // value.
        areaId = "";
    }

    //显示地址
    private void updateArea(String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId) {
        // "请选择" marks an unchosen level, and the deepest chosen level wins. A province alone uses
        // provinceId, a city without a district uses cityId, and all three use districtId. With no
        // province chosen, nothing changes.
        if (!provinceName.equals("请选择")) {
            if (cityName.equals("请选择")) {
                areaView.setText(provinceName);
                areaId = provinceId;
            } else if (districtName.equals("请选择")) {
                areaView.setText(cityName);
                areaId = cityId;
            } else {
                areaView.setText(districtName);
                areaId = districtId;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on every resume, so a login finished in LoginActivity counts as
        // soon as the user returns.
        preferences = new PrefStore(getContext());
        token = (String) preferences.getValue("token", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed selection leaves the industry filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                // The picked industry is read as a Parcelable under "result". Its cat_id is turned
                // into a string by appending "", so 12 becomes "12".
                GetIndustryBean.ResultBean industryBean = data.getExtras().getParcelable("result");
                industryView.setText(industryBean.getCat_name());
                industryId = industryBean.getCat_id() + "";
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it, so the
     * presenter is always called from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupNameEntered(HomeEventBean event) {
        ((GetHomeLstPresenter) presenter).addContacts(event.getGroupName());
    }

    protected GetHomeLstPresenter newPresenter() {
        // The cast requires the fragment's context to be a MainActivity, or creating the presenter
        // throws ClassCastException.
        return new GetHomeLstPresenter((MainActivity) getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner auto-plays only between onStart and onStop, so it pauses while the fragment
        // is not visible.
        banner.stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    /**
     * These getters are how the presenter reaches the header views, the list and the title bar
     * icon it fills and listens to.
     */
    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public TextView getAgentTextView() {
        return agentView;
    }

    @Override
    public FamiliarRefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getTextingTextView() {
        return textingView;
    }

    @Override
    public Banner getBanner() {
        return banner;
    }

    @Override
    public ImageView getShareImageView() {
        // The share image is the title bar's more icon, which initView makes visible.
        return titlebar_more;
    }
}
