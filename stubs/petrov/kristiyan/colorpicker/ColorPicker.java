/*
 * Stand-in for the colour picker library petrov.kristiyan.colorpicker, which no registry serves:
 * a small dialog of colour swatches in rows of the given number of columns, the default colour
 * marked by a border. Choosing a swatch calls onChooseColor with its position and colour; the
 * Cancel button or Back calls onCancel. Only the members that the app calls.
 */
package petrov.kristiyan.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Context context;
    private final ArrayList<Integer> colors = new ArrayList<>();
    private String title = "";
    private int defaultColor;
    private boolean roundButtons;
    private int columns = 5;
    private OnChooseColorListener listener;

    public ColorPicker(Context context) {
        this.context = context;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param colors colours as "#RRGGBB" strings
     */
    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors.clear();
        for (String color : colors) {
            this.colors.add(Color.parseColor(color));
        }
        return this;
    }

    public ColorPicker setDefaultColorButton(int color) {
        this.defaultColor = color;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean roundButtons) {
        this.roundButtons = roundButtons;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(size / 4, size / 4, size / 4, size / 4);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);

        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(context);
                root.addView(row);
            }
            final int position = i;
            final int color = colors.get(i);
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(roundButtons ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            swatch.setColor(color);
            if ((color & 0xFFFFFF) == (defaultColor & 0xFFFFFF)) {
                swatch.setStroke(size / 12, Color.BLACK);
            }
            View button = new View(context);
            button.setBackground(swatch);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setOnCancelListener(null);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onChooseColor(position, color);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(button, params);
        }

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        root.addView(cancel);
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
