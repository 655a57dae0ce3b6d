/*
 * Shows a full-screen dialog with the tabs in a RecyclerView, where the user can drag rows to
 * reorder them. Confirm and cancel clicks are reported to caller-supplied listeners. The
 * constructor builds and wires everything but does not show the dialog, so show() has to be
 * called. A drag begins when the adapter calls onStartDrag, which passes the row's view holder to
 * an ItemTouchHelper. That helper is built over an ItemTouchCallback that wraps the same adapter.
 * The three lists are handed to the adapter as given.
 */
package com.dalbefen.qsn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.adapter.SocialNetworkAdapter;
import com.dalbefen.qsn.fragment.ActivityHost;
import com.dalbefen.qsn.touch.ItemDragCallback;
import com.dalbefen.qsn.touch.ItemTouchCallback;
import com.dalbefen.qsn.model.SocialNetwork;

import java.util.ArrayList;

/**
 * Social network manager dialog class. provide dialog to change tabs order
 */

public class SocialNetworkManagerDialog implements View.OnClickListener,ItemDragCallback {
    private Context context = null;
    private Dialog dialog = null;
    private RecyclerView recyclerView = null;
    /**
     * These lists are only read here to pass them to the adapter; this class does not touch them
     * afterwards.
     */
    private ArrayList<SocialNetwork> socialNetworks;
    private ArrayList<ActivityHost> tabs;
    private ArrayList<String> labels;
    private SocialNetworkAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    private CancelClickListener cancelListener;
    private ConfirmClickListener confirmListener;

    private Button confirmButton;
    private Button cancelButton;

    public SocialNetworkManagerDialog(Context context, ArrayList<SocialNetwork> socialNetworks,ArrayList<ActivityHost> tabs, ArrayList<String> labels){
        this.context = context;
        this.socialNetworks = socialNetworks;
        this.tabs =tabs;
        this.labels = labels;

        this.dialog = new Dialog(context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_manager_social_network);

        // Both dimensions are MATCH_PARENT, so the dialog fills the screen. The layout is set
        // after setContentView, once the window has its content.
        this.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        this.recyclerView = this.dialog.findViewById(R.id.rv_manager_social_network);
        this.confirmButton = this.dialog.findViewById(R.id.btn_dialog_msn_confirm);
        this.cancelButton = this.dialog.findViewById(R.id.btn_dialog_msn_cancel);

        // fill items to recycler view
        initRecyclerView();

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * This runs inside the constructor, so itemTouchHelper exists before the dialog is shown and
     * before the adapter can call onStartDrag.
     */
    private void initRecyclerView(){
        // Passes this dialog as the ItemDragCallback, so the adapter can call onStartDrag.
        adapter = new SocialNetworkAdapter(context,this, socialNetworks, tabs, labels);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not trigger a new measure of the list view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The callback wraps the same adapter, so moves reported by the touch helper go to the
        // adapter that draws the rows.
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void show(){
        dialog.show();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // A drag started this way does not depend on a long press; the adapter decides which touch
        // starts it.
        itemTouchHelper.startDrag(viewHolder);
    }

    // set cancel listener
    public void setCancelListener(CancelClickListener listener){
        this.cancelListener = listener;
    }

    // set confirm listener
    public void setConfirmListener(ConfirmClickListener listener){
        this.confirmListener = listener;
    }

    public void dismiss(){
        this.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dialog_msn_cancel:
                // The listener runs before the dialog closes. With no listener set, the button
                // does nothing and the dialog stays open.
                if(cancelListener != null){
                    cancelListener.onCancelClick(v);
                    this.dismiss();
                }
                break;
            case R.id.btn_dialog_msn_confirm:
                // Same rule as cancel: with no confirm listener, the click neither reports nor
                // closes the dialog.
                if(confirmListener != null){
                    confirmListener.onConfirmClick(v);
                    this.dismiss();
                }
                break;
        }
    }

    /**
     * The callback receives the clicked button only. The caller reads the new order from its own
     * data, not from this dialog.
     */
    public interface ConfirmClickListener{
        void onConfirmClick(View v);
    }

    public interface CancelClickListener{
        void onCancelClick(View v);
    }
}
