/*
 * Static adapters that hand a segment count or the selected segment straight to the
 * SegmentPageIndicator, with no checks of their own.
 */
package bindingadapter;

import com.pelneren.moss.common.ui.view.SegmentPageIndicator;

/** Binding adapters of the page indicator. */
public class ProgressBindingAdapters {
    public static void setSegmentCount(SegmentPageIndicator view, int count) {
        view.setSegmentCount(count);
    }

    public static void setSelectedSegment(SegmentPageIndicator view, int selected) {
        view.setSelectedSegment(selected);
    }
}
