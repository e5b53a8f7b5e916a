/*
 * Walks the four tour pages of InstructionActivity using its Next and Back buttons plus one direct
 * setCurrentItem. After each press, the decor view is drawn until the pager's scroll offset
 * reaches that page's position. The test then checks the current item, the indicator's page, the
 * heading and the description.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    private InstructionActivity activity;
    private ViewPager pager;

    /** J3: four pages; Next / Back stay within them, also after a swipe; dots, heading and text follow the page. */
    @Test
    public void tourPages() {
        activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());

        // Back on the first page stays at page 0.
        press(R.id.back, 0, "DISCOVER", "Select your location and discover all the offers available to you.");
        press(R.id.next, 1, "EXPLORE", "At a glance, explore the offers available to you.");
        // Moves to page 2 without a button, so Next must start from the pager's own position and
        // go to page 3.
        pager.setCurrentItem(2); // a swipe
        press(R.id.next, 3, "REDEEM", "Redeeming your offers is quick and simple. Enter you PIN to start the process.");
        // Next on the last page stays at page 3.
        press(R.id.next, 3, "REDEEM", "Redeeming your offers is quick and simple. Enter you PIN to start the process.");
        press(R.id.back, 2, "PROFILE", "Visit the outlet profile including available offer locations, contact details and amenities offered.");
    }

    private void press(int button, int page, String heading, String text) {
        activity.findViewById(button).performClick();
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        AppTestSupport.idleUntil("the pager to settle", () -> {
            root.draw(canvas); // frames, as a device's screen draws them
            // The pager has settled when it has scrolled one width per page; for example, page 3
            // at width 480 means scrollX 1440.
            return pager.getScrollX() == page * pager.getWidth();
        });
        assertEquals(page, pager.getCurrentItem());
        // The indicator's page is read from its mCurrentPage field by reflection.
        assertEquals(page, (int) ReflectionHelpers.getField(activity.findViewById(R.id.indicator), "mCurrentPage"));
        assertEquals(heading, ((TextView) activity.findViewById(R.id.txtHeading)).getText().toString());
        assertEquals(text, ((TextView) activity.findViewById(R.id.txtDesc)).getText().toString());
    }
}
