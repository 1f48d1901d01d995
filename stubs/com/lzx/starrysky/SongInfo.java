// Stand-in for StarrySky (SongInfo, the song model): a plain Parcelable (and Serializable, for the song-list cache) song record.
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfo implements Parcelable, java.io.Serializable {

    private String id = "";
    private String name = "";
    private String artist = "";
    private String cover = "";
    private String type = "";
    private String pageUrl = "";
    private String album = "";
    private String albumId = "";
    private String playUrl = "";
    private String downloadUrl = "";
    private String lyric = "";
    private boolean mv;

    public SongInfo() {
    }

    /** Song id. */
    public String getSongId() { return id; }
    public void setSongId(String id) { this.id = id; }

    /** Song name. */
    public String getSongName() { return name; }
    public void setSongName(String name) { this.name = name; }

    /** Artist. */
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }

    /** Cover image URL. */
    public String getSongCover() { return cover; }
    public void setSongCover(String cover) { this.cover = cover; }

    /** Source type of the song. */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    /** Page (video) URL of the song. */
    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }

    /** Album name. */
    public String getAlbumName() { return album; }
    public void setAlbumName(String album) { this.album = album; }

    /** Album id (local songs' album art). */
    public String getAlbumId() { return albumId; }

    /** URL (or local path) the player opens. */
    public String getSongUrl() { return playUrl; }
    public void setSongUrl(String playUrl) { this.playUrl = playUrl; }

    /** Download URL. */
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    /** Lyric text or URL. */
    public String getLyric() { return lyric; }

    /** Whether the song is a music video. */
    public boolean isMv() { return mv; }
    public void setMv(boolean mv) { this.mv = mv; }

    /** Whether the song is on the device: its play URL is a local path or content URI. */
    public boolean isLocal() {
        return playUrl != null && (playUrl.startsWith("/") || playUrl.startsWith("file:") || playUrl.startsWith("content:"));
    }

    /** Songs are the same song when their ids match (a parcelled copy finds its original in a list). */
    @Override
    public boolean equals(Object other) {
        return other instanceof SongInfo && String.valueOf(id).equals(((SongInfo) other).id);
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, name, artist, cover, type, pageUrl, album, albumId, playUrl, downloadUrl, lyric});
        out.writeInt(mv ? 1 : 0);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            SongInfo song = new SongInfo();
            song.id = v[0];
            song.name = v[1];
            song.artist = v[2];
            song.cover = v[3];
            song.type = v[4];
            song.pageUrl = v[5];
            song.album = v[6];
            song.albumId = v[7];
            song.playUrl = v[8];
            song.downloadUrl = v[9];
            song.lyric = v[10];
            song.mv = in.readInt() == 1;
            return song;
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
