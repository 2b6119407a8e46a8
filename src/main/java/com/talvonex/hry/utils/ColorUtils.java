package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {
    /** "#RRGGBB", or the same without '#'. */
    public static int colorStr2Color(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
