/*
 * Builds a title-less, full-width dialog from the about layout once, in the constructor, and
 * reuses that same dialog on every show() call; its OK button closes it.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalbefen.qsn.R;

/**
 * Permette di mostrare delle brevi informazioni riguardanti l'applicazione
 */

public class AboutDialog {

    private Dialog dialog = null;

    private Button okButton = null;

    private Context context = null;

    public AboutDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_about_application);
        // Stretches the dialog across the screen width while the height follows the layout
        // content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okButton = dialog.findViewById(R.id.btn_about_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is showing, so a repeated tap does nothing.
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    /**
     * Mostra il dialog con le informazioni relative all'applicazione
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
