/*
 * Shows a dialog where the user chooses between the public Downloads folder and a custom folder
 * picked through a file picker, then saves the choice to AppPreferences on confirm. show() builds
 * the views, presets the radio group from the stored location type, and wires the radio listener
 * and the buttons to onClick. The radio listener and the pickers write locationType and
 * downloadPath. Confirm stores only the non-empty ones and then notifies the optional listener.
 * Both fields live on the instance, so values from an earlier show() on the same object carry into
 * the next one.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.dalbefen.qsn.R;
import com.dalbefen.qsn.dialog.toast.AchievementToast;

import java.io.File;

/**
 * Permette di mostrare un dialog per impostare la posizione di salvataggio dei file scaricati
 * dall'applicazione.
 */

public class DownloadLocationDialog implements View.OnClickListener {

    private Context context = null;
    /**
     * Kept as a field so the picker callbacks can write the chosen folder into it after show() has
     * returned.
     */
    private TextView customValueView = null;
    /**
     * Set to "default" or "custom" only when the radio selection changes; while it is null,
     * confirm leaves the stored type untouched.
     */
    private String locationType;
    /**
     * Folder to store on confirm: the public Downloads path for default, the stored custom folder,
     * or a path returned by a picker.
     */
    private String downloadPath;
    private Dialog dialog = null;
    private OnLocationSelectedListener listener = null;

    /**
     * Only keeps the context; no view is built until show().
     */
    public DownloadLocationDialog(Context context) {
        this.context = context;
    }

    /**
     * Mostra il dialog con tutte le informazioni per impostare la posizione di salvataggio dei
     * file scaricati dall'applicazione.
     */
    public void show() {

        // A new Dialog is built on every call, so each show() also rebinds the views and
        // listeners.
        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_location);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RadioGroup radioButtonGroup = dialog.findViewById(R.id.rad_group_dialog_download_location);
        TextView defaultValueView = dialog.findViewById(R.id.txt_dialog_download_location_default_value);
        customValueView = dialog.findViewById(R.id.txt_dialog_download_location_custom_value);
        ImageButton sdStorageButton = dialog.findViewById(R.id.btn_dialog_download_location_sd_storage);
        ImageButton sdCardButton = dialog.findViewById(R.id.btn_dialog_download_location_sd_card);
        Button cancelButton = dialog.findViewById(R.id.btn_dialog_download_location_cancel);
        Button confirmButton = dialog.findViewById(R.id.btn_dialog_download_location_confirm);

        // The default row shows the public Downloads folder, and the custom row shows the stored
        // folder, which getDownloadLocationDir itself replaces with Downloads when unset or empty.
        defaultValueView.setText(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
        customValueView.setText(AppPreferences.getDownloadLocationDir(context));

        // Any stored value other than "default" is treated as custom. The radio group is preset
        // before its listener is attached, so this does not write locationType or downloadPath.
        if (AppPreferences.getDownloadLocation(context).equals("default")) {
            radioButtonGroup.check(R.id.rad_dialog_download_location_default);
            sdStorageButton.setVisibility(View.GONE);
            sdCardButton.setVisibility(View.GONE);
            customValueView.setVisibility(View.GONE);
        } else {
            radioButtonGroup.check(R.id.rad_dialog_download_location_custom);
            sdStorageButton.setVisibility(View.VISIBLE);
            sdCardButton.setVisibility(View.VISIBLE);
        }

        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_dialog_download_location_default:
                        sdStorageButton.setVisibility(View.GONE);
                        sdCardButton.setVisibility(View.GONE);
                        customValueView.setVisibility(View.GONE);
                        locationType = "default";
                        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                        break;
                    case R.id.rad_dialog_download_location_custom:
                        sdStorageButton.setVisibility(View.VISIBLE);
                        sdCardButton.setVisibility(View.VISIBLE);
                        customValueView.setVisibility(View.VISIBLE);
                        locationType = "custom";
                        // Switching to custom re-reads the stored folder, which replaces any path
                        // picked earlier in this dialog.
                        downloadPath = AppPreferences.getDownloadLocationDir(context);
                        break;
                }
            }
        });

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sdStorageButton.setOnClickListener(this);
        sdCardButton.setOnClickListener(this);

        dialog.show();
    }

    /**
     * Imposta il listener nel caso in cui abbia avuto successo l'operazione di selezione del
     * percorso per salvare i file in memoria
     *
     * @param listener Il listener
     */
    public void setListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Interfaccia di callback che permette di ricevere l'evento di click sul segno di "conferma"
     * o "OK".
     */
    public interface OnLocationSelectedListener {
        void onConfirmed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_download_location_sd_storage:
                // Single-directory picker rooted at /mnt that opens at /mnt/sdcard; only folders
                // can be selected.
                DialogProperties properties = new DialogProperties();
                properties.selection_mode = DialogConfigs.SINGLE_MODE;
                properties.selection_type = DialogConfigs.DIR_SELECT;
                properties.root = new File("/mnt");
                properties.error_dir = new File("/mnt");
                properties.offset = new File("/mnt/sdcard");
                properties.extensions = null;

                FilePickerDialog filePickerDialog = new FilePickerDialog(context, properties);
                filePickerDialog.setTitle(context.getResources().getString(R.string.title_dialog_folder_picker_sd_storage));

                filePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        // Only the first returned path is used; it updates the pending path and
                        // the label, and nothing is saved before confirm.
                        downloadPath = files[0];
                        customValueView.setText(files[0]);
                    }
                });

                filePickerDialog.show();
                break;

            case R.id.btn_dialog_download_location_sd_card:
                // The removable-storage picker opens only when SystemUtils reports the external
                // storage as removable and mounted. Otherwise the user gets an achievement toast
                // if AchievementToast.canShow allows it, or a short plain Toast.
                if (SystemUtils.isSdCardMounted()) {
                    DialogProperties sdCardProperties = new DialogProperties();
                    sdCardProperties.selection_mode = DialogConfigs.SINGLE_MODE;
                    sdCardProperties.selection_type = DialogConfigs.DIR_SELECT;
                    // Rooted at /storage and opening there, with /mnt as the picker's error
                    // directory.
                    sdCardProperties.root = new File("/storage");
                    sdCardProperties.error_dir = new File("/mnt");
                    sdCardProperties.offset = new File("/storage");
                    sdCardProperties.extensions = null;
                    FilePickerDialog sdCardFilePickerDialog = new FilePickerDialog(context, sdCardProperties);
                    sdCardFilePickerDialog.setTitle(context.getResources().getString(R.string.title_dialog_folder_picker_sd_card));

                    sdCardFilePickerDialog.setDialogSelectionListener(new DialogSelectionListener() {
                        @Override
                        public void onSelectedFilePaths(String[] files) {
                            downloadPath = files[0];
                            customValueView.setText(files[0]);
                        }
                    });

                    sdCardFilePickerDialog.show();
                } else if (AchievementToast.canShow(context)) {
                    AchievementToast.create(context,
                            context.getResources().getString(R.string.sd_card_title_no_available),
                            context.getResources().getString(R.string.sd_card_subtitle_no_available),
                            SystemUtils.loadDrawable(context, R.drawable.ic_toast_no_sd_card, R.drawable.ic_vector_toast_no_sd_card),
                            "#FFFFFF", "#000000", "#80000000", 2000).show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.sd_card_title_no_available),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_dialog_download_location_cancel:
                // Closes without saving, and the pending fields are not reset either.
                dialog.dismiss();
                break;

            case R.id.btn_dialog_download_location_confirm:
                // Each value is written only when non-null and non-empty, so confirming without
                // touching the radio group or a picker keeps the stored preferences as they were.
                if (locationType != null && !locationType.isEmpty()) {
                    AppPreferences.setDownloadLocation(context, locationType);
                }
                if (downloadPath != null && !downloadPath.isEmpty()) {
                    AppPreferences.setDownloadLocationDir(context, downloadPath);
                }
                // The listener runs after both writes, so it can read the new preferences.
                if (listener != null) {
                    listener.onConfirmed();
                }
                dialog.dismiss();
                break;
        }
    }
}
