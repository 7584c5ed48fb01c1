package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The binding of a layout that binds nothing: it holds the layout's root. */
public class DetailVideoDownloadDialogBinding extends PlainBinding {
    public DetailVideoDownloadDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
