/*
 * Covers buying VIP through BuyVIPActivity and PayVIPActivity, the Alipay and WeChat payment
 * answers, and the agent application in ApplyActivity, all against the server. A purchase goes
 * like this: pick a level and a term from popups, wait for the server price, pick a pay way, tap
 * pay, then build PayVIPActivity from the started intent and pay there. Popups are windows of
 * their own, so they are reached through WindowManagerGlobal's private root-view list rather than
 * through the activity. The buy controller and PayTask's test result are shared within a case and
 * reset in tearDown.
 */
package com.bralario;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bralario.activity.ApplyActivity;
import com.bralario.activity.BuyVIPActivity;
import com.bralario.activity.PayVIPActivity;
import com.bralario.util.WeChatPay;
import com.bralario.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy VIP and pay, apply to be an agent. */
public class VipTest extends AppTest {
    /**
     * Holds the controller of the latest BuyVIPActivity. Each openBuy replaces it, so cases that
     * order twice destroy the old one first, and tearDown destroys the last one.
     */
    private ActivityController<BuyVIPActivity> buy;

    @After
    public void tearDown() {
        // Puts the Alipay result back to 4000, the unpaid status the first payment case expects,
        // so a 6001 or 9000 set by another case does not carry over.
        PayTask.setResultStatusForTest("4000");
        if (buy != null) buy.destroy();
    }

    private BuyVIPActivity openBuy() {
        buy = Robolectric.buildActivity(BuyVIPActivity.class).setup();
        BuyVIPActivity a = buy.get();
        ListView ways = a.findViewById(R.id.buy_pay_way);
        waitFor(() -> ways.getAdapter() != null);
        return a;
    }

    /** Opens a row's popup (the window shown last) and taps its row-th line. */
    private void pick(Activity a, int rowId, int row) {
        a.findViewById(rowId).performClick();
        // mViews holds the root view of every window added so far, oldest first, so the last entry
        // is the popup the click just opened.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        tapRow(roots.get(roots.size() - 1).findViewById(R.id.popup_list), row);
    }

    private static void tapRow(ListView list, int row) {
        // The row view is built fresh from the adapter and passed with the row number as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Chooses level 黄金会员, term 三个月 and the given pay way, pays and opens PayVIPActivity. */
    private PayVIPActivity order(int payRow) {
        BuyVIPActivity a = openBuy();
        pick(a, R.id.buyvip_level_re, 0);
        pick(a, R.id.buyvip_time_re, 1);
        // The total comes from a server price request made after both choices, so it is awaited;
        // level row 0 with term row 1 costs 80.00.
        waitFor(() -> text(a, R.id.buyvip_total).equals("¥80.00"));
        tapRow(a.findViewById(R.id.buy_pay_way), payRow);
        a.findViewById(R.id.buyvip_pay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayVIPActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PayVIPActivity.class, next).setup().get();
    }

    @Test
    public void buysVipAndPaymentStaysUnpaid() {
        loginAs("13900150001");
        BuyVIPActivity a = openBuy();
        assertEquals("开通VIP会员，可添加更多商家号码、发布更多推广信息。", text(a, R.id.buy_endtime));
        pick(a, R.id.buyvip_level_re, 1);
        assertEquals("钻石会员", text(a, R.id.buyvip_sp));
        // With a level chosen but no term yet, the total reads ¥0.
        assertEquals("¥0", text(a, R.id.buyvip_total));
        pick(a, R.id.buyvip_time_re, 2);
        assertEquals("一年", text(a, R.id.buyvip_buytime_sp));
        waitFor(() -> text(a, R.id.buyvip_total).equals("¥598.00"));
        ListView ways = a.findViewById(R.id.buy_pay_way);
        tapRow(ways, 1);
        for (int i = 0; i < 2; i++) {
            ImageView mark = ways.getAdapter().getView(i, null, ways).findViewById(R.id.payway_status);
            // Views rebuilt from the adapter show the current choice: only row 1, the one tapped,
            // has the selected mark.
            assertEquals(i == 1 ? R.mipmap.paysel : R.mipmap.payunsel, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        a.findViewById(R.id.buyvip_pay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        PayVIPActivity pay = Robolectric.buildActivity(PayVIPActivity.class, next).setup().get();
        assertEquals("钻石会员", text(pay, R.id.payvip_level));
        assertEquals("一年", text(pay, R.id.payvip_time));
        assertEquals("支付宝支付", text(pay, R.id.payvip_payway));
        assertEquals("¥598.00", text(pay, R.id.payvip_cost));

        pay.findViewById(R.id.payway_pay).performClick();
        // With the default Alipay result 4000, the payment fails and both screens stay open.
        waitForToast("支付失败:4000 未支付");
        assertFalse(pay.isFinishing());
        assertFalse(a.isFinishing());
        Map<String, Object> o = last(server.orders());
        assertEquals("13900150001", o.get("mobile"));
        assertEquals("598.00", o.get("price"));
        assertEquals("unpaid", o.get("status"));
        // The order is stored as unpaid and the user's level stays 1; nothing on this path marks
        // an order paid.
        assertEquals(1, ((Number) server.userData("13900150001").get("level")).intValue());
    }

    private static <T> T last(List<T> l) {
        return l.get(l.size() - 1);
    }

    @Test
    public void levelAndTermRowsWaitForTheVipInfo() {
        loginAs("13900160004");
        // Going offline before setup makes the VIP info request fail, so only a toast shows.
        // Tapping the level and term rows then opens no window, and the root-view count stays the
        // same.
        offline();
        buy = Robolectric.buildActivity(BuyVIPActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        int shown = roots.size();
        buy.get().findViewById(R.id.buyvip_level_re).performClick();
        buy.get().findViewById(R.id.buyvip_time_re).performClick();
        assertEquals(shown, roots.size());
    }

    @Test
    public void payChecksLevelTermAndWayInOrder() {
        loginAs("13900150002");
        BuyVIPActivity a = openBuy();
        View pay = a.findViewById(R.id.buyvip_pay);
        // The checks run level, then term, then way, and each refusal stops before any activity
        // starts.
        pay.performClick();
        assertEquals("请选择VIP等级", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.buyvip_level_re, 0);
        pay.performClick();
        assertEquals("请选择购买期限", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.buyvip_time_re, 0);
        waitFor(() -> text(a, R.id.buyvip_total).equals("¥30.00"));
        pay.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void payFailureCancelAndTestSetSuccess() {
        loginAs("13900150003");
        // Row 0 is WeChat. With WeChat not installed, the client fails with code 1, yet the server
        // has already recorded the order with code weixin.
        PayVIPActivity pay = order(0);
        assertEquals("微信支付", text(pay, R.id.payvip_payway));
        pay.findViewById(R.id.payway_pay).performClick();
        waitForToast("支付失败:1 未安装微信或者微信版本过低");
        assertEquals("weixin", last(server.orders()).get("code"));
        assertFalse(pay.isFinishing());
        // order replaces buy, so the previous purchase screen is destroyed first.
        buy.destroy();

        PayTask.setResultStatusForTest("6001");
        pay = order(1);
        pay.findViewById(R.id.payway_pay).performClick();
        waitForToast("取消了支付");
        assertFalse(pay.isFinishing());
        buy.destroy();

        PayTask.setResultStatusForTest("9000");
        pay = order(1);
        pay.findViewById(R.id.payway_pay).performClick();
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        // Alipay status 9000 closes both the pay screen and the buy screen, while the server's
        // order stays unpaid.
        assertTrue(buy.get().isFinishing());
        assertEquals("unpaid", last(server.orders()).get("status"));
    }

    /** WeChat's part: installed with its signature, then answering the pay request as it does. */
    private void installWeChat() throws Exception {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The signature is the SDK's own WX_APP_SIGNATURE, read by reflection. The metadata
        // declares a pay-capable SDK version and a pay entry class, so the SDK treats this package
        // as a WeChat able to pay.
        wx.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(context().getPackageManager()).installPackage(wx);
    }

    private void weChatAnswers(int errCode) throws Exception {
        // The pay request is started from the application context, so it is awaited and taken from
        // the application's shadow rather than the activity's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent req = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The answer goes out through the SDK's sender from a com.tencent.mm package context. It
        // carries the PayResp in the bundle with the token key set and is addressed to
        // WXPayEntryActivity, which must finish at once after handing the result on.
        MMessageActV2.send(context().createPackageContext("com.tencent.mm", 0), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void weChatAnswerReachesPayScreen() throws Exception {
        // WeChatPay keeps a static instance; clearing it makes this case start with a new one
        // rather than one left by an earlier case.
        ReflectionHelpers.setStaticField(WeChatPay.class, "instance", null);
        installWeChat();
        loginAs("13900150006");
        PayVIPActivity pay = order(0);
        pay.findViewById(R.id.payway_pay).performClick();
        // errCode -2 ends in the cancel toast with the pay screen still open; 0 below ends in
        // success with both screens finished.
        weChatAnswers(-2);
        assertEquals("取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        buy.destroy();

        pay = order(0);
        pay.findViewById(R.id.payway_pay).performClick();
        weChatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(buy.get().isFinishing());
        assertEquals("unpaid", last(server.orders()).get("status"));
        assertEquals(1, ((Number) server.userData("13900150006").get("level")).intValue());
    }

    @Test
    public void applicationReachesBackend() {
        loginAs("13900150004");
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.apply_area)).setText("广州市");
        ((TextView) a.findViewById(R.id.apply_company)).setText("某某公司");
        ((TextView) a.findViewById(R.id.apply_contact)).setText("张三");
        ((TextView) a.findViewById(R.id.apply_contactphone)).setText("13900150099");
        ((TextView) a.findViewById(R.id.apply_note)).setText("备注");
        a.findViewById(R.id.apply_btn).performClick();
        waitForToast("申请成功");
        // A successful apply closes the form. The server takes the mobile from the login token,
        // not from the form.
        assertTrue(a.isFinishing());
        Map<String, Object> ap = last(server.applications());
        assertEquals("13900150004", ap.get("mobile"));
        assertEquals("广州市", ap.get("area"));
        assertEquals("某某公司", ap.get("company"));
        assertEquals("张三", ap.get("contact"));
        assertEquals("13900150099", ap.get("tel"));
        assertEquals("备注", ap.get("note"));
    }

    @Test
    public void applyChecksFieldsInOrder() {
        loginAs("13900150005");
        ApplyActivity a = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        int before = server.applications().size();
        int[] fields = {R.id.apply_area, R.id.apply_company, R.id.apply_contact, R.id.apply_contactphone};
        String[] toasts = {"请输入代理区域", "请输入公司名称", "请输入联系人", "请输入正确的手机号"};
        ((TextView) a.findViewById(R.id.apply_contactphone)).setText("1390015");
        // The phone field holds only seven digits. Each pass fills the field just reported empty
        // with padded text, so the next click reaches the next check, and the last click fails on
        // the phone number.
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.apply_btn).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < 3) ((TextView) a.findViewById(fields[i])).setText(" x ");
        }
        assertFalse(a.isFinishing());
        // No refused click reaches the server, so the application count is unchanged.
        assertEquals(before, server.applications().size());
    }
}
