/*
 * Plain record for one download that DownloadDao maps column for column. The SongInfo constructor
 * copies the track name, type, URLs, album, artist and cover from the song. It takes the path,
 * video flag and song id from the caller.
 */
package app.model;

import com.lzx.starrysky.SongInfo;

public class DownloadInfo {
    public String title;
    public String path;
    public String image;
    public int songId;
    public long total, complete;
    public int speed;
    public String musicType;
    /**
     * New records start with status 0 unless set otherwise.
     */
    public int status = 0;
    public int isMv;
    //0-normal, 1-mv
    public String artistName;
    public String albumName;
    public String ymusicUrl;
    public String downloadUrl;

    public DownloadInfo() {}

    public DownloadInfo(SongInfo songInfo, String path, boolean isMv, int songId) {
        this.title = songInfo.getSongName();
        this.path = path;
        musicType = songInfo.getType();
        downloadUrl = songInfo.getDownloadUrl();
        ymusicUrl = songInfo.getPageUrl();
        this.isMv = isMv ? 1 : 0;
        albumName = songInfo.getAlbumName();
        artistName = songInfo.getArtist();
        this.songId = songId;
        this.image = songInfo.getSongCover();
    }
}
