/*
 * Converts dp to pixels with the given Resources' display metrics, truncating the fraction.
 */
package kr.co.draralia.m.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {
    public static int dpToPx(Resources resource, int dp) {
        Resources r = resource;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
