package com.dalbefen.qsn.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.nightonke.boommenu.BoomMenuButton;
import com.dalbefen.qsn.navigation.NavButtonDialog;

/**
 * Classe che permette di cambiare i colori di determinati componenti grafici nella UI.
 */

public class ColorUtils {

    /**
     * Cambia il colore della barra di stato (status bar)
     *
     * @param activity L'activity corrente da cui è eseguito questo metodo
     * @param color    Il colore da impostare
     * @see #setBoomMenuColor(Context, BoomMenuButton, String)
     */

    public static void setStatusBarColor(Activity activity, String color) {
        // Window.setStatusBarColor exists only from API 21. On older versions this method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status bar color is ignored while the translucent flag is set, and it only takes
            // effect with DRAWS_SYSTEM_BAR_BACKGROUNDS. The color must therefore be set after
            // these two flag changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The color is expected as "#RRGGBB" or "#AARRGGBB". Color.parseColor throws
            // IllegalArgumentException on any other string.
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * Cambia il colore del {@link com.nightonke.boommenu.BoomMenuButton BoomMenuButton}, se è visibile.
     *
     * @param context        Il contesto da cui è eseguito questo metodo
     * @param boomMenuButton Il menu-fisarmonica di Navigazione
     * @param color          Il colore da impostare
     * @see #setStatusBarColor(Activity, String)
     */
    public static void setBoomMenuColor(Context context, BoomMenuButton boomMenuButton, String color) {
        // A button that is not shown is left unchanged, and no NavButtonDialog is created for it.
        if (boomMenuButton.isShown()) {
            NavButtonDialog navButtonDialog = new NavButtonDialog(context, boomMenuButton);
            navButtonDialog.setColor(color);
        }
    }

    /**
     * Cambia il colore dell'{@link AppBarLayout AppBarLayout}.
     *
     * @param appBarLayout Il layout della barra dell'applicazione.
     * @param color        Il colore da impostare
     * @see #setBoomMenuColor(Context, BoomMenuButton, String)
     * @see #setStatusBarColor(Activity, String)
     */

    public static void setAppBarColor(AppBarLayout appBarLayout, String color) {
        appBarLayout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Permette di creare un'animazione che cambia da un colore ad un altro in un componente grafico
     * ti tipo {@link TabLayout TabLayout}.
     *
     * @param tabLayout   Il componente grafico che possiede il colore da propagare
     * @param oldColor    Il precedente colore
     * @param currentColor Il colore da applicare
     */
    public static void animateTabLayoutColor(TabLayout tabLayout, String oldColor, String currentColor) {
        //Controlla se si usa un sistema Android con una versione precedente a Jelly Bean (4.1)
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // View.setBackground exists only from API 16, so older versions get the new color
            // directly, without the fade.
            tabLayout.setBackgroundColor(Color.parseColor(currentColor));
        }
        else {
            ColorDrawable[] drawableList = {
                    new ColorDrawable(Color.parseColor(oldColor)),
                    new ColorDrawable(Color.parseColor(currentColor))
            };
            // Layer 0 is the old color and layer 1 the new one. startTransition fades from the
            // first to the second.
            TransitionDrawable transitionDrawable = new TransitionDrawable(drawableList);
            //Imposta il colore attuale con l'effetto di dissolvenza
            tabLayout.setBackground(transitionDrawable);
            // The fade lasts 500 ms. Both colors must parse, or the method throws before the
            // background changes.
            transitionDrawable.startTransition(500);
        }
    }

    /**
     * Permette di creare un'animazione che cambia da un colore ad un altro in un componente grafico
     * ti tipo {@link Toolbar Toolbar}.
     *
     * @param toolbar   Il componente grafico che possiede il colore da propagare
     * @param oldColor    Il precedente colore
     * @param currentColor Il colore da applicare
     */
    public static void animateToolbarColor(Toolbar toolbar, String oldColor, String currentColor) {
        //Controlla se si usa un sistema Android con una versione precedente a Jelly Bean (4.1)
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Same fallback as for the TabLayout: below API 16 the color is set without animation.
            toolbar.setBackgroundColor(Color.parseColor(currentColor));
        }
        else {
            ColorDrawable[] drawableList = {
                    new ColorDrawable(Color.parseColor(oldColor)),
                    new ColorDrawable(Color.parseColor(currentColor))
            };
            TransitionDrawable transitionDrawable = new TransitionDrawable(drawableList);
            //Imposta il colore attuale con l'effetto di dissolvenza
            toolbar.setBackground(transitionDrawable);
            // The fade lasts 500 ms, from oldColor to currentColor.
            transitionDrawable.startTransition(500);
        }
    }
}
