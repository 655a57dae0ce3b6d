/*
 * Robolectric tests of the tab-manager dialog, whose RecyclerView lists the tabs. Rows are moved
 * and swiped by calling ItemTouchCallback directly with view holders instead of sending gestures.
 * The tests check that the activity's tabs change only on confirm, that every page keeps its own
 * view after a reorder, and that with no tabs left the tab actions only show a toast.
 */
package com.dalbefen.qsn;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.model.SocialNetwork;
import com.dalbefen.qsn.touch.ItemTouchCallback;
import com.dalbefen.qsn.touch.ItemTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dalbefen.qsn.Screens.adapter;
import static com.dalbefen.qsn.Screens.dialog;
import static com.dalbefen.qsn.Screens.drawerItem;
import static com.dalbefen.qsn.Screens.page;
import static com.dalbefen.qsn.Screens.pager;
import static com.dalbefen.qsn.Screens.startMain;
import static com.dalbefen.qsn.Screens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    private static RecyclerView rows(Dialog dialog) {
        return dialog.findViewById(R.id.rv_manager_social_network);
    }

    /** Moves a row onto another and swipes one away, as the touch helper reports them. */
    private static void move(RecyclerView rows, int from, int to) {
        // A new callback wraps the list's adapter, which must implement ItemTouchListener; both
        // positions must have a laid-out row, because findViewHolderForAdapterPosition gives null
        // for one that is not.
        new ItemTouchCallback((ItemTouchListener) rows.getAdapter()).onMove(rows,
                rows.findViewHolderForAdapterPosition(from), rows.findViewHolderForAdapterPosition(to));
    }

    private static void swipe(RecyclerView rows, int position) {
        // The swipe is reported in the END direction, and idling the main looper runs any posted
        // work before the next row lookup.
        new ItemTouchCallback((ItemTouchListener) rows.getAdapter()).onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.END);
        ShadowLooper.idleMainLooper();
    }

    /** The view that the pager shows for page i is page i's own view. */
    private static void assertPagerShows(MainActivity activity, int index) {
        // Settles the pager, jumps to index without animation, then takes the child whose left
        // edge equals the pager's scrollX, which is the page on screen. A stale view left on a
        // page after a reorder makes assertSame fail.
        Screens.settle(pager(activity));
        pager(activity).setCurrentItem(index, false);
        View shown = null;
        for (int i = 0; i < pager(activity).getChildCount(); i++) {
            if (pager(activity).getChildAt(i).getLeft() == pager(activity).getScrollX()) {
                shown = pager(activity).getChildAt(i);
            }
        }
        assertSame(page(activity, index).getView(), shown);
    }

    @Test
    public void managerReordersAndRemovesTabsOnConfirmOnly() {
        MainActivity activity = startMain().get();
        List<SocialNetwork> networks = SocialNetworkRepository.getDefaultNetworks();

        drawerItem(activity, R.id.nav_manager_tab);
        Dialog dialog = dialog();
        RecyclerView rows = rows(dialog);
        assertEquals(networks.get(0).getTitle(), ((TextView) rows.getChildAt(0).findViewById(R.id.txt_item_msn_title)).getText().toString());
        // Swiping and then cancelling leaves all 3 default tabs in the activity.
        swipe(rows, 0);
        dialog.findViewById(R.id.btn_dialog_msn_cancel).performClick();
        assertEquals(3, adapter(activity).getCount());

        activity.onManager();
        dialog = dialog();
        View row = rows(dialog).getChildAt(1);
        // A DOWN event at (1,1) on the drag handle must turn the row's background LTGRAY.
        row.findViewById(R.id.img_item_msn_handle).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.LTGRAY, ((ColorDrawable) row.getBackground()).getColor());
        // The move swaps rows 0 and 1, so position 2 still holds default network 2, which the
        // swipe removes; the activity keeps 3 pages until confirm.
        move(dialog.findViewById(R.id.rv_manager_social_network), 0, 1);
        swipe(rows(dialog), 2);
        assertEquals(3, adapter(activity).getCount());
        dialog.findViewById(R.id.btn_dialog_msn_confirm).performClick();
        ShadowLooper.idleMainLooper();

        // Maps each new position to its default network: position 0 now holds network 1 and
        // position 1 holds network 0.
        int[] order = {1, 0};
        assertEquals(2, adapter(activity).getCount());
        assertEquals(2, MainActivity.tabLayout.getTabCount());
        for (int i = 0; i < order.length; i++) {
            SocialNetwork network = networks.get(order[i]);
            assertEquals(network.getTitle(), adapter(activity).getPageTitle(i));
            assertEquals(network.getTitle(), ((TextView) MainActivity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_title)).getText().toString());
            assertEquals(network.getUrl(), shadowOf(webView(activity, i)).getLastLoadedUrl());
            assertPagerShows(activity, i);
        }
        SocialNetwork added = SocialNetworkRepository.getSocialNetworks().get(4);
        // After the reorder, a network added with a null first argument goes to index 2, and its
        // page must still show its own view.
        activity.onNetworkAdded(null, added);
        assertEquals(added.getUrl(), shadowOf(webView(activity, 2)).getLastLoadedUrl());
        assertPagerShows(activity, 2);

        MainActivity.tabLayout.getTabAt(1).select();
        activity.onHome();
        // Home on tab 1 loads network 0's URL, so home follows the moved network and not the tab's
        // old position.
        assertEquals(networks.get(0).getUrl(), shadowOf(webView(activity, 1)).getLastLoadedUrl());
    }

    @Test
    public void removingEveryTabLeavesNoTabSelected() {
        MainActivity activity = startMain().get();
        activity.onManager();
        Dialog dialog = dialog();
        // Each swipe removes row 0, so three swipes empty the list of the three defaults.
        for (int i = 0; i < 3; i++) {
            swipe(rows(dialog), 0);
        }
        dialog.findViewById(R.id.btn_dialog_msn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, MainActivity.tabLayout.getTabCount());

        // With no tabs, each action only shows a toast; dialog() still returning the manager
        // dialog proves that onSettings opened no new dialog.
        activity.onReload();
        activity.onBack();
        activity.onHome();
        activity.onLast();
        activity.onSettings();
        assertEquals("You are not have any tab!", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, dialog());
    }
}
