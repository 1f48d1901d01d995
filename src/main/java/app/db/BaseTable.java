/*
 * Subclasses name a table and fill in its columns. From that same name, getContentUri builds the
 * provider address and getCreateSql builds the table's SQL.
 */
package app.db;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** One table of the app's database: its name, its columns and the content URI the provider serves it under. */
public abstract class BaseTable {

    public static final String AUTHORITY = "com.mp3player.db.audioplayer";

    public abstract String getTableName();

    /** Puts each column's name and SQL type; every table also gets the _id key. */
    public abstract void fillColumns(Map<String, String> columns);

    public Uri getContentUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + getTableName());
    }

    public String getCreateSql() {
        // Insertion order is kept, so columns appear in the SQL in the order fillColumns put them.
        // For example, table songs with title TEXT gives CREATE TABLE IF NOT EXISTS songs (_id
        // INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT).
        Map<String, String> columns = new LinkedHashMap<>();
        fillColumns(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> column : columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(column.getValue());
        }
        return sql.append(')').toString();
    }
}
