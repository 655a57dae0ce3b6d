/*
 * Shows the stored settings and writes each change back as soon as a row is tapped. onCreate wires
 * every switch and row to the single onClick, which branches on the view id. showValues reads all
 * values from AppPreferences, and it runs again after each action that can change several of them
 * at once: the location dialog, a reset and the return from the overlay permission screen. The
 * draw-over switch is the one setting that depends on a system permission, so its value may be
 * stored only after that screen returns.
 */
package com.dalbefen.qsn.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.dalbefen.qsn.dialog.DownloadLocationDialog;
import com.dalbefen.qsn.dialog.LicenseDialog;
import com.dalbefen.qsn.dialog.SystemUtils;

/**
 * The settings screen. Each row writes its value to AppPreferences when it is tapped and shows
 * the stored value when the screen opens.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The switches are kept as fields because onClick reads them and showValues sets them; the
     * other rows are only clicked.
     */
    private Switch customTabsSwitch;
    private Switch downloadModeSwitch;
    private Switch draggableNavButtonSwitch;
    private Switch oaaAdsSwitch;
    private Switch drawOverlaysSwitch;
    private TextView downloadLocationValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        customTabsSwitch = findViewById(R.id.sw_settings_custom_tabs);
        downloadModeSwitch = findViewById(R.id.sw_settings_download_mode);
        draggableNavButtonSwitch = findViewById(R.id.sw_settings_draggable_nav_button);
        oaaAdsSwitch = findViewById(R.id.sw_settings_oaa_ads);
        drawOverlaysSwitch = findViewById(R.id.sw_settings_draw_overlays);
        downloadLocationValue = findViewById(R.id.txt_settings_download_location_value);

        customTabsSwitch.setOnClickListener(this);
        downloadModeSwitch.setOnClickListener(this);
        draggableNavButtonSwitch.setOnClickListener(this);
        oaaAdsSwitch.setOnClickListener(this);
        drawOverlaysSwitch.setOnClickListener(this);
        findViewById(R.id.row_settings_download_location).setOnClickListener(this);
        findViewById(R.id.row_settings_licenses).setOnClickListener(this);
        findViewById(R.id.row_settings_reset).setOnClickListener(this);
        // Runs after the listeners are set; setChecked does not trigger an OnClickListener, so
        // showing the values writes nothing back.
        showValues();
    }

    private void showValues() {
        // Two settings are stored as numbers: only 1 checks the switch, and any other value leaves
        // it unchecked.
        customTabsSwitch.setChecked(AppPreferences.getCustomTabsMode(this) == 1);
        downloadModeSwitch.setChecked(AppPreferences.getDownloadMode(this) == 1);
        draggableNavButtonSwitch.setChecked(AppPreferences.isDraggableNavButton(this));
        oaaAdsSwitch.setChecked(AppPreferences.isShowOaaAds(this));
        drawOverlaysSwitch.setChecked(AppPreferences.isDrawOverlays(this));
        downloadLocationValue.setText(AppPreferences.getDownloadLocationDir(this));
    }

    @Override
    public void onClick(View v) {
        // A Switch toggles itself before it calls its click listener, so isChecked here already
        // gives the new state.
        switch (v.getId()) {
            case R.id.sw_settings_custom_tabs:
                // Writes 1 when on and 0 when off, which is how showValues reads it back.
                AppPreferences.setCustomTabsMode(this, customTabsSwitch.isChecked() ? 1 : 0);
                break;
            case R.id.sw_settings_download_mode:
                AppPreferences.setDownloadMode(this, downloadModeSwitch.isChecked() ? 1 : 0);
                break;
            case R.id.sw_settings_draggable_nav_button:
                AppPreferences.setDraggableNavButton(this, draggableNavButtonSwitch.isChecked());
                break;
            case R.id.sw_settings_oaa_ads:
                AppPreferences.setShowOaaAds(this, oaaAdsSwitch.isChecked());
                break;
            case R.id.sw_settings_draw_overlays:
                // Turning the switch off needs no permission. Turning it on stores true only when
                // the system already allows overlays; otherwise the permission screen opens and
                // nothing is stored yet, so the switch shows on until onActivityResult reads the
                // permission again.
                if (!drawOverlaysSwitch.isChecked()) {
                    AppPreferences.setDrawOverlays(this, false);
                } else if (SystemUtils.canDrawOverlays(this)) {
                    AppPreferences.setDrawOverlays(this, true);
                } else {
                    SystemUtils.requestOverlayPermission(this);
                }
                break;
            case R.id.row_settings_download_location:
                DownloadLocationDialog dialog = new DownloadLocationDialog(this);
                dialog.setListener(new DownloadLocationDialog.OnLocationSelectedListener() {
                    @Override
                    public void onConfirmed() {
                        showValues();
                    }
                });
                dialog.show();
                break;
            case R.id.row_settings_licenses:
                LicenseDialog.showOpenSourceLicenses(this);
                break;
            case R.id.row_settings_reset:
                // Reset writes every default at once, hence the full refresh.
                SystemUtils.resetDefaultPreferences(this);
                showValues();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored value becomes whatever the system now allows, so declining the permission
        // turns the switch back off through showValues.
        if (requestCode == 10003) {
            AppPreferences.setDrawOverlays(this, SystemUtils.canDrawOverlays(this));
            showValues();
        }
    }
}
