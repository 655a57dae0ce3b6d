/*
 * Checks the floating navigation menu on the main screen. tapMenuButton opens the menu and taps
 * one of its buttons by index. The first test walks through all nine buttons with tab 1 selected,
 * watching dialogs, the page's history and the pager. The second test checks the drawer item that
 * shows the button, and that dragging moves the button only when the draggable preference is on.
 */
package com.dalbefen.qsn;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.nightonke.boommenu.BoomMenuButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalbefen.qsn.Screens.dialog;
import static com.dalbefen.qsn.Screens.drawerItem;
import static com.dalbefen.qsn.Screens.pager;
import static com.dalbefen.qsn.Screens.startMain;
import static com.dalbefen.qsn.Screens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

    /** Opens the menu with a tap on the nav button and taps button i. */
    private static void tapMenuButton(int index) {
        MainActivity.boomMenuButton.performClick();
        Dialog menu = dialog();
        // The menu's content holds rows of three buttons, so index 5 picks row 5 / 3 = 1 and
        // column 5 % 3 = 2.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(index / 3)).getChildAt(index % 3).performClick();
        assertFalse(menu.isShowing());
    }

    private static void assertDialogHas(int viewId) {
        Dialog dialog = dialog();
        assertNotNull(dialog.findViewById(viewId));
        dialog.dismiss();
    }

    @Test
    public void eachMenuButtonRunsItsAction() {
        MainActivity activity = startMain().get();
        MainActivity.tabLayout.getTabAt(1).select();
        WebView page = webView(activity, 1);
        String home = SocialNetworkRepository.getDefaultNetworks().get(1).getUrl();

        tapMenuButton(0);
        assertDialogHas(R.id.spinner_dialog_add_tab);
        tapMenuButton(1);
        assertDialogHas(R.id.spinner_dialog_settings_tab);
        tapMenuButton(2);
        assertDialogHas(R.id.rv_manager_social_network);

        // Seeds history with the home URL and then another page, so back (button 3) lands on home
        // and forward (button 5) returns to the other page.
        shadowOf(page).pushEntryToHistory(home);
        shadowOf(page).pushEntryToHistory("https://example.org/a");
        tapMenuButton(3);
        assertEquals(home, page.getUrl());
        tapMenuButton(4);
        assertEquals(1, shadowOf(page).getReloadInvocations());
        tapMenuButton(5);
        assertEquals("https://example.org/a", page.getUrl());
        // Button 6 moves the pager from tab 1 to tab 0, so tab 1 is selected again before the next
        // step.
        tapMenuButton(6);
        assertEquals(0, pager(activity).getCurrentItem());
        MainActivity.tabLayout.getTabAt(1).select();
        // Loading another URL first makes button 7's load of the home URL observable.
        page.loadUrl("https://example.org/b");
        tapMenuButton(7);
        assertEquals(home, shadowOf(page).getLastLoadedUrl());
        // Button 8 moves the pager from tab 1 to tab 2.
        tapMenuButton(8);
        assertEquals(2, pager(activity).getCurrentItem());
    }

    @Test
    public void drawerShowsAndOpensTheButtonAndTheSettingMakesItDraggable() {
        MainActivity activity = startMain().get();
        BoomMenuButton button = MainActivity.boomMenuButton;
        // Hiding the button first shows that the drawer item itself makes it visible.
        button.setVisibility(View.GONE);
        drawerItem(activity, R.id.nav_show_nav_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        Dialog menu = dialog();
        assertTrue(menu.isShowing());
        menu.cancel();

        float x = button.getX();
        drag(button);
        // Without the preference the drag leaves x unchanged. Because the latest dialog is still
        // the cancelled menu, the drag also opened no new menu.
        assertEquals(x, button.getX(), 0f);
        assertSame(menu, dialog());

        // A new main screen is started after writing the preference. The drag then moves the
        // button without opening the menu.
        AppPreferences.setDraggableNavButton(RuntimeEnvironment.getApplication(), true);
        startMain();
        button = MainActivity.boomMenuButton;
        x = button.getX();
        drag(button);
        assertNotEquals(x, button.getX(), 0f);
        assertSame(menu, dialog());
    }

    /**
     * Presses at (10, 10) and releases at (-90, -190), a move of 100 px left and 200 px up within
     * 100 ms.
     */
    private static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, -90, -190, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, -90, -190, 0));
    }
}
