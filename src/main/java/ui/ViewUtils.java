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

    /** Clips the view to rounded corners of [radius] pixels. */
    public static void setCornerRadius(View view, final float radius) {
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** Lays the container's children out in a row, centred. */
    public static void applyContainerStyle(android.widget.LinearLayout container, boolean apply) {
        if (apply) {
            container.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            container.setGravity(android.view.Gravity.CENTER);
        }
    }
}
