/*
 * Shares the steps the Robolectric tests repeat: starting the main screen, tapping drawer items
 * and running the main looper. It also reaches the pager, its adapter, a tab's fragment and that
 * fragment's web view. The lookups chain, so webView goes through page, adapter and pager in turn.
 */
package com.dalbefen.qsn;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.adapter.TabPagerAdapter;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.dalbefen.qsn.fragment.ActivityHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the main screen after the first launch, and finds its parts. */
final class Screens {

    private Screens() {
    }

    static ActivityController<MainActivity> startMain() {
        // The flag is written on every call, so a test that has changed preferences can call again
        // for a fresh main screen.
        AppPreferences.setFirstLaunchApps(RuntimeEnvironment.getApplication(), false);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps an item of the drawer. */
    static void drawerItem(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        // Runs the main looper so that the action's effects are in place before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
    }

    /** Lets a view's animated scroll (a drawer sliding, a pager turning) run to its end. */
    static void settle(View view) {
        // Thirty frames of 20 ms give the scroll 600 ms of clock time, with computeScroll
        // advancing it on each frame.
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    /** The latest dialog, laid out. */
    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.viewpager);
    }

    static TabPagerAdapter adapter(MainActivity activity) {
        return (TabPagerAdapter) pager(activity).getAdapter();
    }

    static ActivityHost page(MainActivity activity, int index) {
        return adapter(activity).getFragments().get(index);
    }

    static WebView webView(MainActivity activity, int index) {
        // getView returns the fragment's view only once that view exists, so this needs a main
        // screen that has been set up.
        return page(activity, index).getView().findViewById(R.id.webView);
    }
}
