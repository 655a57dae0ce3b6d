package com.dalbefen.qsn.dialog;

import android.content.Context;

import com.dalbefen.qsn.R;

import de.psdev.licensesdialog.LicensesDialog;

/**
 * Permette la visualizzazione dei componenti open-source presenti nell'applicazione.
 */

public class LicenseDialog {

    /**
     * Mostra tutti i componenti open-source dell'applicazione.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     */
    public static void showOpenSourceLicenses(Context context) {
        // The license text comes from the raw resource open_source_licenses. The title is a fixed
        // English string, not a string resource.
        new LicensesDialog.Builder(context)
                .setNotices(R.raw.open_source_licenses)
                .setTitle("Open Source Licenses")
                .build().show();
    }
}
