package e.c.a.l.u;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Shrunk name of com.bumptech.glide.load.engine.DiskCacheStrategy. */
public final class k_2 {
    private k_2() {
    }

    public static final DiskCacheStrategy a_4 = DiskCacheStrategy.ALL;
}
