package com.dalbefen.qsn.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.nightonke.boommenu.BoomMenuButton;
import com.dalbefen.qsn.R;

/**
 * Navigation menu class
 */
public class NavigationMenu implements com.nightonke.boommenu.e {
    private BoomMenuButton boomMenu;
    private Context context;
    private NavigationMenuListener listener;

    /**
     * These indexes match the order of the buttons added in addButtons. The switch in a(int, ...)
     * uses the same numbers as literals, so all three places must change together.
     */
    private final int newTabIndex = 0;
    private final int settingsIndex = 1;
    private final int managerIndex = 2;
    private final int backIndex = 3;
    private final int reloadIndex = 4;
    private final int forwardIndex = 5;
    private final int firstIndex = 6;
    private final int homeIndex =7;
    private final int lastIndex=8;



    /**
     * All nine buttons are added during construction.
     */
    public NavigationMenu(BoomMenuButton boomMenu, Context context){
        this.boomMenu = boomMenu;
        this.context = context;

        addButtons();
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int index, com.nightonke.boommenu.b.a_2 button) {
        if(listener != null){
            switch (index){
                case 0:
                    listener.onNewTab();
                    break;
                case 1:
                    listener.onSettings();
                    break;
                case 2:
                    listener.onManager();
                    break;
                case 3:
                    listener.onBack();
                    break;
                case 4:
                    listener.onReload();
                    break;
                case 5:
                    listener.onForward();
                    break;
                case 6:
                    listener.onFirst();
                    break;
                case 7:
                    listener.onHome();
                    break;
                case 8:
                    listener.onLast();
                    break;
            }
        }
    }


    public void setListener(NavigationMenuListener listener)
    {
        this.listener = listener;
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#3F51B5". Otherwise it throws
     * IllegalArgumentException.
     */
    public void setNormalColor(String color){
        boomMenu.setNormalColor(Color.parseColor(color));
    }

    public void setDraggable(boolean enable){
        boomMenu.setDraggable(enable);
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    /**
     * The order of builder1 to builder9 sets each button's index. Reordering them here changes
     * which listener method each button calls.
     */
    public void addButtons(){
        com.nightonke.boommenu.b.k.a_2 builder1 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_add_new_tab)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_new_tab)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder2 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_tab_settings)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_setting_tab)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder3 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_manager_tab)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_manager_tab)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder4 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_go_back)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_go_back)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder5 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_reload_page)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_reload_tab)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder6 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_go_forward_)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_go_forward)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder7 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_first_tab)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_first_tab)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder8 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_home_page)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_default_url)).a(true);

        com.nightonke.boommenu.b.k.a_2 builder9 = new com.nightonke.boommenu.b.k.a_2().b(R.drawable.ic_nav_last_tab)
                .a(new Rect(30,30,30,30))
                .a(context.getResources().getString(R.string.nav_last_tab)).a(true);

        // The add order here is what the indexes 0 to 8 in a(int, ...) rely on.
        this.boomMenu.a(builder1);
        this.boomMenu.a(builder2);
        this.boomMenu.a(builder3);
        this.boomMenu.a(builder4);
        this.boomMenu.a(builder5);
        this.boomMenu.a(builder6);
        this.boomMenu.a(builder7);
        this.boomMenu.a(builder8);
        this.boomMenu.a(builder9);

        // Registered after the buttons, so this object receives every button event.
        this.boomMenu.setOnBoomListener(this);
    }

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
