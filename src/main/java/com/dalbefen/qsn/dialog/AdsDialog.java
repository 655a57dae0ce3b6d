/*
 * Shows a promotion dialog with two buttons, but only when a stored preference allows it, and
 * sends the user to the store listing of one fixed package. show() builds a new Dialog on each
 * allowed call and points both buttons back at this object's onClick. "No thanks" dismisses the
 * dialog, and "get it" goes through openStore. getCountryCode is not used by that flow.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalbefen.qsn.R;

import java.util.Locale;

public class AdsDialog implements View.OnClickListener {
    Dialog              dialog;
    private Context     context                  = null;
    private Button      cancelButton;
    private Button      getItButton;

    /**
     * Constructor
     *
     * @param context
     *            Context of your app
     */
    public AdsDialog(Context context) {
        this.context = context;
    }

    /**
     * Get the ISO 3166-1 alpha-3 country code for this country.
     *
     * @return the ISO 3166-1 alpha-3 country code for this country.
     */
    public String getCountryCode() {
        // Returns the three-letter code for the default locale's country, or an empty string when
        // that locale has no country.
        return Locale.getDefault().getISO3Country();
    }

    /**
     * Open the store.
     *
     * @param packageName
     *            Pass your package name
     *
     */
    public void openStore(String packageName) {
        // Tries the store app's market scheme first. If no app can handle it, startActivity throws
        // ActivityNotFoundException, and the same listing is opened as a web address instead.
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e1) {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Show the dialog, only when the ads preference allows it.
     */
    public void show() {
        // When the preference is off, nothing is built, so dialog keeps its earlier value, or null
        // if show() has never built one.
        if (AppPreferences.isShowOaaAds(context)) {
            dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_show_oaa_ads);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            cancelButton = dialog.findViewById(R.id.btn_dialog_oaa_no_thank);
            getItButton = dialog.findViewById(R.id.btn_dialog_oaa_get_it);

            cancelButton.setOnClickListener(this);
            getItButton.setOnClickListener(this);

            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dialog_oaa_no_thank:
                // dialog is only assigned inside show(), so the null check covers a click that
                // arrives before any dialog was built.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            case R.id.btn_dialog_oaa_get_it:
                // The dialog stays open here, and the store screen opens on top of it.
                openStore("com.example.promoted");
                break;
        }
    }
}
