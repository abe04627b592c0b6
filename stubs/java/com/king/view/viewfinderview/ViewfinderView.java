/*
 * Stand-in for com.github.jenly1314:viewfinderview, which no registry serves: the view that
 * zxing-lite's layout zxl_camera_scan inflates over the camera preview and that
 * BarcodeCameraScanActivity casts to. Nothing calls it, so it is a plain, empty view.
 */
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    /**
     * Custom XML attributes go unread here, unlike the library view, which styles its scan frame
     * from them.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
