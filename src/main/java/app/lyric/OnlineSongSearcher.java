/*
 * Searches songs over a plain HttpURLConnection: the URL is built from a prefix, the page number,
 * a fixed piece of text and the URL-encoded name, and the body is read line by line, through
 * GZIPInputStream when the Content-Encoding header matches a fixed value. The text is parsed as
 * JSON and each entry of one array becomes a SongInfo. Any failure returns null instead of a list.
 */
package app.lyric;

import static app.StringDecoder.decode;

import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineSongSearcher {

    static {
        decode("");
    }

    public static String gzipEncoding = decode("");
    public static String searchUrlPrefix = decode("");

    public static ArrayList<SongInfo> fetchSongList(String songName, int pageNumber) {
        try {
            URL url = new URL(searchUrlPrefix + pageNumber +
                    decode("") + URLEncoder.encode(songName, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty(decode(""), decode(""));
            connection.setRequestProperty(decode(""), decode(""));
            connection.setRequestProperty(decode(""), decode(""));
            connection.connect();
            String encoding = connection.getContentEncoding();
            String line;
            StringBuffer buffer = new StringBuffer();
            // responses without a Content-Encoding header are read as plain text
            if (encoding != null && encoding.equals(decode(""))) {
                GZIPInputStream gzipInputStream = new GZIPInputStream(connection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(gzipInputStream));
                //循环读取
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks and none are added back, so the lines are joined
                    // directly; each line is also turned into bytes with a fixed charset and
                    // rebuilt with the platform default charset.
                    line = new String(line.getBytes(decode("")));
                    buffer.append(line);
                }
                reader.close();
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                //循环读取
                while ((line = reader.readLine()) != null) {
                    line = new String(line.getBytes(decode("")));
                    buffer.append(line);
                }
                reader.close();
            }
            connection.disconnect();
            JSONObject jsonObject = new JSONObject(buffer.toString());
            JSONArray songs = jsonObject.getJSONArray(decode(""));
            // The value is discarded, but getLong still throws when the field is missing, which
            // makes the whole call return null.
            jsonObject.getLong(decode(""));
            ArrayList<SongInfo> songInfos = new ArrayList<>();
            for (int i = 0; i < songs.length(); i++) {
                JSONObject songObject = songs.getJSONObject(i);
                SongInfo song = new SongInfo();
                song.setType(decode(""));
                song.setSongName(songObject.getString(decode("")));
                song.setSongCover(songObject.getString(decode("")));
                song.setArtist(songObject.getString(decode("")));
                // The id is read as a number and turned into text.
                song.setSongId(String.valueOf(songObject.getLong(decode(""))));
                if (!TextUtils.isEmpty(song.getSongId())) {
                    songInfos.add(song);
                }
            }
            return songInfos;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }
}
