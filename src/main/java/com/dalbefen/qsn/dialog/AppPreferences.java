package com.dalbefen.qsn.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Classe di supporto per accedere alle preferenze memorizzate nel dispositivo{@link SharedPreferences}
 *
 * @see SystemUtils
 */

public class AppPreferences {

    /**
     * Ottiene il valore di una chiave di tipo intero, oppure restituisce il valore predefinito se non ha alcun valore
     * la chiave da ottenere.
     *
     * @param context      Il contesto da cui è eseguito questo metodo
     * @param key          Il nome della chiave
     * @param defaultValue Il valore predefinito
     * @return Il valore della chiave o il valore predefinito se essa non ha alcun valore
     */
    public static int getInt(Context context, String key, final int defaultValue) {
        // Numeric settings are stored as strings, which is why every int setter goes through
        // putString with String.valueOf.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored value that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException. A missing key yields defaultValue through its string form, for
        // example 10 becomes "10" and then 10 again.
        return sharedPreferences != null ?
                Integer.parseInt(sharedPreferences.getString(key, String.valueOf(defaultValue))) : defaultValue;
    }

    /**
     * Ottiene il valore della chiave riservata che indica se l'applicazione sia stata lanciata
     * per la prima volta o meno.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore della chiave
     */
    public static boolean isFirstLaunchApps(Context context) {
        // The default true means a fresh install counts as a first launch until setFirstLaunchApps
        // writes false.
        return getBoolean(context, "first_launch_apps", true);
    }

    /**
     * Imposta il valore della chiave riservata relativa alla modalità di caricamento
     * <strong>schede personalizzate</strong>
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setCustomTabsMode(Context context, final int mode) {
        // Stored as a string. getCustomTabsMode parses it back and treats a missing key as 0.
        return putString(context, "custom_tabs_mode", String.valueOf(mode));
    }

    /**
     * Imposta il valore della chiave riservata relativa alla posizione di salvataggio dei download
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setDownloadLocation(Context context, final String downloadLocation) {
        return putString(context, "download_location", downloadLocation);
    }

    /**
     * Inserisce o aggiorna il valore di una chiave di tipo stringa.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param key     Il nome della chiave
     * @param value   Il valore
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean applied = false;
        // A null or empty key writes nothing and returns false.
        if (sharedPreferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit() writes synchronously and reports whether the write reached storage. Callers
            // rely on this boolean.
            applied = editor.commit();
        }
        return applied;
    }

    /**
     * Ottiene il valore di una stringa a partire dalla relativa chiave
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param key     Il nome della chiave
     * @return Il valore
     */
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String val = null;
        if (sharedPreferences != null) {
            // A missing key returns null here, not an empty string.
            val = sharedPreferences.getString(key, null);
        }
        return val;
    }

    /**
     * Inserisce o aggiorna il valore di una chiave di tipo booleano.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param key     Il nome della chiave
     * @param value   Il valore
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean applied = false;
        // Unlike putString, the key is not checked for null or emptiness.
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            applied = editor.commit();
        }
        return applied;
    }

    /**
     * Ottiene il valore di un booleano a partire dalla relativa chiave
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param key     Il nome della chiave
     * @param defaultValue Il valore predefinito
     * @return Il valore o quello predefinito se la chiave non ha nessun valore
     */
    public static boolean getBoolean(Context context, String key, final boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean setFirstLaunchApps(Context context, boolean value) {
        // Uses the same key and boolean type that isFirstLaunchApps reads.
        return putBoolean(context, "first_launch_apps", value);
    }

    /**
     * Ottiene la posizione di salvataggio dei download, dalla chiave privata relativa
     * alle preferenze.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return La modalità della posizione di salvataggio
     */
    public static String getDownloadLocation(Context context) {
        String val = getString(context, "download_location");
        // A null or empty stored value falls back to "default", the only value
        // DownloadLocationDialog compares against.
        if (val == null || val.isEmpty()) {
            val = "default";
        }
        return val;
    }

    /**
     * Imposta il valore della chiave riservata relativa alla modalità di download
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setDownloadMode(Context context, final int mode) {
        return putString(context, "download_mode", String.valueOf(mode));
    }

    /**
     * Imposta il valore della chiave riservata relativa alla posizione di salvataggio dei download
     * in un'apposita cartella che l'utente può decidere durante la modalità personalizzata
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setDownloadLocationDir(Context context, final String path) {
        return putString(context, "download_location_dir", path);
    }

    /**
     * Imposta il valore della chiave riservata relativa alla visualizzazione sopra alle altre applicazioni.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setDrawOverlays(Context context, final boolean isEnabled) {
        return putBoolean(context, "draw_overlays", isEnabled);
    }

    /**
     * Ottiene la cartella di salvataggio dei download, dalla chiave privata relativa
     * alle preferenze.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return La cartella di salvataggio
     */
    public static String getDownloadLocationDir(Context context) {
        String val = getString(context, "download_location_dir");
        if (val == null || val.isEmpty()) {
            // A missing or empty value falls back to the public Downloads folder, resolved on
            // every call.
            val = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        }
        return val;
    }

    /**
     * Imposta il valore della chiave riservata relativa al numero di volte che sono visualizzati
     * gli annunci OAA.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setTimesShowOaaAds(Context context, final int mode) {
        // Stored as a string so that getInt can parse it back.
        return putString(context, "times_show_oaa_ads", String.valueOf(mode));
    }

    /**
     * Imposta il valore della chiave riservata relativa al bottone di navigazione del browser
     * <strong>draggable</strong>
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param isEnable true per attivare in impostazione, false per disattivarla
     * @return true se si è andata a buon fine, false altrimenti
     */
    public static boolean setDraggableNavButton(Context context, final boolean isEnable) {
        return putBoolean(context, "draggable_nav_button", isEnable);
    }

    /**
     * Ottiene la modalità per il caricamento delle schede personalizzate, dalla chiave privata relativa
     * alle preferenze.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return La modalità per le schede personalizzate
     */
    public static int getCustomTabsMode(Context context) {
        return getInt(context, "custom_tabs_mode", 0);
    }

    /**
     * Imposta il valore della chiave riservata relativa al numero di volte che l'applicazione
     * si è aperta.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se l'impostazione si è andata a buon fine, altrimenti false.
     */
    public static boolean setTimesOpenApplication(Context context, final int mode) {
        // Stored as a string so that getInt can parse it back.
        return putString(context, "times_open_application", String.valueOf(mode));
    }

    /**
     * Imposta il valore della chiave riservata relativa alla visualizzazione degli annunci OAA.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @param isShow  true se si vuole visualizzare, false altrimenti
     * @return true se l'impostazione si è andata a buon fine, altrimenti false
     */
    public static boolean setShowOaaAds(Context context, final boolean isShow) {
        return putBoolean(context, "show_oaa_ads", isShow);
    }

    /**
     * Ottiene la modalità di download, dalla chiave privata relativa
     * alle preferenze.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return La modalità di download
     */
    public static int getDownloadMode(Context context) {
        return getInt(context, "download_mode", 0);
    }

    /**
     * Ottiene il valore della chiave privata relativa alla visualizzazione sopra alle altre
     * applicazioni.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore della chiave, false se non impostato
     */
    public static boolean isDrawOverlays(Context context) {
        // The default false is used only when the key was never written. resetDefaultPreferences
        // always writes it.
        return getBoolean(context, "draw_overlays", false);
    }

    /**
     * Ottiene il valore di una chiave privata (key) per l'impostazione
     * <strong>bottone di navigazioen del browser draggable</strong>
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore della chiave, true se è stata attivata l'impostazione, falso altrimenti.
     */
    public static boolean isDraggableNavButton(Context context) {
        return getBoolean(context, "draggable_nav_button", false);
    }

    /**
     * Controlla se l'utente ha segnato di visualizzare gli annunci OAA
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se è attivata l'impostazione, altrimenti false
     */
    public static boolean isShowOaaAds(Context context) {
        // A missing key reads as false, although resetDefaultPreferences writes true.
        return getBoolean(context, "show_oaa_ads", false);
    }

    /**
     * Ottiene il numero di volte che l'applicazione
     * si è aperta.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore del conteggio
     */
    public static int getTimesOpenApplication(Context context) {
        return getInt(context, "times_open_application", 0);
    }

    /**
     * Ottiene il numero di volte che sono visualizzati gli annunci OAA
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore del conteggio
     */
    public static int getTimesShowOaaAds(Context context) {
        // The default 10 is the same value resetDefaultPreferences writes.
        return getInt(context, "times_show_oaa_ads", 10);
    }

}
