/*
 * Turns a network type number into the drawable shown for it.
 */
package com.dalbefen.qsn.data;

import com.dalbefen.qsn.R;

/**
 * Maps a network type to its icon.
 */
public class IconHelper {

    public static int getIconResource(int type) {
        // Types 1 to 5 have their own icons; any other value, including 0, gets the custom icon.
        switch (type) {
            case 1:
                return R.drawable.ic_sn_facebook;
            case 2:
                return R.drawable.ic_sn_twitter;
            case 3:
                return R.drawable.ic_sn_instagram;
            case 4:
                return R.drawable.ic_sn_linkedin;
            case 5:
                return R.drawable.ic_sn_reddit;
            default:
                return R.drawable.ic_sn_custom;
        }
    }
}
