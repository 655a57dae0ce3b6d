/*
 * Offers two static network helpers. One shows a snackbar saying there is no connection, with an
 * action that opens the system Wi-Fi settings. The other reports whether the active network is
 * connected or is still connecting.
 */
package com.dalbefen.qsn.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.dalbefen.qsn.R;

/**
 * Network utils class include function related to network management
 */
public class NetworkUtils {

    /**
     * The view passed in only anchors the snackbar. Snackbar.make looks up the view tree from it
     * to find a parent to show in.
     */
    public static void showNoNetworkSnackbar(View coordinatorLayout, final Context context){
        Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.network_no_conection,Snackbar
                .LENGTH_LONG)
                .setAction(R.string.network_title_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the
                        // captured context is not an activity.
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
        // setDuration runs after make, so the 10000 ms timeout replaces LENGTH_LONG and the bar
        // stays for ten seconds unless the user dismisses it sooner.
        snackbar.setActionTextColor(Color.RED).setDuration(10000);
        View sbView = snackbar.getView();
        // snackbar_text is the id of the message TextView inside the snackbar layout; the message
        // is recolored yellow while the action text is red.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    //Check network availability
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is only connecting also counts as available, and a null result means
        // there is no active network.
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
