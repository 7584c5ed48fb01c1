package permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A page that can ask for runtime permissions: a Fragment's own context and request call.
 */
public interface PermissionFragment {
    @Nullable
    Context getContext();

    void requestPermissions(@NonNull String[] permissions, int requestCode);
}
