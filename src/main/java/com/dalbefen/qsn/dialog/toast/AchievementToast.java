/*
 * Builds a small card in code, adds it as an overlay window above other apps and removes it after
 * a delay. The static show picks between that card and a plain Toast using canShow, which needs
 * both the app's draw-over setting and the system permission. create builds a card with one or two
 * icons. Every colour is a string that Color.parseColor reads only when the card is shown.
 */
package com.dalbefen.qsn.dialog.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbefen.qsn.dialog.AppPreferences;
import com.dalbefen.qsn.dialog.SystemUtils;

/**
 * A small card drawn over other apps: one or two icons, a title and a subtitle, removed after the
 * given time.
 */
public class AchievementToast {

    private final Context context;
    private final String title;
    private final String subTitle;
    /**
     * Icons appear left to right in array order, before the texts.
     */
    private final Drawable[] icons;
    private final String backgroundColor;
    private final String titleColor;
    private final String subTitleColor;
    /**
     * The number of milliseconds before the card is removed.
     */
    private final int duration;

    private AchievementToast(Context context, String title, String subTitle, Drawable[] icons,
                             String backgroundColor, String titleColor, String subTitleColor, int duration) {
        // The application context keeps the card from holding on to an Activity while it waits to
        // be removed.
        this.context = context.getApplicationContext();
        this.title = title;
        this.subTitle = subTitle;
        this.icons = icons;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.subTitleColor = subTitleColor;
        this.duration = duration;
    }

    /** The system lets this app draw over other apps. */
    public static boolean isAchievementEnabled(Context context) {
        return SystemUtils.canDrawOverlays(context);
    }

    /** The app's draw-over setting is on and the system lets it draw over other apps. */
    public static boolean canShow(Context context) {
        // If either condition is false, the card is not allowed or the user has turned it off.
        return AppPreferences.isDrawOverlays(context) && isAchievementEnabled(context);
    }

    public static AchievementToast create(Context context, String title, String subTitle, Drawable icon,
                                          String backgroundColor, String titleColor, String subTitleColor, int duration) {
        return new AchievementToast(context, title, subTitle, new Drawable[]{icon}, backgroundColor, titleColor, subTitleColor, duration);
    }

    public static AchievementToast create(Context context, String title, String subTitle, Drawable icon, Drawable secondIcon,
                                          String backgroundColor, String titleColor, String subTitleColor, int duration) {
        return new AchievementToast(context, title, subTitle, new Drawable[]{icon, secondIcon}, backgroundColor, titleColor, subTitleColor, duration);
    }

    /**
     * Shows one line with an icon, or a Toast where the app can't draw over other apps.
     */
    public static void show(Context context, String text, Drawable icon, int duration) {
        if (canShow(context)) {
            // A one-line card: the null subtitle leaves out the second line, so the subtitle
            // colour is never parsed.
            create(context, text, null, icon, "#FFFFFF", "#000000", "#80000000", duration).show();
        } else {
            // The fallback Toast is always short and ignores duration.
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void show() {
        final LinearLayout card = new LinearLayout(context);
        // parseColor throws IllegalArgumentException for a string it cannot read, before anything
        // is added to the screen.
        card.setBackgroundColor(Color.parseColor(backgroundColor));
        card.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 8 dp to pixels; at density 2.0 that is 16 px, used for the card's padding and
        // the gap before the texts.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        for (Drawable icon : icons) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            card.addView(image);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor(titleColor));
        texts.addView(titleView);
        // Without a subtitle the text column holds only the title.
        if (subTitle != null) {
            TextView subTitleView = new TextView(context);
            subTitleView.setText(subTitle);
            subTitleView.setTextColor(Color.parseColor(subTitleColor));
            texts.addView(subTitleView);
        }
        card.addView(texts);

        // From Android O onward apps must use TYPE_APPLICATION_OVERLAY; older versions take
        // TYPE_PHONE. The flags keep the card from taking focus or touches, so input goes to
        // whatever lies under it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Places the card at the top of the screen, centred.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Needs the overlay permission, which canShow checks; without it, adding the window fails.
        windowManager.addView(card, params);
        // Posting to the main looper removes the card on the UI thread after duration
        // milliseconds, whatever the caller has done meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                windowManager.removeView(card);
            }
        }, duration);
    }
}
