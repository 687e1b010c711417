/*
 * Builds ZoomActivity through Robolectric from an intent that carries a list of two GalleryModel
 * entries under "zoom_list". The test then checks that the activity's pager makes one page per
 * entry, that its first page is an ImageView and that it can move to the second page.
 */
package com.valmerix.fca.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.food.delivery.R;
import com.valmerix.fca.model.GalleryModel;

import com.valmerix.fca.jobs.CourierSide;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** ZoomActivity, the full-screen menu pictures (its images come from the courier stand-in): no job test opens it. */
@RunWith(RobolectricTestRunner.class)
public class ZoomActivityTest {

    @Rule
    public final CourierSide screens = new CourierSide();

    @Test
    public void showsOnePageForEachMenuImage() {
        // Two entries, so the adapter count checked below must be 2. Only the image path is set on
        // each entry.
        ArrayList<GalleryModel> images = new ArrayList<>();
        for (String path : new String[]{"menu0.png", "menu1.png"}) {
            GalleryModel galleryModel = new GalleryModel();
            galleryModel.setImagePath(path);
            images.add(galleryModel);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomActivity.class).putExtra("zoom_list", images);
        ZoomActivity activity = Robolectric.buildActivity(ZoomActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, so the pager has built its pages before they
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.zoomPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        // Index 1 is the last valid page for two entries. Reading getCurrentItem back confirms
        // that the pager accepted it.
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }
}
