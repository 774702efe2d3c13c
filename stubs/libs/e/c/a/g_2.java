package e.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Shrunk name of com.bumptech.glide.RequestBuilder: d = diskCacheStrategy, h = placeholder,
 * v = into(ImageView); field Q (thumbnail size multiplier) is applied in v.
 */
public class g_2 {
    public Float Q;
    private RequestBuilder<Drawable> builder;

    g_2(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    public g_2 d(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy);
        return this;
    }

    public g_2 h(int placeholderRes) {
        builder = builder.placeholder(placeholderRes);
        return this;
    }

    public void v(ImageView view) {
        if (Q != null) {
            builder = builder.thumbnail(Q);
        }
        builder.into(view);
    }
}
