package e.c.a;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

/** Shrunk name of com.bumptech.glide.Glide: e = with(Context), c = the RequestManagerRetriever. */
public final class b {
    private b() {
    }

    public static Requests e(Context context) {
        return new Requests(Glide.with(context));
    }

    public static Retriever c(Context context) {
        return new Retriever(Glide.get(context).getRequestManagerRetriever());
    }

    /** RequestManager: j = load(String). */
    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public g_2 j(String url) {
            return new g_2(manager.load(url));
        }
    }

    /** RequestManagerRetriever: e = get(FragmentActivity). */
    public static final class Retriever {
        private final RequestManagerRetriever retriever;

        Retriever(RequestManagerRetriever retriever) {
            this.retriever = retriever;
        }

        public Requests e(FragmentActivity activity) {
            return new Requests(retriever.get(activity));
        }
    }
}
