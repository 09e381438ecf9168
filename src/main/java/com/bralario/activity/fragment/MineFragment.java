/*
 * Shows the user-center screen: the signed-in user's avatar, name, level, counts and invite code,
 * plus rows that open other screens or web pages. Login state comes from the token read from
 * PrefStore in a timer task 500 ms after each onResume; while the token is empty, most rows send
 * the user to LoginActivity. With a token, loadUserInfo fetches the profile, copies region and
 * remaining counts into AppConstants statics, stores it in userInfo and fills the views. The
 * cleanup row runs clearContacts, which deletes matched phone-book entries and then calls
 * finishClearing, which reports to the server and reloads the profile.
 */
package com.bralario.activity.fragment;

import android.content.OperationApplicationException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralario.R;
import com.bralario.activity.ApplyActivity;
import com.bralario.activity.BuyVIPActivity;
import com.bralario.activity.EditorIconActivity;
import com.bralario.activity.InviteActivity;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.MyTuiActivity;
import com.bralario.activity.ReleaseInfoActivity;
import com.bralario.api.ApiManager;
import com.bralario.app.MyApp;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.bralario.bean.ShareBean;
import com.bralario.bean.Tb_contacts;
import com.bralario.bean.UserInfoBean;
import com.bralario.util.AppConstants;
import com.bralario.util.ContactsHelper;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.util.AppUtils;
import com.bralario.weight.AlertDialogBuilder;
import com.bralario.weight.RoundImageView;
import com.bralario.weight.LoadingDialog2;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import qiu.niorgai.StatusBarCompat;

public class MineFragment extends BaseFragment {

    private static final String TAG = "MineFragment";
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.mine_headicon)
    RoundImageView mineHeadicon;
    @Bind(R.id.mine_name)
    TextView mineName;
    @Bind(R.id.mine_viplevel)
    TextView mineViplevel;
    @Bind(R.id.mine_jiansuo)
    TextView mineJiansuo;
    @Bind(R.id.mine_add)
    TextView mineAdd;
    @Bind(R.id.mine_fabu_tv)
    TextView mineFabuTv;
    @Bind(R.id.mine_tuiguang_re)
    AutoRelativeLayout mineTuiguangRe;
    @Bind(R.id.mine_fabu_re)
    AutoRelativeLayout mineFabuRe;
    @Bind(R.id.mine_clear_re)
    AutoRelativeLayout mineClearRe;
    @Bind(R.id.mine_member_re)
    AutoRelativeLayout mineMemberRe;
    @Bind(R.id.mine_vip_re)
    AutoRelativeLayout mineVipRe;
    @Bind(R.id.mine_agency_re)
    AutoRelativeLayout mineAgencyRe;
    @Bind(R.id.mine_apply_re)
    AutoRelativeLayout mineApplyRe;
    @Bind(R.id.mine_callus_re)
    AutoRelativeLayout mineCallusRe;
    @Bind(R.id.mine_about_re)
    AutoRelativeLayout mineAboutRe;
    @Bind(R.id.mine_loginout)
    Button mineLoginout;
    @Bind(R.id.mine_init_re)
    AutoRelativeLayout mine_init_re;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.mine_suggest_code)
    TextView mine_suggest_code;

    /**
     * Assigned only in the onResume timer task. loadUserInfo, clearContacts and finishClearing are
     * reached only once token is non-empty, and token is set right after this, so they never see
     * it null.
     */
    PrefStore sessionStore;
    /**
     * Empty means signed out, and every click check reads it. It stays empty until the first
     * onResume timer task runs, so a tap within 500 ms of the first resume is treated as signed
     * out.
     */
    String token = "";
    /**
     * Set only when loadUserInfo succeeds. The invite and avatar clicks do nothing until then.
     */
    UserInfoBean userInfo;
    /**
     * The onResume timer; cancelled in onPause, so its task never runs on a detached fragment.
     */
    Timer resumeTimer;

    private LoadingDialog2 loadingDialog;
    ContactsHelper contactHelper;
    /**
     * Rebuilt on each clearContacts call from the server numbers that have a phone-book name.
     */
    ArrayList<Tb_contacts> contacts;
    /**
     * Filled from the profile's share data each time the invite row is tapped.
     */
    ShareBean shareBean;


    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter; its requests go straight through ApiManager.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView(View rootView) {
        super.initView(rootView);
        titlebarTitle.setText("用户中心");
        contactHelper = new ContactsHelper();
        loadingDialog = new LoadingDialog2(getActivity());
        // Built once here and reused by the cleanup flow for its loading, success and error
        // states.
        loadingDialog.prepare().setCancelable(true).setScale(3).setDelay(3000);
        StatusBarCompat.setStatusBarColor(getActivity(),getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        // When signed in, the cached userInfo goes to MyTuiActivity; it may still be null if
        // loadUserInfo has not succeeded yet.
        mineTuiguangRe.setOnClickListener(v -> {

            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else {
                Bundle bundle  =new Bundle();
                bundle.putParcelable("userinfo",userInfo);
                openActivity(MyTuiActivity.class,bundle);
            }

        });
        mineApplyRe.setOnClickListener(v -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else {
                openActivity(ApplyActivity.class);
            }
        });

        // These four rows open web pages without a login check.
        mineVipRe.setOnClickListener(v -> openWebPage(AppConstants.userPolicy, "VIP政策"));
        mineAgencyRe.setOnClickListener(v -> openWebPage(AppConstants.agentPolicy, "代理政策"));
        mineCallusRe.setOnClickListener(v -> openWebPage(AppConstants.contactUs, "联系我们"));
        mineAboutRe.setOnClickListener(v -> openWebPage(AppConstants.aboutUs, "关于我们"));
        mineFabuRe.setOnClickListener(view -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else {
                openActivity(ReleaseInfoActivity.class);
            }
        });
        // Only a signed-out tap does anything here, and it opens LoginActivity without the toast
        // the other rows show.
        mineViplevel.setOnClickListener(v -> {
            if(token.isEmpty()){
                openActivity(LoginActivity.class);
            }
        });
        mineMemberRe.setOnClickListener(v -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else {
                openActivity(BuyVIPActivity.class);
            }
        });
        // Signed in but with no loaded profile, the tap is ignored. Otherwise the share fields are
        // copied into a fresh ShareBean, and the user code is made a String with an empty-string
        // prefix before it goes into the bundle.
        mine_init_re.setOnClickListener(v -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else if(userInfo!=null){
                shareBean = new ShareBean();
                shareBean.setShare_des(userInfo.getResult().getShare().getShare_des());
                shareBean.setShare_img(userInfo.getResult().getShare().getShare_img());
                shareBean.setShare_tit(userInfo.getResult().getShare().getShare_tit());
                shareBean.setShare_url(userInfo.getResult().getShare().getShare_url());
                Bundle bundle = new Bundle();
                bundle.putString("qrcode_code",""+userInfo.getResult().getUserinfo().getUsercode());
                bundle.putString("qrcode",userInfo.getResult().getUserinfo().getQrcode());
                bundle.putString("copyurl",userInfo.getResult().getShare().getShare_url());
                bundle.putParcelable("sharebean",shareBean);
                openActivity(InviteActivity.class,bundle);
            }
        });
        mineClearRe.setOnClickListener(v -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else {
                // The dialog shows first, and clearContacts runs one second later on the thread
                // that built the Handler, here the UI thread that delivered the click.
                loadingDialog.showLoading("通讯录正在清理中...");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        clearContacts();
                    }
                }, 1000 );
            }
        });
        // Like the invite row, this does nothing until userInfo has been loaded.
        mineHeadicon.setOnClickListener(v -> {
            if(token.isEmpty()){
                AppUtils.showToast("请先登录");
                openActivity(LoginActivity.class);
            }else if(userInfo!=null){
                Bundle bundle = new Bundle();
                bundle.putParcelable("userinfo",userInfo);
                openActivity(EditorIconActivity.class,bundle);
            }
        });
        // Both choices stop push and clear the stored session. Switching account also zeroes
        // AppConstants.surplusAddCount and replaces the screen with LoginActivity; the other
        // choice calls MyApp.exit().
        mineLoginout.setOnClickListener(v -> {
            // Back-press cancel and outside-touch dismissal are both turned off for this dialog.
            new AlertDialogBuilder(getContext()).builder().setTitle("您想要")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addButton("切换账号", AlertDialogBuilder.ButtonStyle.Red, new AlertDialogBuilder.OnButtonClickListener() {
                        @Override
                        public void onClick(int which) {
                            JPushInterface.stopPush(getContext());
                            sessionStore.clear();
                            // Reset here because this static is otherwise refreshed only by
                            // loadUserInfo.
                            AppConstants.surplusAddCount=0;
                            openActivityAndFinish(LoginActivity.class);
                        }
                    }).addButton("完全退出", AlertDialogBuilder.ButtonStyle.Red, new AlertDialogBuilder.OnButtonClickListener() {
                        @Override
                        public void onClick(int which) {
                            JPushInterface.stopPush(getContext());
                            sessionStore.clear();
                            MyApp.exit();

                        }
                    }).show();


        });


    }



    /**
     * Removes from the phone book the numbers returned by the server, then reports the cleanup.
     */
    private void clearContacts(){
        // Started empty on each run, so numbers from an earlier cleanup are not deleted again.
        contacts = new ArrayList<>();
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the dialog and contact lookups are used.
        ApiManager.getInstance().clearPhone((String) sessionStore.getValue("token",""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if(!bean.getResult().getMobiles().isEmpty()){
                        // The server's mobiles text is split into single numbers, and a number is
                        // kept only when the phone book has a non-empty name for it. For example,
                        // if only the first of three returned numbers is saved, contacts ends with
                        // one entry holding that number and its name.
                        List<String> list = AppUtils.splitToList(bean.getResult().getMobiles());
                        for (int i = 0; i < list.size(); i++) {
                            String contactname = contactHelper.getContactName(getContext(),list.get(i));
                            if(!contactname.isEmpty()){
                                        Tb_contacts contact = new Tb_contacts();
                                        contact.setNumber(list.get(i));
                                        contact.setName(contactname);
                                        contacts.add(contact);
                            }

                        }
                        // The server hears about the cleanup only after a delete with at least one
                        // match succeeds; with no match the dialog just closes. Either delete
                        // exception shows the failure message and skips finishClearing.
                        if(contacts.size()!=0){
                            try {
                                ContactsHelper.deleteContacts(getContext(),contacts);
                                finishClearing();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                loadingDialog.showError("清理失败");
                            } catch (OperationApplicationException e) {
                                e.printStackTrace();
                                loadingDialog.showError("清理失败");
                            }
                        }else {
                            loadingDialog.dismiss();
                        }
                    }else {
                        // An empty mobiles value means there is nothing to remove, so the dialog
                        // simply closes.
                        loadingDialog.dismiss();
                    }
                },e -> handleClearError(e));
    }

    private void finishClearing(){
        // Runs only after a successful delete. On success the dialog shows completion, and
        // loadUserInfo refreshes the views and the AppConstants counts.
        ApiManager.getInstance().updatePhone((String) sessionStore.getValue("token",""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    Log.e(TAG, ""+AppConstants.surplusAddCount);
                    loadingDialog.showSuccess("清理完成");
                    loadUserInfo();
                },e -> handleClearError(e));

    }


    @Override
    public void onResume() {
        super.onResume();
        // A new timer on each resume, kept in resumeTimer so onPause can cancel it before the 500
        // ms delay ends.
        Timer timer = new Timer();
        resumeTimer = timer;
        timer.schedule(new TimerTask() {
                           public void run() {
                               // The timer holds a single task, so cancelling it here ends its
                               // background thread once this run returns.
                               timer.cancel();
                               // Views may be changed only on the UI thread, while this task runs
                               // on the timer's own thread.
                               getActivity().runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // The token is re-read on every resume, so signing in or
                                       // out on another screen shows up when this one returns.
                                       sessionStore = new PrefStore(getContext());
                                       token = (String) sessionStore.getValue("token","");
                                       if(!token.isEmpty()){
                                           loadUserInfo();
                                       }
                                       // The logout button is shown only while a token is present.
                                       if(token.isEmpty()){
                                           mineLoginout.setVisibility(View.GONE);
                                       }else {
                                           mineLoginout.setVisibility(View.VISIBLE);
                                       }
                                   }
                               });
                           }
                       }
                , 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops a task that has not yet run; once it has run, the timer is already
        // cancelled and this has no further effect.
        resumeTimer.cancel();
    }

    private void loadUserInfo() {
        ApiManager.getInstance().getUserInfo((String) sessionStore.getValue("token",""))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The region fields become Strings through an empty-string prefix and are kept
                    // in shared statics, along with the remaining add and push counts.
                    AppConstants.province = ""+bean.getResult().getMerchant().getProvince();
                    AppConstants.city = ""+bean.getResult().getMerchant().getCity();
                    AppConstants.district = ""+bean.getResult().getMerchant().getDistrict();
                    AppConstants.surplusAddCount = bean.getResult().getUserinfo().getSurplus_addcount();
                    AppConstants.surplusPushCount = bean.getResult().getUserinfo().getSurplus_pushcount();
                    userInfo = bean;
                     showUserInfo(bean);
                },e -> handleLoadError(e));
    }

    private void showUserInfo(UserInfoBean bean) {
        // The launcher icon is shown while the avatar loads and whenever it fails to load.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.ic_launcher);
        options.placeholder(R.mipmap.ic_launcher);

        Glide.with(getContext()).load(bean.getResult().getUserinfo().getPicurl()).apply(options).into(mineHeadicon);
        mineName.setText(bean.getResult().getUserinfo().getUsername());
        mineViplevel.setText(bean.getResult().getUserinfo().getCatname());


        // Each count is shown with 条 appended, so a pushcount1 of 12 displays as 12条.
        mineJiansuo.setText(bean.getResult().getUserinfo().getPushcount1()+"条");
        mineAdd.setText(bean.getResult().getUserinfo().getAddcount()+"条");
        mineFabuTv.setText(bean.getResult().getUserinfo().getPushcount2()+"条");
        mine_suggest_code.setText("我的邀请码:"+bean.getResult().getUserinfo().getUsercode());
    }



    private void handleLoadError(Throwable e) {
        // Calls hideLoading from the base class, then shows and logs the error message.
        hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

    private void handleClearError(Throwable e) {
        // Used for failures of either cleanup request, with the same 清理失败 text as a failed delete.
        loadingDialog.showError("清理失败");
        LogUtil.e(e.getLocalizedMessage());
    }
}
