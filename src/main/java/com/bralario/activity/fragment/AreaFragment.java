/*
 * Lets the user pick a GetAreaBean.ResultBean from a list that needs no parent code and reports
 * it, or a back press, to the host at level 0. initView has a ProvincePresenter load the list with
 * no argument, and the listener is taken from the host in onAttach and cleared in onDetach.
 */
package com.bralario.activity.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralario.R;
import com.bralario.activity.AreaSelectActivity;
import com.bralario.activity.presenter.ProvincePresenter;
import com.bralario.activity.view.ListViewOwner;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class AreaFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListViewOwner {
    private static final String TAG = "AreaFragment";
    @Bind(R.id.titlebar_back)
    ImageView imBack;
    @Bind(R.id.titlebar_title)
    TextView title;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebar_re;
    @Bind(R.id.refresh_list_view)
    ListView refreshListView;
    private OnAreaSelectedListener listener;

    public static AreaFragment newInstance() {
        return new AreaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * A back press sends a null area at level 0 with position 0, and only while a listener is
     * attached.
     */
    @OnClick(R.id.titlebar_back)
    public void click() {
        if (listener != null) {
            listener.onAreaSelected(null, 0, 0);
        }
    }
    /**
     * Runs the base initView before its own setup; setBackground needs API 16. The presenter cast
     * to ProvincePresenter matches what getPresenter creates.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        StatusBarCompat.setStatusBarColor(getActivity(),getResources().getColor(R.color.blue));
        titlebar_re.setBackground(getResources().getDrawable(R.color.blue));
        refreshListView.setOnItemClickListener(this);
        title.setText("选择地区");
        ((ProvincePresenter) presenter).loadAreas();
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected ProvincePresenter createPresenter() {
        // Fails with ClassCastException unless the host activity is an AreaSelectActivity.
        return new ProvincePresenter((AreaSelectActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws during attach unless the host implements OnAreaSelectedListener, so listener is
        // non-null until onDetach.
        if (context instanceof OnAreaSelectedListener) {
            listener = (OnAreaSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items must be GetAreaBean.ResultBean or the cast throws; null items are skipped.
        GetAreaBean.ResultBean bean = (GetAreaBean.ResultBean) parent.getAdapter().getItem(position);
        if (bean != null && listener != null) {
            // The listener gets a fresh bean carrying only area_id and area_name from the clicked
            // one, so its other fields stay at their defaults and changes to it leave the
            // adapter's item alone.
            GetAreaBean.ResultBean resultBean = new GetAreaBean.ResultBean();
            resultBean.setArea_id(bean.getArea_id());
            resultBean.setArea_name(bean.getArea_name());
            listener.onAreaSelected(resultBean, 0, position);
        }
    }

    @Override
    public ListView getListView() {
        return refreshListView;
    }

    public interface OnAreaSelectedListener {

        void onAreaSelected(GetAreaBean.ResultBean area, int level, int position);
    }
}
