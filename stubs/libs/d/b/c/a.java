package d.b.c;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/** Shrunk name of androidx.appcompat.app.ActionBar, wrapping the real one. */
public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    public void l(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void n(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void o(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void r(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    public void t(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void v(CharSequence title) {
        bar.setTitle(title);
    }
}
