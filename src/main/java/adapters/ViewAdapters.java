/*
 * Static setters that layouts bind to views: visibility and state flags, typeface weight,
 * underline, tabular digits, click callbacks, status-bar padding and list rows. Most text-style
 * methods forward to setBold, setMediumBold or setNumberStyle, so changing one of those changes
 * many bindings. The apply methods that forward to setBold act only when their flag is true and
 * otherwise leave the typeface alone. Those that forward to setMediumBold reset it to the default
 * on false.
 */
package adapters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binding adapters that layouts set with a constant flag: view states and text weights.
 */
public class ViewAdapters {
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(util.VisibilityUtils.toVisibility(visible));
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setActivated(View view, boolean activated) {
        view.setActivated(activated);
    }

    public static void setClickable(View view, boolean clickable) {
        view.setClickable(clickable);
    }

    public static void setFocusable(View view, boolean focusable) {
        view.setFocusable(focusable);
    }

    public static void setPressed(View view, boolean pressed) {
        view.setPressed(pressed);
    }

    public static void setBold(TextView view, boolean bold) {
        // Keeps the current family and changes only the style. false gives NORMAL, which also
        // drops italic.
        view.setTypeface(Typeface.create(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static void setMediumBold(TextView view, boolean medium) {
        // false sets Typeface.DEFAULT rather than restoring the earlier face, so any family set
        // before is lost.
        view.setTypeface(medium ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.DEFAULT);
    }

    public static void applyTitleStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
    }

    public static void applyPrimaryTextStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
    }

    public static void applySecondaryTextStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, false);
        }
    }

    public static void applyHintStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, false);
        }
    }

    public static void applyLabelStyle(TextView view, boolean apply) {
        // Unlike the setBold-based apply methods, a false flag here still changes the typeface.
        setMediumBold(view, apply);
    }

    public static void applyValueStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
    }

    public static void applyHeadlineStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
    }

    public static void applyFoldTextStyle(TextView view, boolean apply) {
        applyLabelStyle(view, apply);
    }

    public static void applyCaptionStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
    }

    public static void applyBodyStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, false);
        }
    }

    public static void applyTagStyle(TextView view, boolean apply) {
        setMediumBold(view, apply);
    }

    public static void applyProgressTextStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, false);
        }
    }

    public static void setStyled(TextView view, boolean styled) {
        setBold(view, styled);
    }

    public static void setMedium(TextView view, boolean medium) {
        setMediumBold(view, medium);
    }

    /** Underlines the text, as a link. */
    public static void setUnderlined(TextView view, boolean underlined) {
        int flags = view.getPaintFlags();
        // Sets or clears only the underline bit; other paint flags stay as they are.
        view.setPaintFlags(underlined ? flags | android.graphics.Paint.UNDERLINE_TEXT_FLAG : flags & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Figures and prices in tabular digits, so amounts line up. */
    public static void setNumberStyle(TextView view, boolean apply) {
        // null clears all font feature settings, not only tnum.
        view.setFontFeatureSettings(apply ? "tnum" : null);
    }

    public static void setPriceStyle(TextView view, boolean apply) {
        setNumberStyle(view, apply);
    }

    /** A font weight from 100 to 900; 600 and above are bold. */
    public static void setFontWeight(TextView view, int weight) {
        // Keeps the current family. italic is always false, so an italic face turns upright.
        view.setTypeface(Typeface.create(view.getTypeface(), weight, false));
    }

    public static void setOnViewClick(View view, ui.BindingCallback callback) {
        // setOnClickListener replaces any listener set earlier; setCallback does the same.
        view.setOnClickListener(callback);
    }

    /** Pads the view's top by the status bar's height, so a header drawn under it stays clear. */
    public static void fitStatusBar(View view, boolean fit) {
        if (!fit) {
            return;
        }
        android.content.res.Resources res = view.getResources();
        // Looked up by name in the framework's resources. When the name is absent the id is 0, and
        // the top padding becomes 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // The top padding is replaced, not added to, so binding again does not stack the height.
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void applyTimeStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, false);
        }
    }

    public static void setTitleTextStyle(TextView view, boolean apply) {
        applyTitleStyle(view, apply);
    }

    public static void setItemTextStyle(TextView view, boolean apply) {
        setMediumBold(view, apply);
    }

    public static void setLabelTextStyle(TextView view, boolean apply) {
        applyLabelStyle(view, apply);
    }

    public static void setFooterTextStyle(TextView view, boolean apply) {
        applyHintStyle(view, apply);
    }

    public static void setCounterTextStyle(TextView view, boolean apply) {
        setNumberStyle(view, apply);
    }

    public static void setCallback(View view, ui.BindingCallback callback) {
        view.setOnClickListener(callback);
    }

    /**
     * Hands a list the rows it shows: a ListAdapter gets them submitted; any other adapter keeps its
     * own rows and is redrawn.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void submitList(RecyclerView view, List<?> items, Runnable done) {
        // Raw types let a list of any element type reach the adapter. The element type is not
        // checked against the ListAdapter's.
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter) adapter).submitList(items, done);
        } else if (adapter != null) {
            // Other adapters receive no items, and done is not run. A null adapter does nothing.
            adapter.notifyDataSetChanged();
        }
    }
}
