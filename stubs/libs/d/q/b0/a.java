package d.q.b0;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import d.t.g_2;

/** Shrunk static helpers: m = Room.databaseBuilder. */
public final class a {
    private a() {
    }

    public static <T extends RoomDatabase> g_2.a<T> m(Context context, Class<T> klass, String name) {
        return new g_2.a<>(Room.databaseBuilder(context, klass, name));
    }
}
