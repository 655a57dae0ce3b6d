/*
 * Binds network rows in a list that the user reorders by dragging a handle and can dismiss. The
 * adapter keeps the three lists it is given, not copies, and applies every move and removal to all
 * of them at the same index. The caller's lists therefore change with it, and entry i of each
 * keeps describing the same tab. A drag starts from a touch on the handle through the drag
 * callback, and the holder colours the row while it is being dragged.
 */
package com.dalbefen.qsn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.data.IconHelper;
import com.dalbefen.qsn.fragment.ActivityHost;
import com.dalbefen.qsn.model.SocialNetwork;
import com.dalbefen.qsn.touch.ItemDragCallback;
import com.dalbefen.qsn.touch.ItemStateListener;
import com.dalbefen.qsn.touch.ItemTouchListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of the tab manager. The three lists it is handed are kept in step: a move swaps in all
 * three, a dismiss removes from all three.
 */
public class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.ViewHolder>
        implements ItemTouchListener {

    private final Context context;
    private final ItemDragCallback dragCallback;
    /**
     * Stored as given, so the edits below change the caller's lists.
     */
    private final ArrayList<SocialNetwork> socialNetworks;
    private final ArrayList<ActivityHost> tabs;
    private final ArrayList<String> labels;

    public SocialNetworkAdapter(Context context, ItemDragCallback dragCallback, ArrayList<SocialNetwork> socialNetworks,
                                ArrayList<ActivityHost> tabs, ArrayList<String> labels) {
        this.context = context;
        this.dragCallback = dragCallback;
        this.socialNetworks = socialNetworks;
        this.tabs = tabs;
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manager_social_network, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The text and icon come only from socialNetworks; the other two lists are only reordered
        // or trimmed.
        SocialNetwork socialNetwork = socialNetworks.get(position);
        holder.icon.setImageResource(IconHelper.getIconResource(socialNetwork.getIcon()));
        holder.title.setText(socialNetwork.getTitle());
        holder.subTitle.setText(socialNetwork.getSubTitle());
        // The listener is set again on each bind, so a recycled holder drags as the row it now
        // shows.
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag begins at the first touch on the handle, with no long press. Returning
                // false leaves the event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragCallback.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return socialNetworks.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The same two indices are swapped in all three lists, and the notify comes after the data
        // has changed, so the RecyclerView redraws from the new order.
        Collections.swap(socialNetworks, fromPosition, toPosition);
        Collections.swap(tabs, fromPosition, toPosition);
        Collections.swap(labels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Returning true tells the touch helper that the move was done.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removing by index from all three lists keeps them the same length; every later entry
        // shifts down by one in each.
        socialNetworks.remove(position);
        tabs.remove(position);
        labels.remove(position);
        notifyItemRemoved(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {
        final ImageView icon;
        final TextView title;
        final TextView subTitle;
        final ImageView handle;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_item_msn_icon);
            title = itemView.findViewById(R.id.txt_item_msn_title);
            subTitle = itemView.findViewById(R.id.txt_item_msn_sub_title);
            handle = itemView.findViewById(R.id.img_item_msn_handle);
        }

        @Override
        public void onItemSelected() {
            // Light grey marks the row being dragged; onItemClear puts back a transparent
            // background.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
