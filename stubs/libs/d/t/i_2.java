package d.t;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Shrunk name of androidx.room.RoomSQLiteQuery: A = acquire, c0 = release. */
public final class i_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private i_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static i_2 A(String sql, int argCount) {
        return new i_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void c0() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
