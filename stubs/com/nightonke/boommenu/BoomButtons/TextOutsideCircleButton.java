/*
 * Stand-in for the boom menu library com.nightonke.boommenu, which no registry serves: the builder
 * of a button with its text outside its image. Only the members that the app calls.
 */
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Rect;

public class TextOutsideCircleButton {

    public static class Builder {
        int imageRes;
        Rect padding = new Rect();
        String text;

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder imagePadding(Rect padding) {
            this.padding = padding;
            return this;
        }

        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        public Builder rippleEffect(boolean ripple) {
            return this;
        }
    }
}
