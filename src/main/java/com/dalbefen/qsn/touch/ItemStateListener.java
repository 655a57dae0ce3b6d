/*
 * Row hooks that ItemTouchCallback calls when a gesture starts and when it ends.
 */
package com.dalbefen.qsn.touch;

public interface ItemStateListener {
    void onItemSelected();
    void onItemClear();
}
