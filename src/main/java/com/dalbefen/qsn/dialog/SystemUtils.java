package com.dalbefen.qsn.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dalbefen.qsn.dialog.toast.AchievementToast;

/**
 * Classe di utilità che permette di eseguire delle operazioni a seconda della versione di Android in uso
 * e anche dei permessi di sistema in gestione
 */

public class SystemUtils {

    /**
     * Controlla se il dispositivo ha una versione di Android successiva a KitKat (API 19).
     *
     * @return true se la versione di Android è successiva a KitKat, falso altrimenti
     */
    public static boolean isAboveKitKat() {
        // Strictly greater than 19, so KitKat itself (API 19) returns false and only API 20 and
        // above count.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * Controlla se la memoria esterna è rilevata correttamente come una scheda SD
     *
     * @return true se la scheda SD è montata correttamente, falso viceversa
     */
    public static boolean isSdCardMounted() {
        // Only removable storage counts: built-in, non-removable external storage returns false
        // even when it is mounted.
        if (Environment.isExternalStorageRemovable()) {
            String state = Environment.getExternalStorageState();

            // Read-only media still counts as mounted, so a caller may get true for a card it
            // cannot write to.
            return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        } else {
            return false;
        }
    }

    /**
     * Controlla se il dispositivo ha le autorizzazioni per visualizzare alcuni elementi grafici dell'applicazione
     * sopra agli altri (da Android 6.0 Marshmallow)
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se non si usa Android M o maggiore o se i permessi sono stati concessi, falso viceversa
     */
    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the permission is granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }

    }

    /**
     * Richiede all'utente di concedere i permessi necessari affinché l'applicazione possa
     * mostrare alcuni elementi <strong>sopra alle altre applicazioni.</strong>
     * Su smarthphone e tablet con Android 6.0 Marshmallow o superiore dovrà essere inserito
     * manualmente dall'utente.
     *
     * @param activity L'activity corrente da cui è eseguito questo metodo
     */
    public static void requestOverlayPermission(Activity activity) {
        // The data URI "package:<own package>" makes the settings screen open on this app's entry
        // rather than on the full list.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        // The result comes back with request code 10003, and the caller's onActivityResult must
        // match on it. The permission state has to be re-read with canDrawOverlays, because the
        // result code does not carry it.
        activity.startActivityForResult(intent.setData(uri), 10003);
    }


    /**
     * Controlla se l'applicazione viene avviata per la prima volta.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return Il valore memorizzato nelle preferenze (true se non è ancora stato impostato)
     */
    public static boolean isFirstLaunchApps(Context context) {
        // Returns true when the key has never been written.
        return AppPreferences.isFirstLaunchApps(context);
    }

    /**
     * Controlla se un'applicazione è installata sul sistema Android o meno
     *
     * @param packageName    Il nome del pacchetto (package name) dell'applicazione
     * @param packageManager Il package manager che gestisce le applicazioni installate
     * @return true se l'applicazione è installata, falso altrimenti
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 are enough, since only the lookup's success matters. A missing package
            // surfaces as NameNotFoundException, not as a null result.
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Ripristina le impostazioni predefinite dell'applicazione.
     *
     * @param context Il contesto corrente da cui è eseguito questo metodo
     */
    public static void resetDefaultPreferences(Context context) {
        // Resetting marks the first launch as done, so a reset never makes the app behave as if it
        // had just been installed.
        AppPreferences.setFirstLaunchApps(context, false);
        // Custom tabs mode 0 means off, because isChromeCustomTabsEnabled only accepts 1.
        AppPreferences.setCustomTabsMode(context, 0);
        AppPreferences.setDownloadMode(context, 0);
        AppPreferences.setTimesOpenApplication(context, 0);
        AppPreferences.setDownloadLocation(context, "default");
        // The default folder is resolved at reset time and stored as an absolute path string.
        AppPreferences.setDownloadLocationDir(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
        // 10 matches the default that getTimesShowOaaAds returns for a missing key.
        AppPreferences.setTimesShowOaaAds(context, 10);
        AppPreferences.setShowOaaAds(context, true);
        AppPreferences.setDraggableNavButton(context, false);
        // The stored overlay flag is copied from the achievement setting instead of being forced
        // to a fixed value.
        if (AchievementToast.isAchievementEnabled(context)) {
            AppPreferences.setDrawOverlays(context, true);
        } else {
            AppPreferences.setDrawOverlays(context, false);
        }
    }

    /**
     * Apre l'applicazione di Google Play Store (o il browser web se non è disponibile) nella
     * pagina dell'applicazione corrente.
     *
     * @param context Il contesto da cui sarà eseguito questo metodo
     */
    public static void openInPlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, for example
            // an application context.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Controlla se sono state concesse le autorizzazioni per la fotocamera del dispositivo
     * <strong>solo</strong> se quest'ultimo è provvisto di un sistema Android maggiore (o uguale)
     * alla versione 6.0 Marshmallow
     *
     * @param activity L'activity corrente da cui questo metodo viene eseguito
     * @return true se le autorizzazioni sono state concesse, false altrimenti
     */
    public static boolean hasCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Only CAMERA is checked. The answer arrives in onRequestPermissionsResult with
            // request code 10004.
            return ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Richiede le autorizzazioni sull'uso della fotocamera del dispositivo
     *
     * @param activity L'activity corrente da cui è eseguito questo metodo
     */
    public static void requestCameraPermission(Activity activity) {
        // The caller's onRequestPermissionsResult must match on request code 10004.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, 10004);
    }

    /**
     * Ottiene il drawable adatto alla versione di Android in uso: dopo KitKat viene caricato
     * il secondo id, altrimenti il primo.
     *
     * @param context          Il contesto da cui si ottiene il drawable
     * @param drawableId       L'id dell'immagine per le versioni di Android fino a KitKat
     * @param vectorDrawableId L'id dell'immagine per le versioni di Android successive a KitKat
     * @return Un drawable istanziato per la versione corretta di Android
     */
    public static Drawable loadDrawable(Context context, int drawableId, int vectorDrawableId) {

        // The last argument is used on API 20 and above, and the middle one on API 19 and below.
        return isAboveKitKat() ? ContextCompat.getDrawable(context, vectorDrawableId)
                : ContextCompat.getDrawable(context, drawableId);

    }

    /**
     * Controlla se Google Chrome è presente nel dispositivo.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se è installato nel dispositivo, false altrimenti
     * @see #isChromeCustomTabsEnabled(Context)
     */
    public static boolean isChromeInstalled(Context context) {
        // Only the stable Chrome package name is checked, so other Chrome channels report false.
        return isPackageInstalled("com.android.chrome", context.getPackageManager());
    }

    /**
     * Controlla se i permessi per la lettura e la scrittura dei file del dispositivo sono stati
     * concessi <strong>solo</strong> se quest'ultimo è provvisto di un sistema Android maggiore (o uguale)
     * alla versione 6.0 Marshmallow
     *
     * @param activity L'activity corrente da cui è eseguito questo metodo
     * @return true se sono stati concessi, false altrimenti
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // Only WRITE_EXTERNAL_STORAGE is checked.
            return ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Richiede i permessi per la scrittura dei file del dispositivo
     *
     * @param activity L'activity corrente da cui è eseguito questo metodo
     */
    public static void requestStoragePermission(Activity activity) {
        // The caller's onRequestPermissionsResult must match on request code 10001.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
    }

    /**
     * Controlla se Google Chrome è installato e se la modalità delle schede personalizzate
     * è attivata nelle impostazioni.
     *
     * @param context Il contesto da cui è eseguito questo metodo
     * @return true se la modalità è attivata e Google Chrome è installato,
     * false altrimenti.
     * @see #isChromeInstalled(Context)
     */
    public static boolean isChromeCustomTabsEnabled(Context context) {
        // Both conditions must hold. Any stored mode other than 1, including the default 0,
        // disables custom tabs even when Chrome is installed.
        return isChromeInstalled(context) && AppPreferences.getCustomTabsMode(context) == 1;
    }
}
