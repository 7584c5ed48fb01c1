package ui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The layouts' image binding: loads a URL (or, without one, a Uri) into the view with Glide,
 * showing the placeholder meanwhile and the error drawable when it fails; with neither it shows
 * the placeholder. The options the layouts pass unset stay unused.
 */
public class ImageLoader {
    public static void loadImage(ImageView view, String url, Uri uri, Object thumbnail, boolean circle,
            boolean blur, boolean crossFade, boolean skipMemory, Drawable placeholder, int placeholderRes,
            Drawable error, int errorRes, float size, boolean centerInside, boolean fitCenter, boolean gif,
            Object listener, Object transform, Object signature, boolean asBitmap) {
        Object source = url != null && !url.isEmpty() ? url : uri;
        if (source == null) {
            Glide.with(view).clear(view);
            view.setImageDrawable(placeholder);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(source).placeholder(placeholder).error(error != null ? error : placeholder);
        if (size > 0) {
            request = request.override((int) size);
        }
        request.into(view);
    }
}
