/*
 * Exposes a set of SQLite tables through one ContentProvider. onCreate asks the subclass for its
 * tables, stores each under its index in tables, registers that index in the UriMatcher for the
 * path tableName, and then builds the DatabaseHelper. Every CRUD call maps its URI back to a table
 * name through tableOf and runs the matching SQLiteDatabase call. Writes then notify observers of
 * that URI, and query registers its cursor for those notifications.
 */
package com.selvovio.musicplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import app.db.BaseTable;
import app.db.DatabaseHelper;

/**
 * Serves each table of {@link #tables} under content://authority/tableName, on one SQLite database
 * that {@link DatabaseHelper} creates from the tables' columns.
 */
public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Maps a table's index in createTables() to the table. The same index is the UriMatcher code,
     * so tableOf can look the table up straight from a match.
     */
    public final SparseArray<BaseTable> tables = new SparseArray<>();
    /**
     * With NO_MATCH as the root code, any URI outside the registered paths matches to NO_MATCH.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private DatabaseHelper helper;

    protected abstract String getAuthority();

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract BaseTable[] createTables();

    /** True when the database comes with its tables, so DatabaseHelper must not create them. */
    public boolean hasCreatedTables() {
        return false;
    }

    /** Brings an older database up to this version: creates the tables it does not have yet. */
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the create statement of every table, not only the new ones, and does not look at
        // oldVersion or newVersion.
        for (int n = 0; n < tables.size(); n++) {
            db.execSQL(tables.valueAt(n).getCreateSql());
        }
    }

    @Override
    public boolean onCreate() {
        BaseTable[] list = createTables();
        for (int n = 0; n < list.length; n++) {
            tables.put(n, list[n]);
            matcher.addURI(getAuthority(), list[n].getTableName(), n);
        }
        // Built after tables is filled, because the helper is handed this provider.
        helper = new DatabaseHelper(this, getContext(), getDatabaseName(), null, getDatabaseVersion());
        return true;
    }

    private String tableOf(Uri uri) {
        int key = matcher.match(uri);
        // Only an exact authority/tableName path matches. Anything else, including a path with a
        // row id appended, throws here before the database is touched.
        if (key == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tables.get(key).getTableName();
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(tableOf(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Ties the cursor to this URI, so the notifyChange calls made after inserts, updates and
        // deletes on the same URI tell it its data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + tableOf(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(tableOf(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; the method then returns null and notifies
        // no one.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = tableOf(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // The whole batch runs in one transaction. Rows whose insert returns -1 are skipped and
        // not counted, and the rest still commit. Example: 5 values with 1 failing returns 4.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; an exception
            // thrown in the loop rolls back the whole batch.
            db.endTransaction();
        }
        // Notifies even when count is 0, for example for an empty array.
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(tableOf(uri), selection, selectionArgs);
        // Observers are notified whether or not any row was deleted.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(tableOf(uri), values, selection, selectionArgs);
        // As with delete, the notification goes out even when no row matched.
        notifyChange(uri);
        return count;
    }
}
