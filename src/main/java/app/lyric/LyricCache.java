/*
 * Finds lyrics for a track by checking a local file cache first, then searching a remote song
 * endpoint and fetching the lyric text of the first matching result, which is then written back to
 * the cache. loadLyric drives this whole path on a background task (readCachedLyric, then
 * searchSongs, then fetchLyric and saveToFile) and updates the weakly held views when the task
 * finishes. The static currentTask is shared state: each loadLyric call cancels the previous task
 * through ThreadUtils before starting its own. The network methods block the calling thread, which
 * is why loadLyric runs them inside the task.
 */
package app.lyric;

import static app.StringDecoder.decode;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import task.BackgroundTask;
import task.ThreadUtils;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricCache {

    /**
     * Holds the most recently started lyric task so the next loadLyric call can cancel it; it is
     * replaced on every call and not cleared when a task finishes.
     */
    public static BackgroundTask<String> currentTask;
    public static final String lyricApiUrl = decode("");
    public static final String logTag = decode("");
    public static final String songSearchUrl = decode("");
    /**
     * Evaluated once at class load from the external storage path and the app name string, so
     * App.appContext must already be set before this class is first touched.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath() +
            File.separator + App.appContext.getString(R.string.app_name);

    /**
     * Writes the lyric to a file named by the key plus a suffix inside a subdirectory of cacheDir,
     * replacing any earlier file; readCachedLyric rebuilds the same path, so both must agree on
     * directory and suffix. IO errors are printed and swallowed, so a failed write only shows up
     * as a cache miss later.
     */
    public static void saveToFile(String lyric, String name) {
        String dirPath = cacheDir + File.separator + decode("");
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; its result is not checked, and a failure
            // surfaces as an IOException from the FileWriter below.
            dir.mkdirs();
        }
        File file = new File(dir, name + decode(""));
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(lyric);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a blocking GET with the lyric id as a parameter and returns one string field of the
     * JSON body. A failed response, a missing field or any thrown error all yield an empty string
     * rather than null, which callers test with TextUtils.isEmpty.
     */
    public static String fetchLyric(String lyricId) {
        try {
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(lyricApiUrl);
            // Tagging with the class name puts every request from this class under one tag in the
            // networking library.
            builder.tag = LyricCache.class.getName();
            builder.addParam(decode(""), lyricId);
            builder.addHeader(decode(""), decode(""));
            // executeForJSONObject runs synchronously on the calling thread and returns the parsed
            // body in response.body.
            ANResponse response = new ANRequest<>(builder).executeForJSONObject();
            if (response.isSuccessful()) {
                return ((JSONObject) response.body).getString(decode(""));
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * Runs a blocking search with the song name, one fixed parameter and the cursor as page, then
     * walks two nested objects down to an array and maps each entry to a SongInfo. Any failure
     * returns null, not an empty list; an empty array gives an empty list.
     */
    public static ArrayList<SongInfo> searchSongs(String songName, int cursor) {
        try {
            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(songSearchUrl);
            builder.tag = LyricCache.class.getName();
            builder.addParam(decode(""), songName);
            builder.addParam(decode(""), decode(""));
            builder.addParam(decode(""), String.valueOf(cursor));
            builder.addHeader(decode(""), decode(""));
            builder.addHeader(decode(""), decode(""));
            ANResponse response = new ANRequest<>(builder).executeForJSONObject();
            if (response.isSuccessful()) {
                JSONObject data = ((JSONObject) response.body).getJSONObject(decode(""))
                        .getJSONObject(decode(""));
                JSONArray list = data.getJSONArray(decode(""));
                ArrayList<SongInfo> songs = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject songInfo = list.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    song.setSongName(songInfo.getString(decode("")));
                    song.setSongId(songInfo.getString(decode("")));
                    // The cover is built by placing one field of the entry between two fixed
                    // pieces of text.
                    song.setSongCover(decode("") +
                            songInfo.getString(decode("")) + decode(""));
                    // setArtist is called only when the singer field exists and holds an array.
                    if (songInfo.has(decode("")) &&
                            songInfo.optJSONArray(decode("")) != null) {
                        JSONArray singers = songInfo.getJSONArray(decode(""));
                        StringBuilder singerNames = new StringBuilder();
                        for (int j = 0; j < singers.length(); j++) {
                            JSONObject singerInfo = singers.getJSONObject(j);
                            // The separator follows every name but the last, so singers A, B and C
                            // give A, separator, B, separator, C.
                            singerNames.append(j == singers.length() - 1 ?
                                    singerInfo.getString(decode("")) :
                                    singerInfo.getString(decode("")) + decode(""));
                        }
                        song.setArtist(singerNames.toString());
                    }
                    // getString throws when the album field is missing, which ends the whole
                    // search with null rather than skipping the entry.
                    song.setAlbumName(songInfo.getString(decode("")));
                    song.setType(decode(""));
                    songs.add(song);
                }
                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * title and artists form the cache key, while a non-empty fallbackTitle or fallbackArtists
     * replaces them only for the online search. The views are held through weak references so the
     * task does not keep them alive.
     */
    public static void loadLyric(String title, String artists, WeakReference<LrcView> lrcViewRef,
            WeakReference<View> progressRef, WeakReference<View> emptyRef,
            String fallbackTitle, String fallbackArtists) {
        if (currentTask != null) {
            ThreadUtils.cancel(currentTask);
        }
        currentTask = new BackgroundTask<String>() {
            @Override
            public String doInBackground() throws InterruptedException {
                decode("");
                decode("");
                decode("");
                try {
                    // The key joins title and artists with a fixed separator, the same joining
                    // used for saveToFile below, so a saved lyric is found on the next call.
                    String lyric = readCachedLyric(title + decode("") + artists);
                    if (!TextUtils.isEmpty(lyric)) {
                        return lyric;
                    }
                    // Without fallbackArtists the artists stay empty rather than taking the
                    // artists argument, so matching then uses the title alone.
                    String searchTitle = title;
                    String searchArtists;
                    if (!TextUtils.isEmpty(fallbackTitle)) {
                        searchTitle = fallbackTitle;
                    }
                    if (!TextUtils.isEmpty(fallbackArtists)) {
                        searchArtists = fallbackArtists;
                    } else {
                        searchArtists = "";
                    }
                    decode("");
                    decode("");
                    searchTitle = searchTitle.replaceAll(decode(""), "");
                    decode("");
                    searchArtists = searchArtists.replaceAll(decode(""), "");
                    // Only the first result page is searched.
                    ArrayList<SongInfo> songs = searchSongs(searchTitle, 1);
                    if (songs != null) {
                        for (SongInfo song : songs) {
                            boolean match = false;
                            // A result matches when its normalised, lowercased name contains the
                            // normalised search title and, if artists were given, its artist text
                            // contains them too; for example a search title "hello" matches a song
                            // named "Hello Again" once both are lowercased.
                            if (!TextUtils.isEmpty(searchArtists)) {
                                match = song.getSongName().replaceAll(decode(""), "")
                                        .toLowerCase().contains(
                                                searchTitle.replaceAll(decode(""), "")
                                                        .toLowerCase())
                                        && song.getArtist().replaceAll(decode(""), "")
                                        .toLowerCase().contains(
                                                searchArtists.replaceAll(decode(""), "")
                                                        .toLowerCase());
                            } else {
                                match = song.getSongName().replaceAll(decode(""), "")
                                        .toLowerCase().contains(
                                                searchTitle.replaceAll(decode(""), "")
                                                        .toLowerCase());
                            }
                            if (!match) {
                                continue;
                            }
                            // The first match wins: its lyric is returned even when empty, and no
                            // later candidate is tried.
                            lyric = fetchLyric(song.getSongId());
                            if (!TextUtils.isEmpty(lyric)) {
                                // Saved under the original title and artists, not the search
                                // terms, so the cache lookup above finds it.
                                saveToFile(lyric, title + decode("") + artists);
                            }
                            return lyric;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Reached when the search fails, returns no match, or an error is thrown.
                return null;
            }

            @Override
            public void onPreExecute() {
                if (lrcViewRef.get() != null) {
                    lrcViewRef.get().setLabel("");
                }
            }

            @Override
            public void onPostExecute(String lyric) {
                if (progressRef.get() != null) {
                    progressRef.get().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(lyric) && lrcViewRef.get() != null) {
                    try {
                        LrcView lrcView = lrcViewRef.get();
                        lrcView.runOnUi(() -> lrcView.loadLrc(lyric, null));
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    if (emptyRef.get() != null) {
                        emptyRef.get().setVisibility(View.GONE);
                    }
                } else {
                    if (lrcViewRef.get() != null) {
                        lrcViewRef.get().setLabel("");
                        if (emptyRef.get() != null) {
                            emptyRef.get().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (lrcViewRef.get() != null) {
                    lrcViewRef.get().setLabel("");
                }
            }
        };
        try {
            // If scheduling throws, the error is printed and currentTask still holds the unstarted
            // task.
            ThreadUtils.execute(currentTask);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * filePath is a key relative to the cache subdirectory, with the suffix added. Returns null
     * when the file is absent or reading fails. Every line is followed by a newline, so the text
     * has only newline endings and always ends with one.
     */
    public static String readCachedLyric(String filePath) {
        try {
            File file = new File(cacheDir + File.separator + decode("") +
                    File.separator + filePath + decode(""));
            if (!file.exists()) {
                return null;
            }
            FileReader reader = new FileReader(cacheDir + File.separator +
                    decode("") + File.separator + filePath + decode(""));
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder lyric = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                lyric.append(line);
                lyric.append("\n");
            }
            reader.close();
            // Logs the full lyric text at debug level.
            Log.d(logTag, decode("") + lyric.toString());
            return lyric.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
