/*
 * Receives reorders and swipe dismissals, as adapter positions, from ItemTouchCallback.
 */
package com.dalbefen.qsn.touch;

public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
