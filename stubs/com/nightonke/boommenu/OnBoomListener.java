/*
 * Stand-in for the boom menu library com.nightonke.boommenu, which no registry serves: the
 * listener of BoomMenuButton. Only the members that the app calls.
 */
package com.nightonke.boommenu;

import com.nightonke.boommenu.BoomButtons.BoomButton;

public interface OnBoomListener {
    void onClicked(int index, BoomButton boomButton);

    void onBackgroundClick();

    void onBoomWillHide();

    void onBoomDidHide();

    void onBoomWillShow();

    void onBoomDidShow();
}
