/*
 * Checks that an activity result given to a BaseActivity is forwarded to the fragment pushed into
 * its tab container. Host builds the container that pushFragments fills, the test pushes a Tab,
 * starts an activity for result with request code 7 and has Robolectric return RESULT_OK. The Tab
 * must then report code 7.
 */
package com.fenradex.vouch365ubl.Utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.fenradex.vouch365ubl.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen with the tab container that pushFragments fills. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout tabs = new FrameLayout(this);
            // The frame takes android.R.id.tabcontent because that is the container pushFragments
            // puts the fragment into.
            tabs.setId(android.R.id.tabcontent);
            setContentView(tabs);
        }
    }

    public static class Tab extends Fragment {
        /**
         * Stays 0 until onActivityResult runs, so the assertion of 7 fails if the result never
         * reaches the fragment.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void pushedFragmentReceivesTheScreensResults() {
        AppTestSupport.start();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Tab tab = new Tab();
        host.pushFragments(AppConstants.Main_Screen, tab, false, true);
        host.startActivityForResult(new Intent(Intent.ACTION_PICK), 7);
        // receiveResult pairs the result with the intent that was started, so the host's
        // onActivityResult runs with the request code 7 that startActivityForResult recorded.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(7, tab.requestCode);
    }
}
