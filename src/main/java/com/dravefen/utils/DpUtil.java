/*
 * Converts dp to px with the display density, rounding to nearest: 10 dp at density 2.75 gives
 * (int) 28.0 = 28.
 */
package com.dravefen.utils;

/**
 * dp 与 px 转换
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return (int) (dp * AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
