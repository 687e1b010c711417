/*
 * Checks CommonAdapter inside a real RecyclerView. The adapter's convert sets each row's text and
 * colour, and its click listener records what was clicked. Explicit measure and layout passes then
 * show how many rows exist after the adapter gets no data, a list, and a change to that same list.
 */
package com.ralvonia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.base.ViewHolder;

import com.food.delivery.ui.CanteenApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    /**
     * Each test instance builds its own activity, so the list and adapter start fresh every time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    /**
     * RecyclerView only creates child rows during layout, so every data change is followed by this
     * fixed 480×800 pass.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Row i's text view, looked up by R.id.btn inside the row layout.
     */
    private TextView row(int i) {
        return (TextView) list.getChildAt(i).findViewById(R.id.btn);
    }

    @Test
    public void bindsRowsReportsClicksAndTakesNewData() {
        // Starting with null data must give an empty list, not a failure.
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, R.layout.item_bottom_pop, null) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.btn, position + ":" + s);
                // Colour resource ids are passed, not colour values; the assertion below expects
                // them resolved.
                holder.setTextColor(R.id.btn, position == 0 ? R.color.api_colorPrimary : R.color.common_item_divider_color);
            }
        };
        Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((parent, view, holder, position, data) -> {
            clicked[0] = position;
            clicked[1] = data;
        });
        // Without a layout manager the RecyclerView lays out no children.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layOut();
        assertEquals(0, list.getChildCount());

        List<String> data = new ArrayList<>(Arrays.asList("rice", "noodles"));
        adapter.setDatas(data);
        layOut();
        assertEquals(2, list.getChildCount());
        assertEquals("1:noodles", row(1).getText().toString());
        // colour resource ids are resolved to colours
        assertEquals(ContextCompat.getColor(activity, R.color.api_colorPrimary), row(0).getCurrentTextColor());

        // Clicking the row's root view reports position 1 and the very object from the list.
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
        assertSame(data.get(1), clicked[1]);

        // the adapter shows the caller's list itself, so appending and notifying adds a row
        data.add("soup");
        adapter.notifyDataSetChanged();
        layOut();
        assertEquals(3, list.getChildCount());
    }
}
