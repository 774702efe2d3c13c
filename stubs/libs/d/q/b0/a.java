package d.q.b0;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import d.t.g_2;
import e.a.b.p;

/** Shrunk static helpers: H = Volley.newRequestQueue, m = Room.databaseBuilder. */
public final class a {
    private a() {
    }

    /** A started request queue with Volley's default disk cache and network. */
    public static p H(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        p queue = new p(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    public static <T extends RoomDatabase> g_2.a<T> m(Context context, Class<T> klass, String name) {
        return new g_2.a<>(Room.databaseBuilder(context, klass, name));
    }
}
