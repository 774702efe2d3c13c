package d.n.b;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** Shrunk name of androidx.fragment.app.FragmentPagerAdapter: c() = getCount, e(int) = getPageTitle. */
public abstract class e0 extends FragmentPagerAdapter {
    public e0(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return c();
    }

    public abstract int c();

    @Override
    public CharSequence getPageTitle(int position) {
        return e(position);
    }

    public CharSequence e(int position) {
        return super.getPageTitle(position);
    }
}
