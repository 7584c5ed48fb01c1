package ui;

import android.view.View;

/**
 * Binding adapters on plain views.
 */
public class ViewUtils {
    public static void setOnClick(View view, BindingCallback callback) {
        view.setOnClickListener(callback);
    }

    public static void setShown(View view, boolean shown) {
        view.setVisibility(util.VisibilityUtils.toVisibility(shown));
    }
}
