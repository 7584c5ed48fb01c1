package ui;

import android.view.View;

/**
 * The click callback a binding hands to its views.
 */
public interface BindingCallback extends View.OnClickListener {
}
