package com.selvovio.musicplayer.db;

import app.db.BaseTable;
import app.db.DownloadedTable;
import app.db.DownloadingTable;
import app.db.HistoryTable;
import app.db.PlaylistListsTable;
import app.db.PlaylistTable;
import app.db.SuggestionTable;

/** The app's provider (registered in the manifest): downloads, search history, playlists and suggestions. */
public class MusicProvider extends BaseContentProvider {

    @Override
    protected String getAuthority() {
        // Must equal the authority the provider is registered under, or the URIs built from it
        // will not resolve to this provider.
        return BaseTable.AUTHORITY;
    }

    @Override
    protected String getDatabaseName() {
        return "audioplayer.db";
    }

    @Override
    protected int getDatabaseVersion() {
        return 1;
    }

    @Override
    protected BaseTable[] createTables() {
        // The array order sets each table's matcher code. The codes live only in memory, so
        // reordering the tables changes no stored data.
        return new BaseTable[]{new DownloadedTable(), new DownloadingTable(), new HistoryTable(),
                new PlaylistListsTable(), new PlaylistTable(), new SuggestionTable()};
    }
}
