package d.t;

import androidx.room.RoomDatabase;

/** Shrunk name of androidx.room.RoomDatabase. */
public abstract class g_2 extends RoomDatabase {

    /** RoomDatabase.Builder: field h = allowMainThreadQueries, b() = build(). */
    public static class a<T extends RoomDatabase> {
        public boolean h;
        private final RoomDatabase.Builder<T> builder;

        public a(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public T b() {
            if (h) {
                builder.allowMainThreadQueries();
            }
            return builder.build();
        }
    }
}
