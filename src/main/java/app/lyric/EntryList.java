/*
 * Lazily fills one shared static list with five title-and-URL entries the first time an EntryList
 * is constructed; later constructions see a non-empty list and return at once, so all instances
 * share the same five entries.
 */
package app.lyric;

import java.util.ArrayList;

import app.StringDecoder;

public class EntryList {


    public static ArrayList<Entry> entries = new ArrayList<>();


    public EntryList() {

        if (entries.size() > 0) {
            return;
        }


        entries.add(new Entry(StringDecoder.decode(""), StringDecoder
                .decode("")));

        entries.add(new Entry(StringDecoder.decode(""), StringDecoder
                .decode("")));

        entries.add(new Entry(StringDecoder.decode(""), StringDecoder
                .decode("")));

        entries.add(new Entry(StringDecoder.decode(""), StringDecoder
                .decode("")));

        entries.add(new Entry(StringDecoder.decode(""), StringDecoder
                .decode("")));


    }

    /**
     * Inner class, so each entry needs an enclosing EntryList instance.
     */
    public class Entry {
        public String title;
        public String url;

        public Entry(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }


}
