package e.j.b;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Shrunk name of com.squareup.picasso.Picasso: d = get(), e = load(String). */
public final class t {
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t d() {
        return new t(Picasso.get());
    }

    public Creator e(String path) {
        return new Creator(picasso.load(path));
    }

    /** RequestCreator: d = into(Target). */
    public static final class Creator {
        private final RequestCreator creator;

        Creator(RequestCreator creator) {
            this.creator = creator;
        }

        public void d(c0 target) {
            creator.into(target);
        }
    }

    /** Picasso.LoadedFrom. */
    public enum d_2 { MEMORY, DISK, NETWORK }
}
