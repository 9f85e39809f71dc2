// Stand-in for the com.android.boot ad library's view helpers.
package com.android.boot.ad;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    /** The first SurfaceView in the activity's view tree, or null. */
    public static SurfaceView findSurfaceView(Activity activity) {
        return activity == null ? null : find(activity.getWindow().getDecorView());
    }

    private static SurfaceView find(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
