/*
 * Lets a caller ask for a drag to start on a RecyclerView row.
 */
package com.dalbefen.qsn.touch;

import android.support.v7.widget.RecyclerView;

public interface ItemDragCallback {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
