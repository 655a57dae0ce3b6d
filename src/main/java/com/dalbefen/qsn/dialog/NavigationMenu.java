/*
 * Builds a nine-button boom menu, each button with an icon and a text label, and turns each tap
 * into one call on a NavigationMenuListener chosen by the button's position. The constructor adds
 * the buttons and registers this object as the menu's boom listener, so taps arrive in onClicked.
 * The caller supplies the listener later through setListener, and taps made while it is still null
 * are dropped. The show, hide and background callbacks do nothing.
 */
package com.dalbefen.qsn.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.dalbefen.qsn.R;

/**
 * Navigation menu class
 */
public class NavigationMenu implements OnBoomListener {
    /**
     * The menu view is supplied by the caller; this class only adds builders to it and changes its
     * color and drag setting.
     */
    private BoomMenuButton boomMenu;
    private Context context;
    /**
     * Stays null until setListener is called; onClicked ignores every tap while it is null.
     */
    private NavigationMenuListener listener;

    /**
     * These indexes match the order of the buttons added in addButtons, and the switch in
     * onClicked(int, ...) reads them, so both places must change together.
     */
    private final int newTabIndex = 0;
    /**
     * These fields are final and set from constant values, so Java treats them as compile-time
     * constants and they can be used as case labels in onClicked.
     */
    private final int settingsIndex = 1;
    private final int managerIndex = 2;
    private final int backIndex = 3;
    private final int reloadIndex = 4;
    private final int forwardIndex = 5;
    private final int firstIndex = 6;
    private final int homeIndex =7;
    private final int lastIndex=8;



    /**
     * addButtons runs here, so the nine builders and the boom listener are in place as soon as the
     * object exists. Calling addButtons again repeats all nine addBuilder calls.
     */
    public NavigationMenu(BoomMenuButton boomMenu, Context context){
        this.boomMenu = boomMenu;
        this.context = context;

        addButtons();
    }

    @Override
    public void onBackgroundClick() {

    }

    @Override
    public void onClicked(int index, BoomButton button) {
        if(listener != null){
            // An index outside 0 to 8 matches no case and is ignored.
            switch (index){
                case newTabIndex:
                    listener.onNewTab();
                    break;
                case settingsIndex:
                    listener.onSettings();
                    break;
                case managerIndex:
                    listener.onManager();
                    break;
                case backIndex:
                    listener.onBack();
                    break;
                case reloadIndex:
                    listener.onReload();
                    break;
                case forwardIndex:
                    listener.onForward();
                    break;
                case firstIndex:
                    listener.onFirst();
                    break;
                case homeIndex:
                    listener.onHome();
                    break;
                case lastIndex:
                    listener.onLast();
                    break;
            }
        }
    }


    /**
     * Can be called at any time after construction, and a later call replaces the earlier
     * listener. Passing null turns clicks off again.
     */
    public void setListener(NavigationMenuListener listener)
    {
        this.listener = listener;
    }

    public void setNormalColor(String color){
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a known color name. Any
        // other string throws IllegalArgumentException.
        boomMenu.setNormalColor(Color.parseColor(color));
    }

    public void setDraggable(boolean enable){
        boomMenu.setDraggable(enable);
    }

    @Override
    public void onBoomWillHide() {

    }

    @Override
    public void onBoomDidHide() {

    }

    @Override
    public void onBoomWillShow() {

    }

    @Override
    public void onBoomDidShow() {

    }

    /**
     * Each builder has 30 pixels of image padding on every side and a ripple effect, and its label
     * comes from a string resource through the context's resources. Because the labels are read
     * here, they use the resources of the context given to the constructor.
     */
    public void addButtons(){
        TextOutsideCircleButton.Builder builder1 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_add_new_tab)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_new_tab)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder2 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_tab_settings)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_setting_tab)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder3 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_manager_tab)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_manager_tab)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder4 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_go_back)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_go_back)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder5 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_reload_page)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_reload_tab)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder6 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_go_forward_)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_go_forward)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder7 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_first_tab)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_first_tab)).rippleEffect(true);

        // Although this button's label is the nav_default_url string, it sits at index 7 and is
        // dispatched to onHome.
        TextOutsideCircleButton.Builder builder8 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_home_page)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_default_url)).rippleEffect(true);

        TextOutsideCircleButton.Builder builder9 = new TextOutsideCircleButton.Builder().normalImageRes(R.drawable.ic_nav_last_tab)
                .imagePadding(new Rect(30,30,30,30))
                .normalText(context.getResources().getString(R.string.nav_last_tab)).rippleEffect(true);

        // The add order here is what the indexes 0 to 8 in onClicked(int, ...) rely on.
        this.boomMenu.addBuilder(builder1);
        this.boomMenu.addBuilder(builder2);
        this.boomMenu.addBuilder(builder3);
        this.boomMenu.addBuilder(builder4);
        this.boomMenu.addBuilder(builder5);
        this.boomMenu.addBuilder(builder6);
        this.boomMenu.addBuilder(builder7);
        this.boomMenu.addBuilder(builder8);
        this.boomMenu.addBuilder(builder9);

        // Registering this object makes the library deliver taps to onClicked with the button's
        // position.
        this.boomMenu.setOnBoomListener(this);
    }

    /**
     * The methods here are in a different order from the button indexes. The mapping from index to
     * method exists only in onClicked.
     */
    public interface NavigationMenuListener{
        void onNewTab();
        void onSettings();
        void onManager();
        void onReload();
        void onHome();
        void onBack();
        void onForward();
        void onFirst();
        void onLast();
    }
}
