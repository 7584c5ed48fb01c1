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

    public static void setBold(TextView view, boolean bold) {
        view.setTypeface(Typeface.create(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static void setMediumBold(TextView view, boolean medium) {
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
        setMediumBold(view, apply);
    }

    public static void applyValueStyle(TextView view, boolean apply) {
        if (apply) {
            setBold(view, true);
        }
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
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter) adapter).submitList(items, done);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
