/*
 * Stand-in for the boom menu library com.nightonke.boommenu, which no registry serves: one button
 * of an opened BoomMenuButton, its image above its text.
 */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoomButton extends LinearLayout {

    public BoomButton(Context context, TextOutsideCircleButton.Builder builder) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        ImageView image = new ImageView(context);
        image.setImageResource(builder.imageRes);
        image.setPadding(builder.padding.left, builder.padding.top, builder.padding.right, builder.padding.bottom);
        addView(image);
        TextView text = new TextView(context);
        text.setText(builder.text);
        addView(text);
    }
}
