/*
 * SQLiteOpenHelper whose schema comes from a BaseContentProvider. On first creation it runs the
 * create SQL of each table in provider.tables, unless the provider reports them already created.
 * Upgrades are left entirely to provider.upgrade.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvovio.musicplayer.db.BaseContentProvider;

public class DatabaseHelper extends SQLiteOpenHelper {

    public final BaseContentProvider provider;

    public DatabaseHelper(BaseContentProvider provider, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
        this.provider = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!provider.hasCreatedTables()) {
            for (int n = 0; n < provider.tables.size(); n++) {
                db.execSQL(provider.tables.valueAt(n).getCreateSql());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
        int newVersion) {
        provider.upgrade(db, oldVersion, newVersion);
    }
}
