/*
 * Data beans for the online home page. HomeModel is one row with a type, name, id and a list of
 * HomeDataModel entries, and each entry carries its songs as HomeModelItem objects. All three are
 * Serializable. HomeDataModel is also Parcelable: its string fields are written one by one, and
 * its song list goes through Java serialization inside the parcel.
 */
package com.selvovio.musicplayer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** One row of the online home page. */
public class HomeModel implements Serializable {
    public int type;
    public String name;
    public String id;
    public ArrayList<HomeDataModel> list;

    /** One entry of a row (a banner, card, playlist or album); handed to the list screens in a Bundle. */
    public static class HomeDataModel implements Serializable, Parcelable {
        public String id;
        public String name;
        public String thumbnails;
        public String url;
        public ArrayList<HomeModelItem> songInfoList;

        public HomeDataModel() {
        }

        @SuppressWarnings("unchecked")
        protected HomeDataModel(Parcel in) {
            id = in.readString();
            name = in.readString();
            thumbnails = in.readString();
            url = in.readString();
            // The cast is unchecked because readSerializable returns a plain Serializable; a null
            // list written on the other side comes back as null.
            songInfoList = (ArrayList<HomeModelItem>) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(name);
            out.writeString(thumbnails);
            out.writeString(url);
            out.writeSerializable(songInfoList);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires a static field named CREATOR; the framework uses it to rebuild
         * entries taken out of a Bundle.
         */
        public static final Creator<HomeDataModel> CREATOR = new Creator<HomeDataModel>() {
            @Override
            public HomeDataModel createFromParcel(Parcel in) {
                return new HomeDataModel(in);
            }

            @Override
            public HomeDataModel[] newArray(int size) {
                return new HomeDataModel[size];
            }
        };
    }

    public static class HomeModelItem implements Serializable {
        public String name;
    }
}
