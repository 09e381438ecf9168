/*
 * Shows the user's invite QR image and code, and lets them share one prepared web link to QQ,
 * WeChat or WeChat Moments, or copy a link to the clipboard. Everything it shows comes from the
 * launching intent, which initView reads once. initView builds one UMWeb object that all the share
 * buttons reuse. A single static listener reports the share outcome as a toast on the main thread.
 * onActivityResult and onDestroy pass lifecycle events to UMShareAPI, so the share SDK can finish
 * and then free what it uses.
 */
package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralario.R;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.ShareBean;
import com.bralario.util.AppUtils;
import com.bralario.weight.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class InviteActivity extends BaseActivity {
    private static final String TAG = "InviteActivity";
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.invit_code)
    TextView invitCode;
    @Bind(R.id.invit_img)
    ImageView invitImg;
    @Bind(R.id.invit_weichat)
    ImageView invitWeichat;
    @Bind(R.id.invit_pengyouquan)
    ImageView invitPengyouquan;
    @Bind(R.id.invit_qq)
    ImageView invitQq;
    @Bind(R.id.invit_weibo)
    ImageView invitWeibo;
    @Bind(R.id.pop_layout)
    LinearLayout popLayout;
    Context context;
    static ShareDialog shareDialog;
    ShareBean shareBean;
    /**
     * These empty defaults are replaced in initView by getStringExtra, which returns null when an
     * extra is absent.
     */
    private String qrCode = "";
    private String qrCodeText = "";
    private String copyUrl = "";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        super.initView();
        context = this;
        titlebarTitle.setText("推荐/分享");
        // tint the status bar
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(view -> {
            finish();
        });

        // The extra keys must match those the caller puts in the intent. If "qrcode_code" is
        // missing, the code label reads "邀请码:null".
        qrCode = getIntent().getStringExtra("qrcode");
        qrCodeText = getIntent().getStringExtra("qrcode_code");
        copyUrl = getIntent().getStringExtra("copyurl");
        // image load options using the launcher icon
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_launcher);
        options.error(R.mipmap.ic_launcher);
        // Glide loads whatever URL or path qrCode holds into the image view. The launcher icon
        // stays in place while it loads and replaces it if the load fails.
        Glide.with(context).load(qrCode).apply(options).into(invitImg);
        invitCode.setText("邀请码:" + qrCodeText);

        // The intent must carry a ShareBean under "sharebean", because its image, URL, title and
        // description are read right away to build the shared web page.
        shareBean = getIntent().getParcelableExtra("sharebean");
        UMImage image = new UMImage(context, shareBean.getShare_img());

        // The page is built once here and captured by all three share listeners below, so every
        // platform shares the same title, thumbnail and description.
        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb(shareBean.getShare_url());
        web.setTitle(shareBean.getShare_tit());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareBean.getShare_des());//描述


        // This button copies copyUrl to the clipboard and confirms with a toast; it starts no
        // share.
        invitWeibo.setOnClickListener(view -> {
            AppUtils.copyToClipboard(context, copyUrl);
            AppUtils.showToast("复制成功");

        });
        // Each share button differs only in its SHARE_MEDIA value. The outcome arrives later
        // through shareListener, not as a return value.
        invitQq.setOnClickListener((view) -> {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withText(shareBean.getShare_tit())
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();

        });
        invitWeichat.setOnClickListener((view) -> {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(shareBean.getShare_tit())
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();

        });

        invitPengyouquan.setOnClickListener((view) -> {
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareBean.getShare_tit())
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();

        });

    }

    /**
     * The listener is static and has no outer activity reference, so callbacks that arrive after
     * the screen closes only show a toast.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Posting to the main looper keeps the toast on the UI thread, whichever thread the
            // share SDK uses for the callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast("分享成功");
                }
            });
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast("分享失败");
                }
            });
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast("取消分享");
                }
            });
        }

    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invite_layout;
    }

    /**
     * Results from the share apps go to UMShareAPI, so the share SDK can finish the flow it
     * started and fire shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees what UMShareAPI holds for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }
}
