/*
 * Tests the dialog helpers and time conversions of Utils under Robolectric. setUp registers the
 * test class with the default EventBus, so each DialogModel, DialogModelChangeModel or CommonModel
 * posted when a dialog is answered is appended to events in arrival order. tearDown unregisters
 * it, so a later test receives none of these events. clickButton presses the positive button of
 * the latest dialog shown and drains the main looper, so events delivered there arrive before the
 * asserts.
 */
package com.valmerix.fca.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.valmerix.fca.model.CommonModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.DialogModelChangeModel;

import de.greenrobot.event.EventBus;

import com.food.delivery.ui.CanteenApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    private Activity activity;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds subscribers by the public methods named onEvent and picks the method by
     * parameter type. Each of these three only records the event.
     */
    public void onEvent(DialogModel model) {
        events.add(model);
    }

    public void onEvent(DialogModelChangeModel model) {
        events.add(model);
    }

    public void onEvent(CommonModel model) {
        events.add(model);
    }

    private void clickButton() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsPostWhatWasChosen() {
        Utils.showWarningErrorMessage("Warning", "Enter a price", "OK", activity);
        clickButton();
        Utils.showSuccessErrorMessage("Success", "Sent", "OK", activity);
        clickButton();
        Utils.showLangErrorMessage("Warning", "Add a Chinese name", "Ok", activity);
        clickButton();
        // Three dialogs were answered, but only two clicks produce an event of a type this class
        // subscribes to. Each event carries the label of the button that was pressed, and "Ok"
        // matches the label given to showLangErrorMessage.
        assertEquals(2, events.size());
        assertEquals("OK", ((DialogModel) events.get(0)).getClickedOn());
        assertEquals("Ok", ((DialogModelChangeModel) events.get(1)).getClickedOn());

        ArrayList<CommonModel> rows = new ArrayList<>();
        for (String title : new String[]{"A-Z", "Popular"}) {
            CommonModel row = new CommonModel();
            row.setTitle(title);
            row.setType("sort_type");
            rows.add(row);
        }
        Utils.showCommonListDialog(activity, "Sort", rows);
        // Item 1 is the "Popular" row. The assert below expects that very CommonModel instance as
        // the third event, compared by identity and not by equality.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(rows.get(1), events.get(2));
    }

    @Test
    public void localTimeGoesToServerTimeAndBack() {
        // The round trip from local time to a UTC string and back holds in any default time zone.
        // The 12/24-hour helpers are checked against fixed values: 7 PM becomes 19, and seconds
        // are added only when going to the 24-hour form.
        String utc = Utils.GetLocaltoUTCDate("07:45 PM");
        assertEquals("07:45 PM", Utils.GetUTCDatetoLOaclConversion(utc));
        assertEquals("19:45:00", Utils.get12To24("07:45 PM"));
        assertEquals("07:45 PM", Utils.get24To12("19:45"));
    }
}
