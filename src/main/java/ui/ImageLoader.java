/*
 * Picks one address from the string or the Uri and hands it to the shared loadImage extension, or
 * shows a placeholder when there is no address.
 */
package ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.pelneren.moss.common.util.ViewExtKt;

/** The bindings' image loader: loads the address into the view, or shows the placeholder. */
public class ImageLoader {
    public static void loadImage(ImageView view, String url, Uri uri, Object thumbnail, boolean skipMemoryCache,
            boolean circleCrop, boolean centerCrop, boolean fitCenter, Drawable placeholder, int placeholderRes,
            Drawable error, int errorRes, float cornerRadius, boolean crossfade, boolean blur, boolean gray,
            Object listener, Object transformation, Object size, boolean isIcon) {
        // A non-empty url wins; an empty or null one falls back to the Uri's string.
        String address = url != null && !url.isEmpty() ? url : uri != null ? uri.toString() : null;
        if (address == null) {
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            } else if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                // With no placeholder the image is cleared, so no earlier image stays in the view.
                view.setImageDrawable(null);
            }
            return;
        }
        // Circle crop is passed on as centre crop.
        ViewExtKt.loadImage(view, address, centerCrop || circleCrop, crossfade, isIcon, null);
    }
}
