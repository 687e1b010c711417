package com.food.delivery.ui;

import static com.food.delivery.ui.CanteenApp.await;
import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static com.food.delivery.ui.CanteenApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import canteen.CanteenServer;

import com.food.delivery.R;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.ui.activity.AddressManagementActivity;
import com.food.delivery.ui.activity.LoginActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.PaySuccess2Activity;
import com.food.delivery.ui.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Canteen screens, and ways to them, that no job test (jobs/) goes through. */
@RunWith(RobolectricTestRunner.class)
public class CanteenScreensTest {
    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    /** The login screen's privacy link: the privacy policy page, served by the canteen server (the jobs open only the other two pages). */
    @Test
    public void privacyLinkOpensThePolicyPageOnTheServer() throws Exception {
        CanteenServer server = CanteenApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView tip = login.findViewById(R.id.userRegisterSerivceTipTV);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("《食脑隐私政策》", text(web, R.id.titleTV));
        assertEquals(server.baseUrl() + "privacyPolicy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The drawer's addresses entry: the address list to manage, not to pick from (the jobs open it only from checkout). */
    @Test
    public void drawerListsTheAddressesToManage() throws Exception {
        CanteenApp.start();
        CanteenApp.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, R.id.enterpriseNameTV).length() > 0);
        click(main, R.id.leftMenuIV);
        click(main, R.id.addressTV);
        AddressManagementActivity addresses = next(main, AddressManagementActivity.class);
        await(() -> CanteenApp.texts(addresses).contains("Harbor Tower 5F front desk"));
        assertTrue(addresses.findViewById(R.id.checkedCB) == null || !addresses.findViewById(R.id.checkedCB).isShown());
    }

    /** PaySuccess2Activity, which no screen starts: it shows the payee of the result it is given. */
    @Test
    public void paySuccess2ShowsThePayee() {
        FacePayResult paid = new FacePayResult();
        paid.setSupplierName("Green Bowl Kitchen");
        paid.setPrice(500);
        PaySuccess2Activity screen = Robolectric.buildActivity(PaySuccess2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                PaySuccess2Activity.class).putExtra(PaySuccess2Activity.EXTRA_PAY_RESULT, paid)).setup().get();
        assertEquals("收款人：Green Bowl Kitchen", text(screen, R.id.supplierNameTV));
    }
}
