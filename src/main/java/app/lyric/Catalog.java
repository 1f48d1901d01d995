/*
 * Fills two shared, class-wide lists of song records the first time a Catalog is built, and keeps
 * a name for each instance. Every instance reads and writes the same static lists, so the
 * constructor acts as a lazy loader that rebuilds them only while either list is empty. The
 * secondary list, whose records carry an album, is filled only when LyricSettings reports any
 * feature enabled. The primary list, with title and artist only, is refilled on every rebuild.
 * Records are inner instances, so each is tied to the Catalog that created it.
 */
package app.lyric;

import java.util.ArrayList;

import app.StringDecoder;

public class Catalog {


    /**
     * Shared by all instances; holds sixteen two-field records after a rebuild.
     */
    public static ArrayList<Record> primaryRecords = new ArrayList<>();

    /**
     * Shared by all instances; after a rebuild it holds six three-field records only if a feature
     * was enabled, and otherwise keeps its earlier contents, which are empty at first.
     */
    public static ArrayList<Record> secondaryRecords = new ArrayList<>();

    public String name;

    public Catalog(String name) {

        this.name = name;

        // Skip the rebuild once both lists hold data. If no feature is enabled, the secondary list
        // stays empty, so later constructions do not return here and refill the primary list
        // again.
        if (primaryRecords.size() > 0 && secondaryRecords.size() > 0) {
            return;
        }


        if (LyricSettings.isAnyFeatureEnabled()) {

            // Clear before adding so a rebuild never leaves records from an earlier fill next to
            // the new ones.
            secondaryRecords.clear();

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));

            secondaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                    .decode(""), StringDecoder.decode("")));


        }
        // Cleared for the same reason, so a repeat rebuild replaces the sixteen records rather
        // than appending another sixteen.
        primaryRecords.clear();

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));

        primaryRecords.add(new Record(StringDecoder.decode(""), StringDecoder
                .decode("")));


    }



    /**
     * Non-static inner class, so creating one needs an enclosing Catalog; here that is the
     * instance under construction.
     */
    public class Record {
        public String title;
        public String artist;

        public Record(String title, String artist, String album) {
            this.title = title;
            this.artist = artist;
            this.album = album;
        }

        public String album;

        /**
         * Leaves album null; only records built with the three-argument constructor have one.
         */
        public Record(String title, String artist) {
            this.title = title;
            this.artist = artist;
        }

    }


}
