/*
 * Checks the first-run path from end to end. Agreeing in StartActivity's consent dialog must start
 * MainActivity and finish the start screen. The main screen built from that intent must show three
 * tabs with the expected labels. Once its three items arrive, its feed's first row must carry the
 * expected title.
 */
package com.pelsarix.newwallpager;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsarix.newwallpager.activty.StartActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Players in the feed need known media lengths before any activity is built.
        TestSupport.registerVideos();
    }

    @Test
    public void agreeingOpensMainScreenWithTabsAndFeed() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.privacy_agree).performClick();

        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Confirms the start screen finished itself instead of staying in the back stack.
        assertTrue(start.get().isFinishing());

        // Built from the recorded intent, so MainActivity receives whatever extras the start
        // screen put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("动态壁纸", tabs.getTab(0).getText().toString());
        assertEquals("静态壁纸", tabs.getTab(1).getText().toString());
        assertEquals("我的", tabs.getTab(2).getText().toString());

        RecyclerView feed = main.findViewById(R.id.rv_tiktok);
        // Both the adapter count and the laid-out rows arrive later, from worker threads through
        // the main looper, so an immediate assertion would race them.
        TestSupport.waitFor(() -> feed.getAdapter().getItemCount() == 3 && feed.getChildCount() > 0);
        TextView firstTitle = feed.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("蓝色晨光", firstTitle.getText().toString());
    }
}
