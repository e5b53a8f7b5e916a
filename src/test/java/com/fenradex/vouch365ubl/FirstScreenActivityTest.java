/*
 * Drives FirstScreenActivity's slideshow and its three buttons. The two KenBurnsView images get
 * 300 ms transitions. On every wait step the decor view is drawn into an off-screen bitmap, so the
 * pans advance as they would on screen. Each login button must start LoginActivity. The started
 * intent is then replayed into a real LoginActivity to read which pager tab it opens. Take a tour
 * must start InstructionActivity.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ViewSwitcher;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
    }

    /** J2: the two images take turns; Register / Sign in open the matching tab; Take a tour opens the tour. */
    @Test
    public void slideshowAndButtons() {
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        ViewSwitcher switcher = activity.findViewById(R.id.viewSwitcher);
        // Shorter pans than the default ten seconds; frames are drawn by hand, as a device's screen would.
        for (int id : new int[]{R.id.img1, R.id.img2}) {
            ((KenBurnsView) activity.findViewById(id)).setTransitionGenerator(new RandomTransitionGenerator(300, new LinearInterpolator()));
        }
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Waiting for child 1, then 0, then 1 takes three switches, so a switcher that stopped
        // after one switch would time out.
        for (int shown : new int[]{1, 0, 1}) {
            AppTestSupport.idleUntil("image " + shown, () -> {
                root.draw(canvas);
                return switcher.getDisplayedChild() == shown;
            });
        }

        assertEquals(1, tabOpenedBy(activity, R.id.lblRegister));
        assertEquals(0, tabOpenedBy(activity, R.id.lblSignin));
        activity.findViewById(R.id.lbltakeTour).performClick();
        assertEquals(InstructionActivity.class.getName(), AppTestSupport.nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Returns the pager index LoginActivity opens at for the intent the button sent. As asserted
     * above, Register gives 1 and Sign in gives 0.
     */
    private static int tabOpenedBy(FirstScreenActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent next = AppTestSupport.nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        return ((ViewPager) login.findViewById(R.id.pager)).getCurrentItem();
    }
}
