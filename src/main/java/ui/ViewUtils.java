/*
 * Static binding adapters, each applying one bound value to a view, slider or pager. setOnClick,
 * setCallback and setClickCallback all do the same thing: they set the callback as the view's
 * click listener.
 */
package ui;

import android.view.View;

/**
 * Binding adapters on plain views.
 */
public class ViewUtils {
    public static void setOnClick(View view, BindingCallback callback) {
        view.setOnClickListener(callback);
    }

    public static void setCallback(View view, BindingCallback callback) {
        view.setOnClickListener(callback);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    public static void setShown(View view, boolean shown) {
        view.setVisibility(util.VisibilityUtils.toVisibility(shown));
    }

    public static void setClickCallback(View view, BindingCallback callback) {
        view.setOnClickListener(callback);
    }

    /**
     * Loading only disables the button, so it takes no taps until loading ends.
     */
    public static void setLoading(com.pelneren.moss.common.uikit.widget.CommonButton button, boolean loading) {
        button.setEnabled(!loading);
    }

    /** Rounds the view's corners by [radius] pixels. */
    public static void setCornerRadius(View view, float radius) {
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                // The outline spans the view's current size, read each time the outline is asked
                // for.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would shape only the shadow, not the drawn content.
        view.setClipToOutline(true);
    }

    /** Lays the container's children out in a row, centred. */
    public static void applyContainerStyle(android.widget.LinearLayout container, boolean apply) {
        // False leaves orientation and gravity as they are; it does not undo an earlier call.
        if (apply) {
            container.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            container.setGravity(android.view.Gravity.CENTER);
        }
    }

    public static void setViewHeight(View view, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet is left unchanged.
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setTopOffset(View view, float offset) {
        view.setTranslationY(offset);
    }

    /** Hands the pages to the pager's list adapter and shows the page at [position]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void bindPages(com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2 pager,
            app.list.AuthorInfo pages, app.scroll.ScrollPosition position) {
        // Pages go only to a ListPagerAdapter; any other adapter gets nothing.
        if (pages != null && pager.getAdapter() instanceof pager.ListPagerAdapter) {
            ((pager.ListPagerAdapter) pager.getAdapter()).setItems(pages.getList());
        }
        // Negative positions and the current page are skipped; false jumps without a smooth
        // scroll, so going from page 2 to page 5 shows none of the pages in between.
        if (position != null && position.getPosition() >= 0 && position.getPosition() != pager.getCurrentItem()) {
            pager.setCurrentItem(position.getPosition(), false);
        }
    }

    public static void setLiked(View view, boolean liked) {
        view.setSelected(liked);
    }

    public static void setClickEnabled(View view, boolean enabled) {
        // Both flags change together, so the view neither takes clicks nor draws as enabled.
        view.setClickable(enabled);
        view.setEnabled(enabled);
    }

    public static void setSliderValue(com.litao.slider.NiftySlider slider, Integer value) {
        // A null value sets 0; an Integer is widened to float.
        slider.setValue(value == null ? 0f : value);
    }

    public static void setSliderMax(com.litao.slider.NiftySlider slider, Integer max) {
        slider.setValueTo(max == null ? 0f : max);
    }
}
