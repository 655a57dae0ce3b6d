/*
 * Checks the settings screen opened from the main screen's menu. It covers each switch row writing
 * its preference, the download location dialog with its file picker, the licenses dialog and the
 * reset row. It also covers the overlay permission round trip and a confirm with no change.
 * openSettings builds SettingsActivity from the intent the menu started, so the rows load any
 * preferences set before the call.
 */
package com.dalbefen.qsn;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.activity.settings.SettingsActivity;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.view.FilePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.dalbefen.qsn.Screens.dialog;
import static com.dalbefen.qsn.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the settings screen from the main screen's menu. */
    private SettingsActivity openSettings() {
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the menu really targets the settings screen before building it from that
        // intent.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static Switch toggle(Activity activity, int id) {
        Switch row = activity.findViewById(id);
        row.performClick();
        return row;
    }

    private String location(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_settings_download_location_value)).getText().toString();
    }

    @Test
    public void rowsWriteTheirSettingsAndResetShowsTheDefaults() throws Exception {
        // Set before opening, so the draggable switch must load as checked from the preference.
        AppPreferences.setDraggableNavButton(app, true);
        SettingsActivity settings = openSettings();
        assertTrue(((Switch) settings.findViewById(R.id.sw_settings_draggable_nav_button)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.sw_settings_custom_tabs)).isChecked());

        // The custom tabs switch writes 1 when turned on and 0 when turned off.
        toggle(settings, R.id.sw_settings_custom_tabs);
        assertEquals(1, AppPreferences.getCustomTabsMode(app));
        toggle(settings, R.id.sw_settings_custom_tabs);
        assertEquals(0, AppPreferences.getCustomTabsMode(app));
        toggle(settings, R.id.sw_settings_download_mode);
        assertEquals(1, AppPreferences.getDownloadMode(app));
        toggle(settings, R.id.sw_settings_draggable_nav_button);
        assertFalse(AppPreferences.isDraggableNavButton(app));
        toggle(settings, R.id.sw_settings_oaa_ads);
        assertTrue(AppPreferences.isShowOaaAds(app));

        settings.findViewById(R.id.row_settings_download_location).performClick();
        Dialog dialog = dialog();
        ((RadioGroup) dialog.findViewById(R.id.rad_group_dialog_download_location)).check(R.id.rad_dialog_download_location_custom);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.btn_dialog_download_location_sd_storage).performClick();
        FilePickerDialog picker = (FilePickerDialog) dialog();
        // The picker's selection listener sits in a private field, so reflection is used to
        // deliver a chosen path to it.
        Field callbacks = FilePickerDialog.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        ((DialogSelectionListener) callbacks.get(picker)).onSelectedFilePaths(new String[]{"/mnt/sdcard/Saved"});
        assertEquals("/mnt/sdcard/Saved", ((TextView) dialog.findViewById(R.id.txt_dialog_download_location_custom_value)).getText().toString());
        // With no SD card available in the test, the SD card button only shows a toast, and
        // confirm still saves the custom choice.
        dialog.findViewById(R.id.btn_dialog_download_location_sd_card).performClick();
        assertEquals(app.getString(R.string.sd_card_title_no_available), ShadowToast.getTextOfLatestToast());
        // Confirming stores the mode as custom, and the settings row then shows the picked path.
        dialog.findViewById(R.id.btn_dialog_download_location_confirm).performClick();
        assertEquals("custom", AppPreferences.getDownloadLocation(app));
        assertEquals("/mnt/sdcard/Saved", location(settings));

        settings.findViewById(R.id.row_settings_licenses).performClick();
        assertEquals("Open Source Licenses", shadowOf(dialog()).getTitle().toString());

        // Reset turns download mode off, the promotion switch on and the location back to default,
        // shown as the public Downloads folder.
        settings.findViewById(R.id.row_settings_reset).performClick();
        assertFalse(((Switch) settings.findViewById(R.id.sw_settings_download_mode)).isChecked());
        assertTrue(((Switch) settings.findViewById(R.id.sw_settings_oaa_ads)).isChecked());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), location(settings));
        assertEquals("default", AppPreferences.getDownloadLocation(app));
    }

    @Test
    public void achievementToastsAskForTheOverlayPermissionAndStoreTheAnswer() {
        SettingsActivity settings = openSettings();
        // Turning on the overlay switch opens the permission screen for a result and writes
        // nothing yet.
        toggle(settings, R.id.sw_settings_draw_overlays);
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertFalse(AppPreferences.isDrawOverlays(app));

        // The answer is read from the overlay permission, not from the result code. A cancel
        // leaves the setting off and unchecks the switch, while the same cancel after the
        // permission is granted turns it on.
        shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(AppPreferences.isDrawOverlays(app));
        assertFalse(((Switch) settings.findViewById(R.id.sw_settings_draw_overlays)).isChecked());

        toggle(settings, R.id.sw_settings_draw_overlays);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppPreferences.isDrawOverlays(app));
        assertTrue(((Switch) settings.findViewById(R.id.sw_settings_draw_overlays)).isChecked());

        // With the permission held, turning the switch off and then on again writes each state at
        // once.
        toggle(settings, R.id.sw_settings_draw_overlays);
        assertFalse(AppPreferences.isDrawOverlays(app));
        toggle(settings, R.id.sw_settings_draw_overlays);
        assertTrue(AppPreferences.isDrawOverlays(app));
    }

    @Test
    public void downloadLocationConfirmWithoutAChangeWritesNothing() {
        // Both keys staying unset shows that confirm writes only after a change.
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.row_settings_download_location).performClick();
        dialog().findViewById(R.id.btn_dialog_download_location_confirm).performClick();
        assertNull(AppPreferences.getString(app, "download_location"));
        assertNull(AppPreferences.getString(app, "download_location_dir"));
    }
}
