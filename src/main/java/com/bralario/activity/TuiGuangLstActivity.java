/*
 * Lists promotion entries of one category in a pull-to-refresh list, filtered by area. initViews
 * reads the category id, name and type from the Intent and sets up the title bar and list. It then
 * calls TuiListPresenter.applyFilter with type, category and the three area ids, followed by
 * loadPage; each filter change repeats that pair of calls in the same order. The right title
 * button clears the area ids and opens a FilterPopup that the presenter fills with areas. A choice
 * in the popup passes through the private applyFilter, which stores the ids, retitles the button
 * and reloads.
 */
package com.bralario.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.popup.FilterPopup;
import com.bralario.activity.presenter.TuiListPresenter;
import com.bralario.activity.view.RecyclerViewProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class TuiGuangLstActivity extends BaseActivity implements RecyclerViewProvider {
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.tuilst)
    FamiliarRefreshRecyclerView tuilst;
    @Bind(R.id.titlebar_right)
    TextView titlebar_right;
    Context context;
    /**
     * A new popup replaces this one on every tap of the filter button.
     */
    FilterPopup cityFilterPopup;

    /**
     * The category and type come from the Intent. They stay fixed for the screen's life and are
     * passed with every filter call.
     */
    String categoryId = "";
    String categoryName="";
    String typeId = "";//分类类型
    //过滤参数
    String provinceId = "";
    String cityId = "";
    String districtId = "";


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * setBackground needs API 16. The first page loads at the end with all three area filters
     * still empty.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        context = this;
        categoryId = getIntent().getStringExtra("cat_id");
        categoryName = getIntent().getStringExtra("cat_name");
        typeId = getIntent().getStringExtra("type_id");
        titlebarTitle.setText(categoryName);
        //修改statusbar的颜色
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener((view) -> finish());
        titlebar_right.setVisibility(View.VISIBLE);
        titlebar_right.setText("筛选城市");
        titlebar_right.setOnClickListener(view->{
            // Clearing first means a shallower choice drops deeper ids. For example, after a
            // district filter, picking only a province leaves cityId and districtId empty.
            provinceId = "";
            cityId = "";
            districtId = "";
            //显示选择城市的对话框
            cityFilterPopup = new FilterPopup(context,this);
            // A freshly inflated copy of this screen's layout serves as the anchor view. The popup
            // is placed at the right edge, offset 1000 pixels down.
            View root = getLayoutInflater().inflate(R.layout.tuiguanglst_layout, null);
            cityFilterPopup.showAtLocation(root, Gravity.RIGHT, 0, 1000);
            ((TuiListPresenter) presenter).loadAreas(cityFilterPopup);
            //监听取值
            cityFilterPopup.setOnAddressChooseListener(new FilterPopup.AddressChooseListener() {
                @Override
                public void onAddressChoose(String provinceName, String cityName, String districtName, String provinceVal, String cityVal, String districtVal) {
                    // All six names and values go to applyFilter, and the popup closes after the
                    // choice is handled.
                    applyFilter(provinceName,cityName,districtName,provinceVal,cityVal,districtVal);
                    cityFilterPopup.dismiss();
                }
            });
        });
        // Four opaque ARGB colours, cycled by the pull-to-refresh indicator.
        tuilst.setColorSchemeColors(0xffff5000, 0xffff0000, 0xffffff00, 0xff00ff00);
        tuilst.setPullRefreshEnabled(true);//设置下拉刷新
        // DefaultItemAnimator animates item inserts and removals in the inner list.
        tuilst.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((TuiListPresenter) presenter).applyFilter(typeId, categoryId, provinceId, cityId, districtId);
        ((TuiListPresenter) presenter).loadPage();
    }
    /**
     * A name equal to "请选择" marks that level as not chosen. No province means no change at all.
     * Otherwise the deepest chosen level names the title button. For example, a province plus
     * "请选择" for city sets only provinceId. Names must not be null, because equals is called on them.
     */
    private void applyFilter(String provinceName, String cityName, String districtName,
                             String provinceVal, String cityVal, String districtVal) {
        // Example: names "P", "C", "请选择" with values "1", "2", "3" take the middle branch. The
        // button then reads "C", provinceId is "1", cityId is "2", and districtId stays "" from
        // the reset.
        if (!provinceName.equals("请选择")) {
            if (cityName.equals("请选择")) {
                titlebar_right.setText(provinceName);
                provinceId = provinceVal;
                ((TuiListPresenter) presenter).applyFilter(typeId, categoryId, provinceId, cityId, districtId);
                ((TuiListPresenter) presenter).loadPage();
            } else if (districtName.equals("请选择")) {
                titlebar_right.setText(cityName);
                provinceId = provinceVal;
                cityId = cityVal;
                ((TuiListPresenter) presenter).applyFilter(typeId, categoryId, provinceId, cityId, districtId);
                ((TuiListPresenter) presenter).loadPage();
            } else {
                titlebar_right.setText(districtName);
                provinceId = provinceVal;
                cityId = cityVal;
                districtId = districtVal;
                ((TuiListPresenter) presenter).applyFilter(typeId, categoryId, provinceId, cityId, districtId);
                ((TuiListPresenter) presenter).loadPage();
            }
        }
    }
    /**
     * Supplies the TuiListPresenter that createPresenter returns, so the casts of presenter in
     * this class hold.
     */
    protected TuiListPresenter newPresenter() {
        return new TuiListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuiguanglst_layout;
    }

    /**
     * The presenter reaches the list through this getter.
     */
    @Override
    public FamiliarRefreshRecyclerView getRecyclerView() {
        return tuilst;
    }
}
