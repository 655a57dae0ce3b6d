/*
 * Checks the notices the main screen raises. These are the no-network snackbar and the overlay
 * toast used instead of it when drawing over apps is both enabled and allowed. They also include
 * the promotion dialog shown at a launch-count threshold under a Vietnamese locale, and the about
 * and rate entries. networkOff and overlays work through shadows of system services. The locale is
 * saved per instance and restored after each test, because Locale.setDefault changes it for the
 * whole JVM.
 */
package com.dalbefen.qsn;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.dialog.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import static com.dalbefen.qsn.Screens.dialog;
import static com.dalbefen.qsn.Screens.drawerItem;
import static com.dalbefen.qsn.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private void networkOff() {
        // A null active network is how the shadow reports that there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private List<View> overlays() {
        // Lists the views added through the window manager, which is where the overlay toast
        // appears instead of the activity's layout.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void noNetworkShowsASnackbarThatOpensWifiSettings() {
        networkOff();
        MainActivity activity = startMain().get();
        // The snackbar is found only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(R.id.snackbar_text);
        assertEquals(app.getString(R.string.network_no_conection), message.getText().toString());
        assertEquals(Color.YELLOW, message.getCurrentTextColor());
        TextView action = activity.findViewById(R.id.snackbar_action);
        assertEquals(Color.RED, action.getCurrentTextColor());
        action.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void noNetworkShowsTheAchievementToastWhereItCanDrawOverApps() {
        networkOff();
        AppPreferences.setDrawOverlays(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = startMain().get();
        // No snackbar appears when the overlay toast is used.
        assertNull(activity.findViewById(R.id.snackbar_text));
        View card = overlays().stream().filter(view -> view instanceof LinearLayout).findFirst().get();
        // The card's second child holds the message and then its hint text, in that order.
        ViewGroup texts = (ViewGroup) ((ViewGroup) card).getChildAt(1);
        assertEquals(app.getString(R.string.network_no_conection), ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.network_title_tap_to_setting), ((TextView) texts.getChildAt(1)).getText().toString());
        // By 5000 ms of idling the card has been taken off the window manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(overlays().contains(card));
    }

    @Test
    public void oaaAdsDialogShowsAtTheThresholdInVietnamOnly() {
        // With the threshold at 2, the first start only counts a launch (1). The second start
        // shows the dialog and resets the count to 0.
        AppPreferences.setShowOaaAds(app, true);
        AppPreferences.setTimesShowOaaAds(app, 2);
        Locale.setDefault(new Locale("vi", "VN"));
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, AppPreferences.getTimesOpenApplication(app));

        MainActivity activity = startMain().get();
        Dialog ads = dialog();
        assertTrue(ads.isShowing());
        assertEquals(0, AppPreferences.getTimesOpenApplication(app));
        ads.findViewById(R.id.btn_dialog_oaa_get_it).performClick();
        // The get-it button opens a store details link for the promoted package, and the no-thanks
        // button closes the dialog.
        assertEquals(Uri.parse("market://details?id=com.example.promoted"), shadowOf(activity).getNextStartedActivity().getData());
        ads.findViewById(R.id.btn_dialog_oaa_no_thank).performClick();
        assertFalse(ads.isShowing());

        // Under a US locale the count rises 1, 2, 3, past the threshold, and no dialog appears.
        Locale.setDefault(Locale.US);
        ShadowDialog.reset();
        for (int launch = 1; launch <= 3; launch++) {
            startMain();
            assertEquals(launch, AppPreferences.getTimesOpenApplication(app));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutFromMenuAndDrawerAndRateOpensTheStore() {
        MainActivity activity = startMain().get();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog about = dialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.btn_about_ok).performClick();
        assertFalse(about.isShowing());
        // The same about dialog can also be reached from the drawer.
        drawerItem(activity, R.id.action_about_apps);
        assertTrue(dialog().findViewById(R.id.btn_about_ok).isShown());

        drawerItem(activity, R.id.action_voted_apps);
        // Rating shows a two-line toast and opens the store page for the app's own package,
        // started from the application context.
        assertEquals(app.getString(R.string.title_rate_apps) + "\n" + app.getString(R.string.sub_title_rate_apps), ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }
}
