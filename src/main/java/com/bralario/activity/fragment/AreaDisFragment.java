/*
 * Lets the user pick one GetAreaBean.ResultBean from a list under a parent code and reports it, or
 * a back press, to the host at level 2. The code travels from newInstance through the arguments to
 * onCreate, and initView passes it to AreaPresenter.loadAreas. The listener comes from the host in
 * onAttach and is cleared in onDetach; getListView hands out the bound list.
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
import com.bralario.activity.adapter.AreaAdapter;
import com.bralario.activity.presenter.AreaPresenter;
import com.bralario.activity.view.ListViewHost;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class AreaDisFragment extends BaseFragment implements AdapterView.OnItemClickListener, ListViewHost {
    private static final String TAG = "AreaFragment";
    /**
     * Key shared by newInstance and onCreate; both must use this constant for parentCode to
     * arrive.
     */
    private static final String PARENT_CODE = "parentCode";
    @Bind(R.id.titlebar_back)
    ImageView imBack;
    @Bind(R.id.titlebar_title)
    TextView title;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebar_re;
    @Bind(R.id.refresh_list_view)
    ListView refreshListView;
    AreaAdapter adapter;
    private OnAreaDisSelectedListener listener;
    private String parentCode;

    /**
     * Arguments, unlike fields, are restored when the system recreates the fragment, so parentCode
     * survives that.
     */
    public static AreaDisFragment newInstance(String parentCode) {
        AreaDisFragment fragment = new AreaDisFragment();
        Bundle args = new Bundle();
        args.putString(PARENT_CODE, parentCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parentCode = getArguments().getString(PARENT_CODE);
        }
    }

    /**
     * Requires API 16 for setBackground. Casting the inherited presenter to AreaPresenter only
     * holds while getPresenter below creates one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(View contentView) {
        refreshListView.setOnItemClickListener(this);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.blue));
        titlebar_re.setBackground(getResources().getDrawable(R.color.blue));
        title.setText("选择地区");
        ((AreaPresenter) presenter).loadAreas(parentCode);
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected AreaPresenter createPresenter() {
        // Hosting this fragment in an activity other than AreaSelectActivity makes this cast throw
        // ClassCastException.
        return new AreaPresenter((AreaSelectActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_area;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without OnAreaDisSelectedListener fails here at attach, so listener is set for as
        // long as the fragment is attached.
        if (context instanceof OnAreaDisSelectedListener) {
            listener = (OnAreaDisSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
    /**
     * A back press reports a null area, level 2 and position 0; nothing is sent once detached.
     */
    @OnClick(R.id.titlebar_back)
    public void click() {
        if (listener != null) {
            listener.onAreaSelected(null, 2, 0);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A non-ResultBean adapter item makes this cast throw; null items are skipped, otherwise
        // the bean and its row go out at level 2.
        GetAreaBean.ResultBean bean = (GetAreaBean.ResultBean) parent.getAdapter().getItem(position);
        if (bean != null && listener != null) {
            listener.onAreaSelected(bean, 2,position);
        }
    }

    @Override
    public ListView getListView() {
        return refreshListView;
    }

    public interface OnAreaDisSelectedListener {
        void onAreaSelected(GetAreaBean.ResultBean area, int level,int position);
    }
}
