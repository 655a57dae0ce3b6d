/*
 * Lets the user pick a preset network from a spinner or type a custom URL, adjust three colors,
 * and hands the result to a listener as a new SocialNetwork. The preset list is read from
 * SocialNetworkRepository once per instance. A spinner selection copies that preset's texts and
 * colors into the form and remembers its index. The custom-URL switch clears the text fields and
 * sets tabMode. Confirm merges the form text with either the edited colors and mode or the
 * remembered preset's values. The constructor already shows the dialog, so setListener runs while
 * it is visible.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.data.ColorPalette;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.model.SocialNetwork;

import petrov.kristiyan.colorpicker.ColorPicker;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Permette di mostrare un dialog con il quale è possibile aggiungere il social network al sistema
 */
public class AddSocialNetworkDialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private Context context = null;

    private Dialog dialog = null;

    private EditText titleField = null;

    private EditText subtitleField = null;

    private EditText urlField = null;

    private Spinner spinner = null;

    private Switch customUrlSwitch = null;

    private CircleImageView primaryColorPicker = null;

    private CircleImageView primaryDarkColorPicker = null;

    private CircleImageView accentColorPicker = null;

    private Button cancelButton = null;

    private Button confirmButton = null;

    private OnNetworkAddedListener listener = null;

    /**
     * Hex strings in "#RRGGBB" form, filled from the selected preset and then overwritten by the
     * color pickers; a null value makes confirm fall back to the preset at selectedIndex.
     */
    private String primaryColor = null;

    private String primaryDarkColor = null;

    private String accentColor = null;

    /**
     * -1 means confirm takes the tab mode of the preset at selectedIndex; the custom-URL switch
     * sets it to 0 and clearing the switch restores -1.
     */
    private int tabMode = -1;

    /**
     * Index into networks of the last spinner selection; it starts at 0, the Java default for an
     * int field.
     */
    private int selectedIndex;

    private ArrayList<String> networkNames = null;

    private ArrayList<SocialNetwork> networks = null;

    public AddSocialNetworkDialog(Context context) {
        this.context = context;
        networks = SocialNetworkRepository.getSocialNetworks();
        networkNames = new ArrayList<>();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_social_network);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        spinner = dialog.findViewById(R.id.spinner_dialog_add_tab);
        urlField = dialog.findViewById(R.id.edt_url_dialog_add_tab);
        titleField = dialog.findViewById(R.id.edt_title_dialog_add_tab);
        subtitleField = dialog.findViewById(R.id.edt_sub_title_dialog_add_tab);
        customUrlSwitch = dialog.findViewById(R.id.switch_custom_url_dialog_add_tab);
        primaryColorPicker = dialog.findViewById(R.id.btn_primary_color_picker);
        primaryDarkColorPicker = dialog.findViewById(R.id.btn_primary_dark_color_picker);
        accentColorPicker = dialog.findViewById(R.id.btn_accent_color_picker);
        cancelButton = dialog.findViewById(R.id.btn_dialog_add_sn_cancel);
        confirmButton = dialog.findViewById(R.id.btn_dialog_add_sn_confirm);

        // Adding titles in list order keeps spinner positions aligned with networks, which
        // onItemSelected and confirm both rely on when they index networks by position.
        for (int i = 0; i < networks.size(); i++) {
            this.networkNames.add(networks.get(i).getTitle());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, networkNames);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(this);
        // In preset mode the URL is read-only; only the custom switch enables editing it.
        urlField.setEnabled(false);


        customUrlSwitch.setChecked(false);
        customUrlSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Custom mode locks the spinner and clears title and subtitle, but the three color
                // fields keep the last preset's values, so confirm still uses them.
                if(isChecked){
                    urlField.setEnabled(true);
                    spinner.setEnabled(false);
                    //Vuota i campi
                    titleField.setText("");
                    subtitleField.setText("");
                    //Inizializza l'URL con http://www.
                    urlField.setText("http://www.");
                    //SN mode (per le varie schede)
                    tabMode = 0;
                }
                else{
                    // Back in preset mode the typed text stays in the fields until the next
                    // spinner selection overwrites it, and confirm again takes the tab mode from
                    // the selected preset.
                    urlField.setEnabled(false);
                    spinner.setEnabled(true);
                    tabMode = -1;
                }
            }
        });

        primaryColorPicker.setOnClickListener(this);
        primaryDarkColorPicker.setOnClickListener(this);
        accentColorPicker.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The dialog appears as soon as it is constructed, so callers do not need to call show()
        // themselves.
        show();
    }

    /**
     * Mostra il dialog
     */
    public void show(){
        dialog.show();
    }

    /**
     * Imposta il listener nel caso in cui avvenga l'aggiunta da parte dell'utente di un social
     * network
     *
     * @param listener Il listener
     */
    public void setListener(OnNetworkAddedListener listener){
        this.listener = listener;
    }

    /**
     * Interfaccia di un listener per rilevare l'evento di aggiunta di un nuovo social network
     */
    public interface OnNetworkAddedListener{
        void onNetworkAdded(View view, SocialNetwork socialNetwork);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_primary_color_picker:
                // Each of the three pickers opens with its default button set to the current color
                // string for its slot and, on a choice, updates that slot's swatch and string.
                ColorPicker pickerDialog = new ColorPicker(context);
                pickerDialog.setTitle(context.getResources().getString(R.string.title_color_picker));
                pickerDialog.setColors(ColorPalette.getColors());
                pickerDialog.setDefaultColorButton(Color.parseColor(primaryColor));

                pickerDialog.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        primaryColorPicker.setImageDrawable(new ColorDrawable(color));
                        // Masking drops the alpha byte before formatting: 0xFF1A2B3C becomes
                        // 0x1A2B3C, written as "#1A2B3C".
                        primaryColor = String.format("#%06X", (0xFFFFFF & color));
                    }
                }).setRoundColorButton(true).setColumns(5).show();
                break;

            case R.id.btn_primary_dark_color_picker:
                pickerDialog = new ColorPicker(context);
                pickerDialog.setTitle(context.getResources().getString(R.string.title_color_picker));
                pickerDialog.setColors(ColorPalette.getColors());
                pickerDialog.setDefaultColorButton(Color.parseColor(primaryDarkColor));

                pickerDialog.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        primaryDarkColorPicker.setImageDrawable(new ColorDrawable(color));
                        primaryDarkColor = String.format("#%06X", (0xFFFFFF & color));
                    }
                }).setRoundColorButton(true).setColumns(5).show();
                break;

            case R.id.btn_accent_color_picker:
                pickerDialog = new ColorPicker(context);
                pickerDialog.setTitle(context.getResources().getString(R.string.title_color_picker));
                pickerDialog.setColors(ColorPalette.getColors());
                pickerDialog.setDefaultColorButton(Color.parseColor(accentColor));

                pickerDialog.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onChooseColor(int position, int color) {
                        accentColorPicker.setImageDrawable(new ColorDrawable(color));
                        accentColor = String.format("#%06X", (0xFFFFFF & color));
                    }
                }).setRoundColorButton(true).setColumns(5).show();
                break;

            case R.id.btn_dialog_add_sn_cancel:
                dialog.dismiss();
                break;

            case R.id.btn_dialog_add_sn_confirm:
                // Without a listener the tap does nothing and the dialog stays open.
                if (listener != null) {
                    // All text is trimmed, and the trimmed URL fills both URL parameters. Each
                    // remaining argument uses the form's value when set and otherwise the preset
                    // at selectedIndex, for example tabMode -1 yields that preset's own mode.
                    SocialNetwork socialNetwork = new SocialNetwork(
                            titleField.getText().toString().trim(),
                            subtitleField.getText().toString().trim(),
                            urlField.getText().toString().trim(),
                            urlField.getText().toString().trim(),
                            tabMode != -1 ? tabMode : networks.get(selectedIndex).getTabMode(),
                            primaryColor != null ? primaryColor : networks.get(selectedIndex).getPrimaryColor(),
                            primaryDarkColor != null ? primaryDarkColor : networks.get(selectedIndex).getPrimaryDarkColor(),
                            accentColor != null ? accentColor : networks.get(selectedIndex).getAccentColor()
                    );
                    listener.onNetworkAdded(v, socialNetwork);
                    // The dialog closes only after the listener has returned.
                    dialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Copies the chosen preset into the form: the three text fields, the stored color strings
        // and the swatches. It then records the position that confirm uses as its fallback.
        urlField.setText(networks.get(position).getUrl());
        titleField.setText(networks.get(position).getTitle());
        subtitleField.setText(networks.get(position).getSubtitle());

        primaryColor = networks.get(position).getPrimaryColor();
        primaryDarkColor = networks.get(position).getPrimaryDarkColor();
        accentColor = networks.get(position).getAccentColor();

        primaryColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(networks.get(position).getPrimaryColor())));
        primaryDarkColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(networks.get(position).getPrimaryDarkColor())));
        accentColorPicker.setImageDrawable(new ColorDrawable(Color.parseColor(networks.get(position).getAccentColor())));

        this.selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
