/*
 * Shows one promotion entry. initViews styles the title bar, reads the entry id and title from the
 * Intent, and makes the phone text dial when tapped. It then asks TuiDetailPresenter to load the
 * entry, and the presenter fills the views through the UserInfoProvider getters. Every activity
 * result goes to the UMeng share API, which onDestroy releases.
 */
package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.TuiDetailPresenter;
import com.bralario.activity.view.UserInfoProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Detail screen for one promotion entry. The presenter fills the views through the
 * UserInfoProvider getters.
 */
public class TuiGuangDetailActivity extends BaseActivity implements UserInfoProvider {
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_more)
    ImageView titlebarMore;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.tuidetail_title)
    TextView tuidetail_title;
    @Bind(R.id.tuidetail_cangroy)
    TextView tuidetailCangroy;
    @Bind(R.id.tuidetail_date)
    TextView tuidetailDate;
    @Bind(R.id.tuidetail_name)
    TextView tuidetailName;
    @Bind(R.id.tuidetail_img)
    ImageView tuidetailImg;
    @Bind(R.id.tuidetail_detail)
    TextView tuidetail_detail;
    @Bind(R.id.tuidetail_phone)
    TextView tuidetail_phone;
    Context context;
    /**
     * initViews replaces this with the "id" extra, which is null if the Intent lacks it.
     */
    String tuiguangId="";

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, whose TuiDetailPresenter return type makes the cast in
        // initViews hold.
        return newPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        context=this;
        // This text is replaced a few steps later by the "title" extra.
        titlebarTitle.setText("详情");
        //修改statusbar的颜色
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        // setBackground with a Drawable needs API 16, which is the reason for the RequiresApi
        // annotation.
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarMore.setVisibility(View.VISIBLE);
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener((view) -> finish());
        tuiguangId=getIntent().getStringExtra("id");
        titlebarTitle.setText(getIntent().getStringExtra("title"));
        // The phone text view is itself the dial button. It dials its own current text, trimmed,
        // at click time.
        tuidetail_phone.setOnClickListener(view -> AppUtils.dialPhone(context,tuidetail_phone.getText().toString().trim()));
        ((TuiDetailPresenter) presenter).loadTuiDetail(tuiguangId);
    }

    protected TuiDetailPresenter newPresenter()
    {
        return new TuiDetailPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is passed to UMeng, since this screen starts no other flows that
        // return results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the share API's resources after the superclass teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuidetail;
    }

    @Override
    public TextView getTitleTextView() {
        return tuidetail_title;
    }

    @Override
    public TextView getCategoryTextView() {
        return tuidetailCangroy;
    }

    @Override
    public TextView getDateTextView() {
        return tuidetailDate;
    }

    @Override
    public TextView getAreaTextView() {
        // The area text goes into the view bound to tuidetail_name.
        return tuidetailName;
    }

    @Override
    public ImageView getPictureImageView() {
        return tuidetailImg;
    }

    @Override
    public TextView getContentTextView() {
        return tuidetail_detail;
    }

    @Override
    public TextView getPhoneTextView() {
        return tuidetail_phone;
    }

    /**
     * The share button is the title bar's more button.
     */
    @Override
    public ImageView getShareImageView() {
        return titlebarMore;
    }
}
