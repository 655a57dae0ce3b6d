/*
 * Wraps a floating menu button, which it makes visible and recolours.
 */
package com.dalbefen.qsn.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.nightonke.boommenu.BoomMenuButton;

/**
 * Shows and colours the floating navigation button.
 */
public class NavButtonDialog {

    private final BoomMenuButton boomMenuButton;

    public NavButtonDialog(Context context, BoomMenuButton boomMenuButton) {
        this.boomMenuButton = boomMenuButton;
    }

    public void show() {
        boomMenuButton.setVisibility(View.VISIBLE);
    }

    /**
     * @param color "#RRGGBB"
     */
    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // colour must be a valid colour string.
        boomMenuButton.setNormalColor(Color.parseColor(color));
    }
}
