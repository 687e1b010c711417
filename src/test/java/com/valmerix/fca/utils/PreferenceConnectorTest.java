package com.valmerix.fca.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceConnectorTest {

    @Test
    public void eachTypeIsSavedAndLoadedWithItsDefault() {
        PreferenceConnector prefs = PreferenceConnector.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.loadSavedPreferences("userId", ""));
        assertTrue(prefs.loadSavedPreferences("noti_on", true));
        assertFalse(prefs.loadBooleanPreferences("first_time"));

        prefs.savePreferences("userId", "u1");
        prefs.savePreferences("first_time", true);
        prefs.savePreferences("noti_count", 3);

        PreferenceConnector again = PreferenceConnector.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("u1", again.loadSavedPreferences("userId", ""));
        assertTrue(again.loadBooleanPreferences("first_time"));
        assertEquals(3, again.loadSavedPreferences("noti_count", 0));
    }
}
