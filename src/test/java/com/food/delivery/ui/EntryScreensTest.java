package com.food.delivery.ui;

import static com.food.delivery.ui.CanteenApp.await;
import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import canteen.CanteenServer;

import com.food.delivery.R;
import com.food.delivery.ui.activity.LoginActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.RegisterActivity;
import com.food.delivery.ui.activity.RegisterSuccessActivity;
import com.food.delivery.ui.activity.SetPayPasswordActivity;
import com.food.delivery.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens before the menu: login, the privacy page it links, and registration up to setting the
 * pay password (SplashActivity: StartCanteenTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {
    private CanteenServer server;
    private LoginActivity login;

    @After
    public void tearDown() throws Exception {
        CanteenApp.drop();
    }

    @Before
    public void setUp() throws Exception {
        server = CanteenApp.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static TextView text(android.app.Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void loginWithPasswordOpensTheMenuOfTheUsersEnterprise() throws Exception {
        text(login, R.id.phoneET).setText("13800000001");
        text(login, R.id.passwordET).setText("123456");
        ((CheckBox) login.findViewById(R.id.userProtocolCB)).setChecked(true);
        click(login, R.id.loginTV);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        await(() -> text(main, R.id.enterpriseNameTV).getText().length() > 0);
        assertEquals("Harbor Tech Co.", text(main, R.id.enterpriseNameTV).getText().toString());
    }

    @Test
    public void privacyLinkOpensThePolicyPageOnTheServer() throws Exception {
        TextView tip = text(login, R.id.userRegisterSerivceTipTV);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("《食脑隐私政策》", text(web, R.id.titleTV).getText().toString());
        assertEquals(server.baseUrl() + "privacyPolicy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void registerThenSetThePayPasswordForThatPhone() throws Exception {
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = "13800000099";
        text(register, R.id.phoneET).setText(phone);
        click(register, R.id.getCodeTV);
        await(() -> server.canteen().lastCode(phone, "100") != null);
        text(register, R.id.codeET).setText(server.canteen().lastCode(phone, "100"));
        text(register, R.id.passwordET).setText("654321");
        ((CheckBox) register.findViewById(R.id.cb_selected)).setChecked(true);
        click(register, R.id.registerTV);
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterSuccessActivity success = next(register, RegisterSuccessActivity.class);
        assertEquals(phone, text(success, R.id.userPhoneTV).getText().toString());

        click(success, R.id.registerTV);
        SetPayPasswordActivity setPay = next(success, SetPayPasswordActivity.class);
        assertEquals(phone, text(setPay, R.id.phoneTV).getText().toString());
    }
}
