/*
 * Shared helpers for the app's screens: a background pool and one lazily made HTTP client, toasts
 * posted to the UI thread, unit and time formatting, and a tap throttle. It also holds popup menus
 * for songs and playlists, store and share intents, and a MediaStore scan that turns device music
 * into SongInfo items. Most helpers read resources and services through App.appContext, so it must
 * be set before any of them runs. The menus hand their work on: sharing to shareSong, adding to
 * ChoosePlaylistDialog, and deleting to the content provider followed by a PlaylistsChangedEvent
 * on EventBus.
 */
package app.device;

import android.content.pm.PackageManager;
import android.widget.Toast;

import com.selvovio.musicplayer.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import task.ThreadUtils;

public class AppUtils {
    /** The app's pool for background work. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Made on first use by getHttpClient; the synchronized getter keeps two threads from each
     * making a client.
     */
    private static OkHttpClient httpClient;

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /** Shows a short toast of the string resource; may be called from any thread. */
    public static void showMessage(final int resId) {
        // Posted because a toast must be made on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.appContext, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showTip(int resId) {
        showMessage(resId);
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0, which is
        // cast to 5.
        return (int) (dp * App.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes the false answer.
            App.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** When an action was last tried, and how long after it the next one may go through. */
    public static long lastActionTime;
    /**
     * In milliseconds.
     */
    public static long actionInterval = 1000L;

    /** False within actionInterval of the last try: keeps a double tap (or a repeated update check) from acting twice. */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Every call moves lastActionTime, refused calls included. With calls at 10000, 10600 and
        // 11700 ms, the first passes, the second (600 ms later) is refused, and the third (1100 ms
        // after the second) passes. abs also lets a call through after the clock is set back by at
        // least the interval.
        boolean allowed = Math.abs(now - lastActionTime) >= actionInterval;
        lastActionTime = now;
        return allowed;
    }

    /** A duration as h:mm:ss, or m:ss under an hour. */
    public static String formatDuration(long ms) {
        // Whole seconds, with fractions dropped: 3725000 ms is 3725 s, printed 1:02:05, and 65000
        // ms prints 1:05. Locale.US keeps the digits ASCII.
        long seconds = ms / 1000L;
        if (seconds >= 3600L) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
        }
        return String.format(java.util.Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(int resId) {
        showToast(App.appContext.getString(resId), Toast.LENGTH_LONG);
    }

    /** The menu of a song's "more" button, at the button: add the song to a playlist or share it. */
    public static void showSongMenu(final android.app.Activity activity, android.view.View anchor, final com.lzx.starrysky.SongInfo song) {
        // The items are added in code: share opens the share chooser, and the other item opens the
        // playlist chooser.
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(activity, anchor);
        menu.getMenu().add(0, com.selvovio.musicplayer.R.id.toolbar_add_to_playlist, 0, com.selvovio.musicplayer.R.string.mv_add_to_playlist);
        menu.getMenu().add(0, com.selvovio.musicplayer.R.id.toolbar_share, 1, com.selvovio.musicplayer.R.string.mv_share);
        menu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                if (item.getItemId() == com.selvovio.musicplayer.R.id.toolbar_share) {
                    shareSong(song, activity);
                } else {
                    // Any item other than share lands here, and the cast needs the activity to be
                    // a FragmentActivity.
                    app.ui.dialog.ChoosePlaylistDialog.newInstance(song).show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "AddToPlaylist");
                }
                return true;
            }
        });
        menu.show();
    }

    private static void showToast(final CharSequence text, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.appContext, text, duration).show();
            }
        });
    }

    /** Opens the store page of a promoted app. */
    public static void openPromoPage(app.promo.cache.model.AdItem item) {
        openStorePage(item.package_name);
    }

    public static void openStorePage(String packageName) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        App.appContext.startActivity(intent);
    }

    public static void showShortToastRes(int resId) {
        showToast(App.appContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static int getScreenWidth() {
        return App.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Lets the activity draw under a transparent status bar. */
    public static void setTransparentStatusBar(android.app.Activity activity) {
        // setStatusBarColor exists only from Lollipop on; older devices keep their status bar as
        // it is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            android.view.Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    /** Loads an image address into the view, showing the placeholder while it comes and when it fails. */
    public static void loadImage(String url, android.widget.ImageView view, int placeholder) {
        // Glide.with the view's context ties the request to that screen's lifecycle.
        com.bumptech.glide.Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** The id at the end of a song's page address: what follows its last '/' or '='. */
    public static String extractId(String url) {
        // Example: in a/b?v=xyz, '/' is at 1 and '=' at 5, so the id starts at 6 and is xyz. With
        // neither character, both indexes are -1 and the whole address is returned.
        return url.substring(Math.max(url.lastIndexOf('/'), url.lastIndexOf('=')) + 1);
    }

    /** Shares the song's title and page address through the apps that take text. */
    public static void shareSong(com.lzx.starrysky.SongInfo song, android.app.Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, song.getSongName());
        // The text is the title and the page address separated by a space; the title also heads
        // the chooser.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, song.getSongName() + " " + song.getPageUrl());
        activity.startActivity(android.content.Intent.createChooser(intent, song.getSongName()));
    }

    /** The device's music (MediaStore), by title; each plays from its content address and shows its album art. */
    public static java.util.ArrayList<com.lzx.starrysky.SongInfo> loadLocalSongs() {
        java.util.ArrayList<com.lzx.starrysky.SongInfo> songs = new java.util.ArrayList<>();
        android.net.Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows whose IS_MUSIC is not 0 are read; a null cursor gives an empty list.
        android.database.Cursor cursor = App.appContext.getContentResolver().query(uri, null,
                android.provider.MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                android.provider.MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media._ID));
                com.lzx.starrysky.SongInfo song = new com.lzx.starrysky.SongInfo();
                song.setSongId(String.valueOf(id));
                song.setSongName(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.TITLE)));
                song.setArtist(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ARTIST)));
                song.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ALBUM)));
                // The cover is only an address built from the album id; whether any art exists
                // shows only when it is loaded.
                song.setSongCover(buildAlbumArtUri(cursor.getLong(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Audio.Media.ALBUM_ID))).toString());
                // The play address is the track's own row under the external audio URI.
                song.setSongUrl(android.content.ContentUris.withAppendedId(uri, id).toString());
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    /** The album art address of a local album. */
    public static android.net.Uri buildAlbumArtUri(long albumId) {
        return android.content.ContentUris.withAppendedId(android.net.Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /** The menu of a user playlist's card, at its button: delete the playlist and its songs. */
    public static void showPlaylistMenu(android.app.Activity activity, android.view.View anchor, final app.device.UserPlaylist playlist) {
        androidx.appcompat.widget.PopupMenu menu = new androidx.appcompat.widget.PopupMenu(activity, anchor);
        menu.getMenu().add(0, com.selvovio.musicplayer.R.id.menu_delete, 0, com.selvovio.musicplayer.R.string.delete);
        menu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                // Run through ThreadUtils' handler instead of inside the menu callback; every item
                // deletes, since the menu has only one.
                ThreadUtils.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        String[] id = new String[]{playlist.id};
                        // The playlist's song rows are deleted first, then its own row; the event
                        // then tells listeners to reload their playlists.
                        App.appContext.getContentResolver().delete(app.db.PlaylistTable.CONTENT_URI, "playlist_id = ?", id);
                        App.appContext.getContentResolver().delete(app.db.PlaylistListsTable.CONTENT_URI, "id = ?", id);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new app.player.PlaylistsChangedEvent());
                    }
                });
                return true;
            }
        });
        menu.show();
    }

    // The player's cover of a device song
    /** The number in text, or 0 when it is none. */
    public static long parseLongSafe(String text) {
        try {
            // A null text also throws NumberFormatException and so gives 0.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // The home pages
    public static int getScreenHeight() {
        return App.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the user has still to rate the app: the home toolbars then show the promo icon and the rate item. */
    public static boolean isRatingDue() {
        // The answer comes from RatingActivity.hasRated, which this only inverts.
        return !com.minimusic.materialdialogs.RatingActivity.hasRated(App.appContext);
    }
}
