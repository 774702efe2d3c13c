package e.j.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Shrunk name of com.squareup.picasso.Target: c = onBitmapLoaded, b = onBitmapFailed, a = onPrepareLoad. */
public interface c0 extends Target {
    void c(Bitmap bitmap, t.d_2 from);

    void b(Exception e, Drawable errorDrawable);

    void a(Drawable placeHolderDrawable);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        c(bitmap, t.d_2.valueOf(from.name()));
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        b(e, errorDrawable);
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
        a(placeHolderDrawable);
    }
}
