/*
 * Builds a TitleBar from an attribute set and checks that it applies the title text and colour and
 * the right-side text and colour. It also checks that clicking the right side's container reaches
 * the listener set with setOnRightClickListener.
 */
package com.ralvonia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvonia.ui.widget.TitleBar;

import com.food.delivery.ui.CanteenApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    @Test
    public void readsItsAttributesAndShowsTheRightSideOnDemand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Colours are given as hex strings; #ff0000 and #00ff00 equal Color.RED and Color.GREEN.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_content, "地址管理")
                .addAttribute(R.attr.title_color, "#ff0000")
                .addAttribute(R.attr.right_content, "保存")
                .addAttribute(R.attr.right_color, "#00ff00")
                .build();
        TitleBar bar = new TitleBar(activity, attrs);

        TextView title = (TextView) bar.findViewById(R.id.tv_title);
        assertEquals("地址管理", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        TextView right = (TextView) bar.findViewById(R.id.tv_right);
        assertEquals("保存", right.getText().toString());
        assertEquals(Color.GREEN, right.getCurrentTextColor());

        boolean[] clicked = {false};
        // A one-element array lets the lambda record the click.
        bar.setOnRightClickListener(v -> clicked[0] = true);
        ((android.view.View) right.getParent()).performClick();
        assertTrue(clicked[0]);
    }
}
