/*
 * Lists the 25 colours, as "#RRGGBB" strings, that the colour picker offers.
 */
package com.dalbefen.qsn.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The colours offered by the colour picker.
 */
public class ColorPalette {

    public static ArrayList<String> getColors() {
        // Builds a new list on each call, so callers may change it without affecting the next
        // call.
        return new ArrayList<>(Arrays.asList(
                "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
                "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
                "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
                "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#000000",
                "#3B5998", "#1DA1F2", "#C13584", "#0077B5", "#FF4500"));
    }
}
