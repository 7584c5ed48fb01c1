package text;

import android.widget.TextView;

/**
 * Binding adapters that layouts set on text views with a constant flag.
 */
public class TextViewAdapters {
    public static void setSingleLine(TextView view, boolean singleLine) {
        view.setSingleLine(singleLine);
    }

    /** A selected text view scrolls a line that does not fit (marquee). */
    public static void setSelected(TextView view, boolean selected) {
        view.setSelected(selected);
    }
}
