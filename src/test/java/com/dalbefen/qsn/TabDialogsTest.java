/*
 * Robolectric tests that drive the add-tab and tab-settings dialogs through their own views. After
 * each dialog, they check the pager adapter's page count, the selected pager item, the tab
 * header's title and icon, the page WebView's last loaded URL and the window colours. The helpers
 * below read a dialog's text fields and colour circles, and choose a colour in the picker that a
 * circle opens. The activity's TabLayout is read through a static field on MainActivity, not
 * through the activity instance.
 */
package com.dalbefen.qsn;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.data.ColorPalette;
import com.dalbefen.qsn.data.IconHelper;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.model.SocialNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.graphics.Color.parseColor;
import static com.dalbefen.qsn.Screens.adapter;
import static com.dalbefen.qsn.Screens.dialog;
import static com.dalbefen.qsn.Screens.drawerItem;
import static com.dalbefen.qsn.Screens.pager;
import static com.dalbefen.qsn.Screens.startMain;
import static com.dalbefen.qsn.Screens.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabDialogsTest {

    /**
     * Casts the found view to TextView, so an id missing from this dialog ends in a
     * NullPointerException rather than an empty string.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String tabTitle(int index) {
        // Reads the title inside tab index's custom view, so the tab must have been built with
        // that custom layout; getTabAt returns null past the last tab.
        return ((TextView) MainActivity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.txt_tab_title)).getText().toString();
    }

    private static int circleColour(Dialog dialog, int circle) {
        // Works only while the circle's drawable is a ColorDrawable; any other drawable gives a
        // ClassCastException.
        return ((ColorDrawable) ((ImageView) dialog.findViewById(circle)).getDrawable()).getColor();
    }

    /** Taps a colour circle of the dialog, then the picker's first swatch. */
    private static void pickFirstColour(Dialog dialog, int circle) {
        // The click has to open the picker, because dialog() is then expected to return the picker
        // and no longer the tab dialog.
        dialog.findViewById(circle).performClick();
        ViewGroup content = dialog().getWindow().getDecorView().findViewById(android.R.id.content);
        // Walks content, then child 0 (the picker root), then child 1 (taken to be the first row
        // of swatches), then child 0 of that row (the first swatch), so a change to the picker's
        // layout breaks this path.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        firstRow.getChildAt(0).performClick();
    }

    @Test
    public void addTabFromAPresetAndFromACustomUrl() {
        MainActivity activity = startMain().get();
        // Spinner position 3 is expected to fill the fields from item 3 of getSocialNetworks, so
        // the spinner and that list must share an order.
        SocialNetwork preset = SocialNetworkRepository.getSocialNetworks().get(3);

        drawerItem(activity, R.id.nav_new_tab);
        Dialog dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.spinner_dialog_add_tab)).setSelection(3);
        // The dialog is fetched again after the selection and before its fields are read.
        dialog = dialog();
        assertEquals(preset.getTitle(), text(dialog, R.id.edt_title_dialog_add_tab));
        assertEquals(preset.getSubTitle(), text(dialog, R.id.edt_sub_title_dialog_add_tab));
        assertEquals(preset.getUrl(), text(dialog, R.id.edt_url_dialog_add_tab));
        // A preset locks its URL field; only the custom-URL switch below enables it.
        assertFalse(dialog.findViewById(R.id.edt_url_dialog_add_tab).isEnabled());
        pickFirstColour(dialog, R.id.btn_primary_color_picker);
        // The first swatch picked above must map to the first palette entry parsed with
        // Color.parseColor.
        int chosen = parseColor(ColorPalette.getColors().get(0));
        assertEquals(chosen, circleColour(dialog, R.id.btn_primary_color_picker));
        dialog.findViewById(R.id.btn_dialog_add_sn_confirm).performClick();
        dialog();

        // Three default tabs plus the new one give 4 pages, and the pager moves to the new page at
        // index 3.
        assertEquals(4, adapter(activity).getCount());
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals(preset.getTitle(), tabTitle(3));
        assertEquals(preset.getUrl(), shadowOf(webView(activity, 3)).getLastLoadedUrl());
        // The status bar takes the picked colour and not the preset's own colour, so the choice in
        // the dialog wins.
        assertEquals(chosen, activity.getWindow().getStatusBarColor());

        activity.onNewTab();
        dialog = dialog();
        ((Switch) dialog.findViewById(R.id.switch_custom_url_dialog_add_tab)).setChecked(true);
        assertEquals("", text(dialog, R.id.edt_title_dialog_add_tab));
        assertTrue(dialog.findViewById(R.id.edt_url_dialog_add_tab).isEnabled());
        ((EditText) dialog.findViewById(R.id.edt_title_dialog_add_tab)).setText("News");
        ((EditText) dialog.findViewById(R.id.edt_url_dialog_add_tab)).setText(" https://news.example.org ");
        dialog.findViewById(R.id.btn_dialog_add_sn_confirm).performClick();
        dialog();
        assertEquals(5, adapter(activity).getCount());
        assertEquals("News", tabTitle(4));
        assertEquals("https://news.example.org", shadowOf(webView(activity, 4)).getLastLoadedUrl());
        ImageView icon = MainActivity.tabLayout.getTabAt(4).getCustomView().findViewById(R.id.img_tab_icon);
        // A tab with a custom URL gets the icon of type 0.
        assertEquals(IconHelper.getIconResource(0), shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.onNewTab();
        // Cancel closes the dialog without adding anything, so the count stays at 5.
        dialog().findViewById(R.id.btn_dialog_add_sn_cancel).performClick();
        assertEquals(5, adapter(activity).getCount());
    }

    @Test
    public void tabSettingsEditTheSelectedTabAndReloadOnlyAChangedUrl() {
        MainActivity activity = startMain().get();
        // The settings dialog edits the selected tab, so tab 1 is selected before the dialog opens
        // and the fields must match default network 1.
        MainActivity.tabLayout.getTabAt(1).select();
        SocialNetwork network = SocialNetworkRepository.getDefaultNetworks().get(1);

        drawerItem(activity, R.id.nav_setting_tab);
        Dialog dialog = dialog();
        assertEquals(network.getTitle(), text(dialog, R.id.edt_title_dialog_settings_tab));
        assertEquals(network.getSubTitle(), text(dialog, R.id.edt_sub_title_dialog_settings_tab));
        assertEquals(network.getUrl(), text(dialog, R.id.edt_url_dialog_settings_tab));
        ((EditText) dialog.findViewById(R.id.edt_title_dialog_settings_tab)).setText("Birds");
        pickFirstColour(dialog, R.id.btn_primary_color_picker);
        dialog.findViewById(R.id.btn_dialog_settings_sn_confirm).performClick();
        dialog();
        assertEquals("Birds", tabTitle(1));
        // Only the title and the colour changed, so the page still shows the network's URL and has
        // not loaded another one.
        assertEquals(network.getUrl(), shadowOf(webView(activity, 1)).getLastLoadedUrl());
        ImageView icon = MainActivity.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.img_tab_icon);
        // Renaming keeps the icon of the network's type.
        assertEquals(IconHelper.getIconResource(network.getType()), shadowOf(icon.getDrawable()).getCreatedFromResId());

        activity.onSettings();
        dialog = dialog();
        // On reopening, the dialog shows the colour saved by the first confirm.
        assertEquals(parseColor(ColorPalette.getColors().get(0)), circleColour(dialog, R.id.btn_primary_color_picker));
        ((EditText) dialog.findViewById(R.id.edt_url_dialog_settings_tab)).setText("https://example.org/birds");
        dialog.findViewById(R.id.btn_dialog_settings_sn_confirm).performClick();
        // A changed URL is loaded into the same WebView, the pager stays on tab 1, and no toast
        // has been shown since the test began.
        assertEquals("https://example.org/birds", shadowOf(webView(activity, 1)).getLastLoadedUrl());
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
