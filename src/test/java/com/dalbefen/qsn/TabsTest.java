/*
 * Robolectric tests of the main activity's tabs. They check that the default tabs from
 * SocialNetworkRepository get their titles, icons and start URLs, and that selecting a tab
 * recolours the toolbar, tab bar, status bar, app bar and nav button. Browsing actions and back
 * presses must reach only the selected page's WebView, and tabs and a changed URL must survive an
 * activity restart. Each page's wiring is also checked: pull to refresh, the progress bar and the
 * full-screen video layout.
 */
package com.dalbefen.qsn;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbefen.qsn.activity.MainActivity;
import com.nightonke.boommenu.BoomMenuButton;
import com.dalbefen.qsn.data.IconHelper;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.model.SocialNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import static android.graphics.Color.parseColor;
import static com.dalbefen.qsn.Screens.adapter;
import static com.dalbefen.qsn.Screens.page;
import static com.dalbefen.qsn.Screens.pager;
import static com.dalbefen.qsn.Screens.startMain;
import static com.dalbefen.qsn.Screens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static int toolbarColor(MainActivity activity) {
        // The toolbar background must be a TransitionDrawable; layer 1 is the end state of the
        // transition, so reading it gives the target colour without waiting for the animation.
        TransitionDrawable background = (TransitionDrawable) MainActivity.toolbar.getBackground();
        return ((ColorDrawable) background.getDrawable(1)).getColor();
    }

    @Test
    public void defaultTabsShowTheirNetworkAndSelectionRecoloursTheBars() throws Exception {
        MainActivity activity = startMain().get();
        List<SocialNetwork> networks = SocialNetworkRepository.getDefaultNetworks();
        TabLayout tabs = MainActivity.tabLayout;
        // Tab i must show default network i's title, sub-title, type icon and URL.
        assertEquals(networks.size(), tabs.getTabCount());
        for (int i = 0; i < networks.size(); i++) {
            SocialNetwork network = networks.get(i);
            TabLayout.Tab tab = tabs.getTabAt(i);
            assertEquals(network.getTitle(), ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_title)).getText().toString());
            assertEquals(network.getSubTitle(), ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_sub_title)).getText().toString());
            ImageView icon = tab.getCustomView().findViewById(R.id.img_tab_icon);
            assertEquals(IconHelper.getIconResource(network.getType()), shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(network.getUrl(), shadowOf(webView(activity, i)).getLastLoadedUrl());
        }
        // At start the first tab is selected, so the toolbar has network 0's colour.
        assertEquals(parseColor(networks.get(0).getColor()), toolbarColor(activity));

        tabs.getTabAt(2).select();
        assertEquals(2, pager(activity).getCurrentItem());
        int primary = parseColor(networks.get(2).getColor());
        assertEquals(primary, toolbarColor(activity));
        // The tab bar also transitions through layer 1, while the app bar background is a plain
        // ColorDrawable holding the colour directly.
        assertEquals(primary, ((ColorDrawable) ((TransitionDrawable) tabs.getBackground()).getDrawable(1)).getColor());
        assertEquals(primary, activity.getWindow().getStatusBarColor());
        assertEquals(primary, ((ColorDrawable) activity.findViewById(R.id.appbar).getBackground()).getColor());
        // The nav button's colour is read from the stub's private normalColor field by reflection,
        // and it must be the network's accent colour rather than its primary colour.
        Field navColor = BoomMenuButton.class.getDeclaredField("normalColor");
        navColor.setAccessible(true);
        assertEquals(parseColor(networks.get(2).getAccentColor()), navColor.get(MainActivity.boomMenuButton));
    }

    @Test
    public void browsingActionsReachTheSelectedPage() {
        MainActivity activity = startMain().get();
        MainActivity.tabLayout.getTabAt(1).select();
        WebView page = webView(activity, 1);
        String home = SocialNetworkRepository.getDefaultNetworks().get(1).getUrl();

        // Two history entries are pushed on the shadow WebView so that onBack has somewhere to go;
        // back returns to home and forward returns to the second entry.
        shadowOf(page).pushEntryToHistory(home);
        shadowOf(page).pushEntryToHistory("https://example.org/a");
        activity.onBack();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(home, page.getUrl());
        activity.onForward();
        assertEquals("https://example.org/a", page.getUrl());
        activity.onReload();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        activity.onHome();
        assertEquals(home, shadowOf(page).getLastLoadedUrl());
        // Tab 0's WebView gets no back call, so the actions touch only the selected page.
        assertEquals(0, shadowOf(webView(activity, 0)).getGoBackInvocations());

        // With three tabs, onLast moves to index 2 and onFirst moves back to 0.
        activity.onLast();
        assertEquals(2, pager(activity).getCurrentItem());
        activity.onFirst();
        assertEquals(0, pager(activity).getCurrentItem());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, and the looper is idled so that it counts as open
        // before back is pressed.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(webView(activity, 0)).setCanGoBack(true);
        // While the drawer is open, the first back press only closes it, even though the page can
        // go back; only the second press goes back in tab 0's WebView.
        activity.onBackPressed();
        Screens.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, shadowOf(webView(activity, 0)).getGoBackInvocations());
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView(activity, 0)).getGoBackInvocations());
    }

    @Test
    public void tabsAndTheirUrlsAreKeptOverARestart() {
        ActivityController<MainActivity> first = startMain();
        webView(first.get(), 1).loadUrl("https://example.org/kept");
        // Only pause and stop run on the first activity before the second starts, so the kept URL
        // must be stored by then.
        first.pause().stop();

        MainActivity second = startMain().get();
        List<SocialNetwork> networks = SocialNetworkRepository.getDefaultNetworks();
        assertEquals(networks.size(), adapter(second).getCount());
        for (int i = 0; i < networks.size(); i++) {
            assertEquals(networks.get(i).getTitle(), adapter(second).getPageTitle(i));
        }
        // Tab 1 reopens the URL loaded before the restart, while tab 2, left untouched, reopens
        // its default URL.
        assertEquals("https://example.org/kept", shadowOf(webView(second, 1)).getLastLoadedUrl());
        assertEquals(networks.get(2).getUrl(), shadowOf(webView(second, 2)).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshProgressAndFullScreenVideoFollowThePage() throws Exception {
        MainActivity activity = startMain().get();
        View root = page(activity, 0).getView();
        WebView web = webView(activity, 0);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeContainer);
        swipe.setRefreshing(true);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so the
        // refresh runs without a pull gesture; it must reload the WebView.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // Finishing the page load must end the refresh spinner.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertFalse(swipe.isRefreshing());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        // The WebChromeClient's progress value goes straight into the page's progress bar.
        assertEquals(40, ((ProgressBar) root.findViewById(R.id.progress_bar)).getProgress());

        View video = new View(activity);
        // A one-element array lets the lambda record that the custom-view callback was called.
        boolean[] hidden = {false};
        // Showing a custom view puts it as the first child of videoLayout, shows that layout and
        // makes nonVideoLayout INVISIBLE.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        ViewGroup videoLayout = root.findViewById(R.id.videoLayout);
        assertSame(video, videoLayout.getChildAt(0));
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.nonVideoLayout).getVisibility());
        // Hiding the custom view removes the video, shows nonVideoLayout again and calls the
        // callback passed to onShowCustomView.
        chrome.onHideCustomView();
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nonVideoLayout).getVisibility());
        assertTrue(hidden[0]);
    }
}
