package app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Requests use the application context, so they follow the application lifecycle, not an
 * activity's.
 */
public abstract class ImageLoader {
    public static void loadResource(Context context, int resId, ImageView view) {
        // A null view makes the call do nothing.
        if (view != null) {
            Glide.with(context.getApplicationContext()).load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }
    }

    public static void loadDrawable(Context context, Drawable drawable, ImageView view) {
        if (view != null) {
            ((RequestBuilder) Glide.with(context.getApplicationContext()).load(drawable)
                    .listener(new RequestListener() {
                // On failure, shows the drawable directly.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    try {
                        view.setImageDrawable(drawable);
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own error handling to the target.
                        return true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return true;
                    }
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return handleDrawable((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                public boolean handleDrawable(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the loaded resource on the view as usual.
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL)).into(view);
        }
    }

    public static void loadUrl(Context context, String url, int placeholderResId, ImageView view) {
        // A null or empty URL loads nothing and leaves the view's current image, without showing
        // the placeholder.
        if (!TextUtils.isEmpty(url) && view != null) {
            Glide.with(context.getApplicationContext())
                    .load(url).placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
        }
    }
}
