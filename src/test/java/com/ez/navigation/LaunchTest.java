/*
 * Pins the splash timing: nothing is started at 2900 ms of looper time, and MainActivity is
 * started while the splash finishes at 3000 ms. It also checks that the pager adapter's three
 * titles reach the tab strip and that selecting a tab moves the pager.
 */
package com.ez.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;

import com.ez.navigation.Activities.MainActivity;
import com.ez.navigation.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The splash shows the version, then MainActivity shows its three pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsVersionThenStartsMainActivity() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppCompatTextView version = splash.get().findViewById(R.id.appVersion);
        // Tied to the version the app is built with, so changing that version breaks this
        // assertion.
        assertEquals("v 1.0", version.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // getNextStartedActivity removes the intent it returns, so the later call sees only an
        // intent started in the last 100 ms.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void mainActivityShowsThreePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Search", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
        assertEquals("My Saved", tabs.getTabAt(2).getText().toString());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Because the tabs were set up with the pager, selecting a tab sets the pager's current
        // item.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }
}
