package util;

import android.view.View;

public class VisibilityUtils {
    /** VISIBLE when shown, else GONE. */
    public static int toVisibility(boolean shown) {
        return shown ? View.VISIBLE : View.GONE;
    }
}
