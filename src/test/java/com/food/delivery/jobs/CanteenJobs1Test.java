/*
 * Covers the path from first launch to a signed-in menu: privacy consent and the camera permission
 * on the splash screen, sign-in by password or by SMS code, and registration followed by setting a
 * pay password. Each test gets a server from CanteenApp.start and clicks through the real
 * activities and dialogs. It then checks the next started activity and the server's record for the
 * session's token. Timed steps, such as the splash delay and the code countdown, are driven by
 * idling the main looper for set durations.
 */
package com.food.delivery.jobs;

import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static com.food.delivery.ui.CanteenApp.returnResult;
import static com.food.delivery.ui.CanteenApp.text;
import static com.food.delivery.ui.CanteenApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.ralvonia.api.utils.MD5Util;

import canteen.CanteenServer;

import com.alibaba.fastjson.JSONObject;

import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.LoginActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.RegisterActivity;
import com.food.delivery.ui.activity.RegisterSuccessActivity;
import com.food.delivery.ui.activity.SetPayPasswordActivity;
import com.food.delivery.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

/** The canteen jobs from the first start to signing in, driven through the real screens against the canteen server. */
@RunWith(RobolectricTestRunner.class)
public class CanteenJobs1Test {
    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    /**
     * Replaced before every test; codes and accounts are read from it through canteen().
     */
    private CanteenServer server;

    @Before
    public void start() throws Exception {
        server = CanteenApp.start();
    }

    /** The class of the activity the given one started next. */
    static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so successive calls yield
        // successive starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStart_privacyConsentIsAskedOnceThenTheCameraAndTheTokenDecideTheScreen() throws Exception {
        // declining the privacy policy ends the app (System.exit is caught here) and records nothing
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The old manager is saved so the finally block can restore it whatever the click does.
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission check but turns System.exit into a
        // SecurityException that carries the status, so the test survives the app's exit and can
        // read the code.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {
            }

            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            privacy.findViewById(R.id.cancelTV).performClick();
            // Reached only if the click returned without trying to exit.
            throw new AssertionError("declining did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        assertFalse(privacy.isShowing());

        // the next start asks again; agreeing asks for the camera, and a refusal only toasts before login opens
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Agreeing closes the dialog and requests the camera permission.
        click(privacy.findViewById(R.id.okBT));
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // Feeds a refusal back the way the system would.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("请去设置页面授予摄像头权限", ShadowToast.getTextOfLatestToast());
        // The refusal first starts the permission request action; since reading it consumes it,
        // the null that follows shows login has not opened yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two seconds of looper time carry the splash past its delay, after which login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // agreement is remembered across starts; with a token and the camera granted, Main opens
        CanteenApp.start();
        // A non-empty token together with the granted camera is the case in which the splash sends
        // the user to the main screen.
        Session.getSession().setUsertoken("t");
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Dialog shown = ShadowDialog.getLatestDialog();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is still the one shown before this start, so the remembered consent
        // raised no new privacy dialog.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), started(splash));
    }
    @Test
    public void login_byPasswordOrSmsCode_onlyWithTheAgreementTicked() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneET, "13800000001");
        type(login, R.id.passwordET, "wrong1");
        // performClick with the agreement unticked must only toast and shake, and must not sign
        // in.
        login.findViewById(R.id.loginTV).performClick();
        assertEquals(login.getString(R.string.privacy_agree), ShadowToast.getTextOfLatestToast());
        // shakeAnim is private, so it is read by reflection to check that the animation started.
        Field shake = LoginActivity.class.getDeclaredField("shakeAnim");
        shake.setAccessible(true);
        assertTrue(((Animator) shake.get(login)).isStarted());
        assertEquals("", Session.getSession().getUsertoken());

        click(login.findViewById(R.id.userProtocolCB));
        click(login.findViewById(R.id.loginTV));
        // The server's answer arrives asynchronously, so the test waits for the wrong-password
        // toast.
        CanteenApp.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.passwordET, "123456");
        click(login.findViewById(R.id.loginTV));
        CanteenApp.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        // The session's token must belong to the seeded account with uid U1 on the server.
        assertEquals("U1", server.canteen().user(Session.getSession().getUsertoken()).getString("userUid"));

        // the next time the phone is filled in; by SMS code, with the button counting down from 60 s
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone from the last sign-in is filled in again.
        assertEquals("13800000001", text(login, R.id.phoneET));
        type(login, R.id.phoneET, "13800000002");
        // Switching to SMS sign-in hides the password field and relabels the switch.
        click(login.findViewById(R.id.switchPWDTV));
        assertEquals("切换到账号密码登录", text(login, R.id.switchPWDTV));
        assertFalse(login.findViewById(R.id.passwordET).isShown());
        click(login.findViewById(R.id.getCodeTV));
        CanteenApp.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown starts at 60 with the button disabled; one idled second later it shows 59.
        assertEquals("60秒后重新获取", text(login, R.id.getCodeTV));
        assertFalse(login.findViewById(R.id.getCodeTV).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", text(login, R.id.getCodeTV));
        // The code is read back from the server's record of what it sent to that phone.
        type(login, R.id.codeET, server.canteen().lastCode("13800000002", "101"));
        click(login.findViewById(R.id.userProtocolCB));
        click(login.findViewById(R.id.loginTV));
        CanteenApp.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
        // A different phone signs in as uid U2.
        assertEquals("U2", server.canteen().user(Session.getSession().getUsertoken()).getString("userUid"));
    }
    @Test
    public void register_thenTheAccountIsShownAndThePayPasswordSetOrHomeOpened() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvRegister));
        Activity register = next(login, RegisterActivity.class);
        type(register, R.id.phoneET, "13900000091");
        click(register.findViewById(R.id.getCodeTV));
        CanteenApp.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60秒后重新获取", text(register, R.id.getCodeTV));
        type(register, R.id.codeET, server.canteen().lastCode("13900000091", "100"));
        type(register, R.id.passwordET, "abc123");
        // Without the agreement box ticked, the register button only toasts.
        register.findViewById(R.id.registerTV).performClick();
        assertEquals("请选中饿滴注册协议", ShadowToast.getTextOfLatestToast());
        click(register.findViewById(R.id.cb_selected));
        click(register.findViewById(R.id.registerTV));
        // Registration answers asynchronously; peek leaves the intent in place for next to take.
        CanteenApp.await(() -> shadowOf(register).peekNextStartedActivity() != null);

        Activity success = next(register, RegisterSuccessActivity.class);
        JSONObject account = server.canteen().user(Session.getSession().getUsertoken());
        assertEquals("13900000091", account.getString("userPhone"));
        String texts = CanteenApp.texts(success);
        // The success screen lists the account details one per line, including the server-issued
        // user code, the phone and a ¥0.00 balance, followed by the two delivery addresses.
        assertTrue(texts, texts.contains("E1001\n" + account.getString("userCode") + "\n13900000091\n员工\n¥0.00\n"));
        assertTrue(texts, texts.contains("Harbor Tower 3F pantry, meal cabinet B1\nHarbor Tower 5F front desk\n"));

        // open now: the pay password, with a code sent to the new account's phone
        click(success.findViewById(R.id.registerTV));
        Activity payPassword = next(success, SetPayPasswordActivity.class);
        assertEquals("13900000091", text(payPassword, R.id.phoneTV));
        click(payPassword.findViewById(R.id.getCodeTV));
        // Waits until the server holds a code for the new phone before typing it in.
        CanteenApp.await(() -> server.canteen().lastCode("13900000091", "103") != null);
        type(payPassword, R.id.codeET, server.canteen().lastCode("13900000091", "103"));
        type(payPassword, R.id.pwdET, "135790");
        click(payPassword.findViewById(R.id.confirmTV));
        // Waits for a dialog that has an OK button, which is the confirmation after the password
        // is set.
        CanteenApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okBT) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okBT));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the pay password as its MD5 hash.
        assertEquals(MD5Util.md5("135790"), account.getString("payPwd"));
        // Returning the pay-password result to the success screen sends it on to MainActivity.
        returnResult(payPassword, success);
        assertEquals(MainActivity.class.getName(), started(success));

        // or straight home
        success = Robolectric.buildActivity(success.getClass(), success.getIntent()).setup().get();
        click(success.findViewById(R.id.backHomeLL));
        assertEquals(MainActivity.class.getName(), started(success));
        assertTrue(success.isFinishing());
    }
}
