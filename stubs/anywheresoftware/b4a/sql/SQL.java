// Stand-in for the app toolkit's runtime library, written from this project's callers (README: stubs/).
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for the toolkit's SQL library: one SQLite database file. */
public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    /** The query with its ? placeholders bound to the arguments. */
    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** The statement with its ? placeholders bound to the list's values. */
    public void ExecNonQuery2(String statement, List args) {
        db.execSQL(statement, args.getObject().toArray());
    }

    /** Stand-in for the toolkit's cursor: rows of a query read by position. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetString2(int column) {
            return getObject().getString(column);
        }

        public void Close() {
            getObject().close();
        }
    }
}
