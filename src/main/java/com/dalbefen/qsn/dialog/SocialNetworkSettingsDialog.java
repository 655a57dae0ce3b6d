/*
 * Edits one SocialNetwork tab in a dialog: title, subtitle, URL, type and three theme colors,
 * optionally starting from a preset picked in a spinner. The constructor fills the form from the
 * given tab and shows the dialog at once. While the custom-URL switch is on, the URL field can be
 * edited and the spinner is disabled. Turning the switch off reverses that, and each spinner
 * selection then copies the preset's URL and texts into the form. Confirm writes the form back
 * into the same SocialNetwork object and then tells the listener whether the URL differs from the
 * original one. Colors picked in the color pickers are kept as "#RRGGBB" strings until that point.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.data.ColorPalette;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.model.SocialNetwork;

import de.hdodenhof.circleimageview.CircleImageView;
import petrov.kristiyan.colorpicker.ColorPicker;

import java.util.ArrayList;

/**
 * Social network settings dialog. manage social network settings
 */

public class SocialNetworkSettingsDialog implements View.OnClickListener,AdapterView.OnItemSelectedListener{
    private Context context = null;
    private Dialog dialog = null;

    private CircleImageView primaryColorPicker;
    private CircleImageView primaryDarkColorPicker;
    private CircleImageView accentColorPicker;

    private EditText titleEdit;
    private EditText subTitleEdit;
    private EditText urlEdit;

    private Switch customUrlSwitch;

    private Button cancelButton;
    private Button confirmButton;

    private SettingsConfirmListener listener;

    /**
     * The spinner shows presets in this list's order, so a spinner position is also an index into
     * presets.
     */
    private ArrayList<SocialNetwork> presets;
    private ArrayList<String> presetNames;
    private Spinner presetSpinner;

    private SocialNetwork socialNetwork;
    /**
     * Starts true. Only turning the switch off changes it, to false. onItemSelected copies a
     * preset only while it is false.
     */
    private boolean customUrlEnabled;

    /**
     * These start as the tab's own colors. When one is null, confirm uses the color of the preset
     * at spinnerPosition instead.
     */
    private String primaryColor=null, primaryDarkColor=null, accentColor=null;

    /**
     * The tab's URL as it was when the dialog opened, used on confirm to decide urlChanged.
     */
    private String originalUrl;

    /**
     * A value of -1 means confirm takes the type from presets.get(spinnerPosition). Any other
     * value is written as the type directly. The constructor replaces the starting -1 with the
     * tab's own type.
     */
    private int presetIndex = -1;
    /**
     * Stays 0 until a selection arrives while customUrlEnabled is false.
     */
    private int spinnerPosition;

    public SocialNetworkSettingsDialog(Context context,SocialNetwork socialNetwork){
        this.context = context;
        this.socialNetwork = socialNetwork;

        presets = SocialNetworkRepository.getSocialNetworks();
        presetNames = new ArrayList<String>();

        customUrlEnabled = true;

        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_settings_social_network);

        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        presetSpinner = this.dialog.findViewById(R.id.spinner_dialog_settings_tab);
        urlEdit = this.dialog.findViewById(R.id.edt_url_dialog_settings_tab);
        titleEdit = this.dialog.findViewById(R.id.edt_title_dialog_settings_tab);
        subTitleEdit = this.dialog.findViewById(R.id.edt_sub_title_dialog_settings_tab);
        customUrlSwitch = this.dialog.findViewById(R.id.switch_custom_url_dialog_settings_tab);

        primaryColorPicker = this.dialog.findViewById(R.id.btn_primary_color_picker);
        primaryDarkColorPicker = this.dialog.findViewById(R.id.btn_primary_dark_color_picker);
        accentColorPicker = this.dialog.findViewById(R.id.btn_accent_color_picker);

        cancelButton = this.dialog.findViewById(R.id.btn_dialog_settings_sn_cancel);
        confirmButton = this.dialog.findViewById(R.id.btn_dialog_settings_sn_confirm);

        // Names are added in the same order as presets, so spinner position n shows the title of
        // presets.get(n).
        for (int i=0; i<presets.size();i++)
            presetNames.add(presets.get(i).getTitle());

        ArrayAdapter<String> adapter =  new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,presetNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner.setAdapter(adapter);
        // Selection events that arrive while customUrlEnabled is still true, including one for the
        // first position, are ignored by onItemSelected.
        presetSpinner.setOnItemSelectedListener(this);

        presetSpinner.setEnabled(false);
        urlEdit.setEnabled(true);
        // setChecked runs before the change listener is attached, so this starting state does not
        // clear the fields or touch presetIndex.
        customUrlSwitch.setChecked(true);

        customUrlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked == true){
                    urlEdit.setEnabled(true);
                    presetSpinner.setEnabled(false);
                    titleEdit.setText("");
                    subTitleEdit.setText("");
                    urlEdit.setText("http://www.");

                    presetIndex = 0;
                }else {
                    // With the URL locked, presetIndex -1 makes confirm take the type from the
                    // preset at spinnerPosition, for example presets.get(2).getType() after the
                    // third entry was selected.
                    urlEdit.setEnabled(false);
                    presetSpinner.setEnabled(true);
                    customUrlEnabled = false;

                    presetIndex=-1;
                }
            }
        });

        // setText on the fields does not fire the switch listener, so the tab's own values stay in
        // the form.
        titleEdit.setText(socialNetwork.getTitle());
        subTitleEdit.setText(socialNetwork.getSubTitle());
        urlEdit.setText(socialNetwork.getUrl());
        originalUrl = socialNetwork.getUrl();
        // The tab keeps its own type until the switch is turned.
        presetIndex = socialNetwork.getType();

        // grab the colors
        this.primaryColor = socialNetwork.getPrimaryColor();
        this.primaryDarkColor = socialNetwork.getPrimaryDarkColor();
        this.accentColor = socialNetwork.getAccentColor();

        // set the color drawable
        primaryColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(socialNetwork.getPrimaryColor())));
        primaryDarkColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(socialNetwork.getPrimaryDarkColor())));
        accentColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(socialNetwork.getAccentColor())));

        primaryColorPicker.setOnClickListener(this);
        primaryDarkColorPicker.setOnClickListener(this);
        accentColorPicker.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The dialog is visible as soon as construction ends. A listener set afterwards is still
        // in place before the user can press confirm.
        this.show();
    }

    public void show(){
        dialog.show();
    }

    public void setListener(SettingsConfirmListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dialog_settings_sn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_dialog_settings_sn_confirm:
                // With no listener, confirm changes nothing on the tab and leaves the dialog open.
                if(listener!= null) {
                    // set the new social network settings
                    socialNetwork.setTitle(titleEdit.getText().toString().trim());
                    socialNetwork.setSubTitle(subTitleEdit.getText().toString().trim());
                    // The same trimmed text becomes both the default URL and the current URL.
                    socialNetwork.setDefaultUrl(urlEdit.getText().toString().trim());
                    socialNetwork.setUrl(urlEdit.getText().toString().trim());

                    socialNetwork.setType(presetIndex != -1 ? presetIndex : presets.get(spinnerPosition).getType());

                    // Because the constructor fills all three colors from the tab, the preset
                    // fallback is used only when the tab itself had a null color.
                    socialNetwork.setPrimaryColor(primaryColor != null ? primaryColor : presets.get(spinnerPosition)
                            .getPrimaryColor());
                    socialNetwork.setPrimaryDarkColor(primaryDarkColor != null ? primaryDarkColor : presets.get(spinnerPosition)
                            .getPrimaryDarkColor());
                    socialNetwork.setAccentColor(accentColor != null ? accentColor : presets.get(spinnerPosition)
                            .getAccentColor());

                    // look for url change
                    boolean urlChanged = !urlEdit.getText().toString().trim().equals(originalUrl);

                    // execute listener
                    listener.onSettingsConfirm(v,urlChanged);

                    dialog.dismiss();
                }
                break;
            // color pickers
            case R.id.btn_primary_color_picker:
                ColorPicker colorPicker = new ColorPicker(context);
                colorPicker.setTitle(context.getResources().getString(R.string.title_color_picker));
                colorPicker.setColors(ColorPalette.getColors());
                // The picker opens with the current color marked, so it shows the last color
                // chosen in this dialog.
                colorPicker.setDefaultColorButton(Color.parseColor(primaryColor));
                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        primaryColorPicker.setImageDrawable(new ColorDrawable(color));
                        // The mask drops the alpha byte and keeps six hex digits. For example,
                        // color 0xFF3366CC becomes "#3366CC".
                        primaryColor = String.format("#%06X",(0xFFFFFF & color));
                    }
                }).setRoundColorButton(true).setColumns(5).show();
                break;
            case R.id.btn_primary_dark_color_picker:
                ColorPicker colorPicker2 = new ColorPicker(context);
                colorPicker2.setTitle(context.getResources().getString(R.string.title_color_picker));
                colorPicker2.setColors(ColorPalette.getColors());
                // Works like the primary picker but reads and writes primaryDarkColor. Cancelling
                // leaves the stored color unchanged.
                colorPicker2.setDefaultColorButton(Color.parseColor(primaryDarkColor));
                colorPicker2.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        primaryDarkColorPicker.setImageDrawable(new ColorDrawable(color));
                        primaryDarkColor = String.format("#%06X",(0xFFFFFF & color));
                    }
                }).setRoundColorButton(true).setColumns(5).show();
                break;
            case R.id.btn_accent_color_picker:
                ColorPicker colorPicker3 = new ColorPicker(context);
                colorPicker3.setTitle(context.getResources().getString(R.string.title_color_picker));
                colorPicker3.setColors(ColorPalette.getColors());
                // Works like the primary picker but for accentColor. The chosen value is stored as
                // an opaque "#RRGGBB" string.
                colorPicker3.setDefaultColorButton(Color.parseColor(accentColor));
                colorPicker3.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                            @Override
                            public void onCancel() {
                            }
                            @Override
                            public void onChooseColor(int position, int color) {
                                accentColorPicker.setImageDrawable(new ColorDrawable(color));
                                accentColor = String.format("#%06X",(0xFFFFFF & color));
                            }
                        }).setRoundColorButton(true).setColumns(5).show();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only while the switch is off does a selection fill the form and update spinnerPosition.
        // In custom-URL mode both stay unchanged.
        if(customUrlEnabled == false) {
            urlEdit.setText(presets.get(position).getUrl());
            titleEdit.setText(presets.get(position).getTitle());
            subTitleEdit.setText(presets.get(position).getSubTitle());
            spinnerPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * urlChanged is true when the trimmed URL field differs from the tab's URL at the time the
     * dialog opened.
     */
    public interface SettingsConfirmListener{
        void onSettingsConfirm(View v, boolean urlChanged);
    }


}
