package com.valmerix.fca.ui;

import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.signIn;
import static com.valmerix.fca.jobs.CourierSide.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.food.delivery.R;
import com.valmerix.fca.jobs.CourierSide;
import com.valmerix.fca.ui.activities.CheckInUserForm;
import com.valmerix.fca.ui.activities.HowItWorksActivity;
import com.valmerix.fca.ui.activities.Link_from_listCards;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.MapViewActivity;
import com.valmerix.fca.ui.activities.RestrauantnameListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Courier screens that no job test (jobs/) opens. */
@RunWith(RobolectricTestRunner.class)
public class CourierScreensTest {

    @Rule
    public final CourierSide screens = new CourierSide();

    /**
     * The home screen's guide badge opens HowItWorksActivity. The user's check-in form opens dated today; the middle
     * tab hides its check-in button (check_in_btn_lay) for guests, users and couriers alike, so no screen starts it.
     */
    @Test
    public void userOpensTheGuideAndTheCheckInForm() throws Exception {
        LoginActivity login = screens.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.nameEdTxt)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.passwordEdTxt)).setText("alice123");
        click(login.findViewById(R.id.checkboxImg));
        click(login.findViewById(R.id.loginBtn));
        MainTabActivity main = screens.open(MainTabActivity.class, started(MainTabActivity.class));
        click(main.findViewById(R.id.hiw_badge));
        started(HowItWorksActivity.class);

        CheckInUserForm form = screens.open(CheckInUserForm.class, null);
        TextView date = form.findViewById(R.id.date_txt);
        await(() -> date.getText().length() > 0);
    }

    /** Screens that no class starts: they open with the extras they read. */
    @Test
    public void unstartedScreensOpen() throws Exception {
        signIn("bob@example.com", "bob123");
        RestrauantnameListActivity names = screens.open(RestrauantnameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestrauantnameListActivity.class).putExtra("zone_id", "z1"));
        RecyclerView list = names.findViewById(R.id.restraunt_name_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(screens.open(MapViewActivity.class, null).getWindow().getDecorView().isShown());
        Link_from_listCards cards = screens.open(Link_from_listCards.class, null);
        assertEquals(cards.getString(R.string.no_saved_cards), ((TextView) cards.findViewById(R.id.txtStatusCards)).getText().toString());
    }
}
