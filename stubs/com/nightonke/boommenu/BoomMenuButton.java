/*
 * Stand-in for the boom menu library com.nightonke.boommenu, which no registry serves: a round
 * floating button. A tap on it, or boom(), opens its buttons in a dialog, three to a row; a tap
 * on button i calls onClicked(i, button) and closes them, a tap beside them calls
 * onBackgroundClick; the will/did show/hide callbacks come around. When draggable, a drag moves
 * the button. Only the members that the app calls.
 */
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;

import java.util.ArrayList;

public class BoomMenuButton extends View {

    private final ArrayList<TextOutsideCircleButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBoomListener listener;
    private int normalColor = Color.parseColor("#3F51B5");
    private boolean draggable;
    private float downX, downY;
    private boolean dragging;
    private Dialog dialog;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.listener = listener;
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Opens the buttons at once in a plain Dialog and calls onBoomDidShow right after show(),
     * whereas the library animates its buttons out over the screen and reports did-show after that
     * animation.
     */
    public void boom() {
        if (listener != null) listener.onBoomWillShow();
        dialog = new Dialog(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < builders.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                root.addView(row);
            }
            final int index = i;
            final BoomButton button = new BoomButton(getContext(), builders.get(i));
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClicked(index, button);
                hide();
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onBackgroundClick();
            hide();
        });
        dialog.show();
        if (listener != null) listener.onBoomDidShow();
    }

    private void hide() {
        if (dialog == null) return;
        if (listener != null) listener.onBoomWillHide();
        dialog.setOnCancelListener(null);
        dialog.dismiss();
        dialog = null;
        if (listener != null) listener.onBoomDidHide();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggable) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        setX(getX() + dx);
                        setY(getY() + dy);
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        setPressed(false);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(normalColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r * 0.6f);
        // Draws a filled circle with the text NAV, where the library draws its own button pieces
        // and no text.
        canvas.drawText("NAV", getWidth() / 2f, getHeight() / 2f + r * 0.2f, paint);
    }
}
