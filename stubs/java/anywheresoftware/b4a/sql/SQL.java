// Stand-in for the B4A core library's SQL wrapper, written from the app's calls; runs on android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNeeded) {
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | (createIfNeeded ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public void ExecNonQuery(String sql) { db.execSQL(sql); }

    /** args: a B4A List (ArrayToList or ConvertToWrapper(new List(), ...)) of the bound values. */
    public void ExecNonQuery2(String sql, AbsObjectWrapper<?> args) {
        java.util.List<?> l = (java.util.List<?>) args.getObject();
        db.execSQL(sql, l == null ? new Object[0] : l.toArray());
    }

    public Cursor ExecQuery(String sql) { return db.rawQuery(sql, null); }

    public Cursor ExecQuery2(String sql, String[] args) { return db.rawQuery(sql, args); }

    public String ExecQuerySingleResult(String sql) { return ExecQuerySingleResult2(sql, null); }

    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult2(String sql, String[] args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void Close() { if (db != null) db.close(); }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }
        public void setPosition(int row) { getObject().moveToPosition(row); }
        public String GetString(String column) { return getObject().getString(index(column)); }
        public String GetString2(int index) { return getObject().getString(index); }
        public void Close() { getObject().close(); }

        private int index(String column) {
            Cursor c = getObject();
            int i = c.getColumnIndex(column);
            if (i >= 0) return i;
            String[] names = c.getColumnNames();
            for (i = 0; i < names.length; i++) if (names[i].equalsIgnoreCase(column)) return i;
            throw new IllegalArgumentException("column '" + column + "' does not exist");
        }
    }
}
