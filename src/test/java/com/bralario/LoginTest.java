/*
 * Tests login, registration and password reset against the stub server. Each test builds the
 * activities, types into their fields, clicks, and waits for the expected toast. refused checks
 * that a field rule stopped the click before any progress dialog, and so before any request.
 * sendCode clicks the send-code button, waits for its countdown, and reads the code the server
 * sent. The results are checked in the "mMessage" shared preferences, the server's user data and
 * the JPush alias.
 */
package com.bralario;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.RePwdActivity;
import com.bralario.activity.RegisiterActivity;
import com.bralario.activity.WebViewActivity;
import com.bralario.util.PrefStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password. */
public class LoginTest extends AppTest {

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. storedIdListMatchesWholeIds shows that PrefStore writes to this
        // same file.
        return context().getSharedPreferences("mMessage", 0);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Clicks and checks the toast shown at once, with no request (no progress dialog) sent. */
    private static void refused(Activity a, int id, String toast) {
        // Reset first, so a dialog showing up after the click would mean a request had started.
        ShadowDialog.reset();
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static <T extends Activity> T open(Activity from, int link, Class<T> cls) {
        click(from, link);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Builds the next activity from the intent actually sent, so its extras are the ones the
        // app passed along.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private String sendCode(Activity a, int sendId, String mobile) {
        click(a, sendId);
        TextView send = a.findViewById(sendId);
        // The button is disabled as soon as it is clicked. After the send succeeds it shows a
        // countdown, such as 59s获取验证码. The pattern accepts any count from 0 to 69.
        assertFalse(send.isEnabled());
        waitForToast("验证码发送成功");
        waitFor(() -> send.getText().toString().matches("[1-6]?\\ds获取验证码"));
        return server.smsCode(mobile);
    }

    private LoginActivity logIn(String mobile, String password, String toast) {
        // A new LoginActivity each time, so the result is checked on a screen that no other
        // attempt has already finished.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, mobile);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_btn);
        waitForToast(toast);
        return login;
    }

    @Test
    public void registerWithSentCodeThenLogIn() {
        String mobile = "18305550001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisiterActivity reg = open(login, R.id.login_reg, RegisiterActivity.class);
        type(reg, R.id.reg_nickname, "小王");
        type(reg, R.id.reg_phone, mobile);
        type(reg, R.id.reg_code, sendCode(reg, R.id.reg_send_code, mobile));
        type(reg, R.id.reg_loginpwd, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.reg_btn);
        waitForToast("注册成功");
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // After registering, both the registration screen and the login screen that opened it are
        // closed.
        assertTrue(reg.isFinishing() && login.isFinishing());
        String token = prefs().getString("token", "");
        assertEquals("小王", server.userData(mobile).get("nickname"));
        // The mobile number becomes the JPush alias and is stored along with the password and the
        // new token.
        assertEquals(mobile, JPushInterface.getAlias(context()));
        assertEquals(mobile, prefs().getString("mobile", ""));
        assertEquals("abc123", prefs().getString("password", ""));
        assertFalse(token.isEmpty());

        assertTrue(logIn(mobile, "abc123", "登录成功").isFinishing());
        // Logging in again gives a token different from the one saved at registration.
        assertNotEquals(token, prefs().getString("token", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String mobile = "18305550002";
        server.addUser(mobile, "老李", "old111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RePwdActivity re = open(login, R.id.login_forget_pwd, RePwdActivity.class);
        type(re, R.id.repwd_phone, mobile);
        type(re, R.id.repwd_code, sendCode(re, R.id.repwd_send_code, mobile));
        type(re, R.id.repwd_loginpwd, "new222");
        click(re, R.id.repwd_btn);
        waitForToast("找回成功");
        assertTrue(re.isFinishing());
        // A successful reset stores the new password and a token.
        assertEquals("new222", prefs().getString("password", ""));
        String token = prefs().getString("token", "");
        assertFalse(token.isEmpty());

        LoginActivity old = logIn(mobile, "old111", "手机号或密码错误");
        assertFalse(old.isFinishing());
        // The failed login with the old password closes nothing and leaves the token as it was.
        assertEquals(token, prefs().getString("token", ""));
        assertTrue(logIn(mobile, "new222", "登录成功").isFinishing());
        assertEquals(mobile, JPushInterface.getAlias(context()));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        String mobile = "18305550003";
        RegisiterActivity reg = Robolectric.buildActivity(RegisiterActivity.class).setup().get();
        type(reg, R.id.reg_nickname, "小张");
        type(reg, R.id.reg_phone, mobile);
        String code = sendCode(reg, R.id.reg_send_code, mobile);
        // Picks a code that is surely not the one sent: 111111 if the sent code is 000000, and
        // 000000 otherwise.
        type(reg, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.reg_loginpwd, "abc123");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        click(reg, R.id.reg_btn);
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        assertNull(shadowOf(reg).getNextStartedActivity());
        // The server refused the code, so no user exists for the number.
        assertNull(server.userData(mobile));

        String other = "18305550004";
        server.addUser(other, "小赵", "old111");
        prefs().edit().putString("password", "old111").commit();
        RePwdActivity re = Robolectric.buildActivity(RePwdActivity.class).setup().get();
        type(re, R.id.repwd_phone, other);
        code = sendCode(re, R.id.repwd_send_code, other);
        type(re, R.id.repwd_code, code.equals("000000") ? "111111" : "000000");
        type(re, R.id.repwd_loginpwd, "new222");
        click(re, R.id.repwd_btn);
        waitForToast("验证码错误");
        assertFalse(re.isFinishing());
        // A reset refused by the server leaves the stored password untouched.
        assertEquals("old111", prefs().getString("password", ""));
    }

    @Test
    public void formsCheckTheirFieldsInOrderAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_pwd, "abc123");
        // Each of these is refused before any request: empty, starting with 12, 10 digits and 12
        // digits.
        for (String bad : new String[]{"", "12305550005", "1830555000", "183055500050"}) {
            type(login, R.id.login_phone, bad);
            refused(login, R.id.login_btn, "请输入正确的手机号");
        }
        type(login, R.id.login_phone, "18305550005");
        type(login, R.id.login_pwd, "");
        refused(login, R.id.login_btn, "请输入密码");
        assertFalse(login.isFinishing());

        RegisiterActivity reg = Robolectric.buildActivity(RegisiterActivity.class).setup().get();
        type(reg, R.id.reg_phone, "1830555");
        refused(reg, R.id.reg_send_code, "请输入正确的手机号");
        assertTrue(reg.findViewById(R.id.reg_send_code).isEnabled());
        // The register checks run in this order: nickname, phone, code, password, agreement. Each
        // case fills one more field, so the next rule is the one hit.
        refused(reg, R.id.reg_btn, "请输入昵称");
        type(reg, R.id.reg_nickname, "小王");
        refused(reg, R.id.reg_btn, "请输入正确的手机号");
        type(reg, R.id.reg_phone, "18305550005");
        refused(reg, R.id.reg_btn, "请输入验证码");
        type(reg, R.id.reg_code, "123456");
        refused(reg, R.id.reg_btn, "请输入密码");
        type(reg, R.id.reg_loginpwd, "abc123");
        refused(reg, R.id.reg_btn, "请先同意用户协议");

        RePwdActivity re = Robolectric.buildActivity(RePwdActivity.class).setup().get();
        refused(re, R.id.repwd_send_code, "请输入正确的手机号");
        assertTrue(re.findViewById(R.id.repwd_send_code).isEnabled());
        type(re, R.id.repwd_code, "123456");
        type(re, R.id.repwd_loginpwd, "abc123");
        // Reset checks the phone first, even when the code and password are already filled in.
        refused(re, R.id.repwd_btn, "请输入正确的手机号");
        type(re, R.id.repwd_phone, "18305550005");
        type(re, R.id.repwd_code, "");
        refused(re, R.id.repwd_btn, "请输入验证码");
        type(re, R.id.repwd_code, "123456");
        type(re, R.id.repwd_loginpwd, "");
        refused(re, R.id.repwd_btn, "请输入密码");
    }

    @Test
    public void agreementLinkOpensTheUserAgreementFromTheConfig() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Opening MainActivity loads the config, which fills AppConstants.userProtocol.
        // Registration reads the agreement link from there.
        waitFor(() -> !com.bralario.util.AppConstants.userProtocol.isEmpty());
        RegisiterActivity reg = Robolectric.buildActivity(RegisiterActivity.class).setup().get();
        click(reg, R.id.agreement_tv);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "page/user_protocol", web.getStringExtra("url"));
        assertEquals("用户协议", web.getStringExtra("title"));
    }

    /** The store's id list compares whole ids: 1 is added beside 12, and only once. */
    @Test
    public void storedIdListMatchesWholeIds() {
        PrefStore store = new PrefStore(context());
        store.addToList("ids", "12");
        store.addToList("ids", "1");
        store.addToList("ids", "1");
        // "1" is added next to "12" because the match is on whole ids. The second "1" is a
        // duplicate and is dropped, so the list is "12,1" and record_count is 2.
        assertEquals("12,1", prefs().getString("ids", ""));
        assertEquals(2, prefs().getInt("record_count", 0));
    }
}
