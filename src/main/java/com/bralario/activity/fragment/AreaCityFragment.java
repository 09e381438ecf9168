/*
 * Lets the user pick one GetAreaBean.ResultBean from a list under a given parent code and reports
 * it, or a back press, to the host activity at level 1. newInstance puts the code in the
 * arguments, onCreate reads it back, and initView has a CityPresenter load cities for it.
 * Callbacks go through the listener that onAttach takes from the host and onDetach clears.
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
import com.bralario.activity.presenter.CityPresenter;
import com.bralario.activity.view.ListViewContainer;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class AreaCityFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListViewContainer {
    private static final String TAG = "AreaFragment";
    private static final String PARENT_CODE = "parentCode";
    @Bind(R.id.titlebar_back)
    ImageView imBack;
    @Bind(R.id.titlebar_title)
    TextView title;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebar_re;
    @Bind(R.id.refresh_list_view)
    ListView refreshListView;

    private OnAreaCitySelectedListener listener;
    private String parentCode;

    /**
     * Keeping parentCode in the arguments Bundle lets it return when the system recreates the
     * fragment, which a plain field would not.
     */
    public static AreaCityFragment newInstance(String parentCode) {
        AreaCityFragment fragment = new AreaCityFragment();
        Bundle args = new Bundle();
        args.putString(PARENT_CODE, parentCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments parentCode stays null, and loadCities then receives null.
        if (getArguments() != null) {
            parentCode = getArguments().getString(PARENT_CODE);
        }
    }

    /**
     * A back press sends a null area with level 1 and position 0; the null area is what sets it
     * apart from a pick.
     */
    @OnClick(R.id.titlebar_back)
    public void click() {
        if (listener != null) {
            listener.onAreaSelected(null, 1, 0);
        }
    }

    /**
     * setBackground needs API 16. The inherited presenter is cast to CityPresenter to match what
     * getPresenter creates, so another presenter type would make that cast throw.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(View contentView) {
        refreshListView.setOnItemClickListener(this);
        StatusBarCompat.setStatusBarColor(getActivity(),getResources().getColor(R.color.blue));
        titlebar_re.setBackground(getResources().getDrawable(R.color.blue));
        title.setText("选择地区");
        ((CityPresenter) presenter).loadCities(parentCode);
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected CityPresenter createPresenter() {
        return new CityPresenter((AreaSelectActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach unless the host implements OnAreaCitySelectedListener.
        if (context instanceof OnAreaCitySelectedListener) {
            listener = (OnAreaCitySelectedListener) context;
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
        // The adapter must hold GetAreaBean.ResultBean items or this cast throws; a null item is
        // ignored, and the bean itself goes to the listener.
        GetAreaBean.ResultBean bean = (GetAreaBean.ResultBean) parent.getAdapter().getItem(position);
        if (bean != null && listener != null) {
            listener.onAreaSelected(bean, 1, position);
        }
    }

    @Override
    public ListView getListView() {
        return refreshListView;
    }

    public interface OnAreaCitySelectedListener {

        void onAreaSelected(GetAreaBean.ResultBean area, int level, int position);
    }
}
