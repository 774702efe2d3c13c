package d.a0.a;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Shrunk name of androidx.viewpager.widget.PagerAdapter: c() = getCount, g = isViewFromObject,
 * f = instantiateItem, a = destroyItem.
 */
public abstract class a extends PagerAdapter {
    @Override
    public int getCount() {
        return c();
    }

    public abstract int c();

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return g(view, object);
    }

    public abstract boolean g(View view, Object object);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return f(container, position);
    }

    public Object f(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    public void a(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
