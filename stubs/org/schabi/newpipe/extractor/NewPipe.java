// Stand-in for NewPipe Extractor (NewPipe): the settings App sets and the two services of the shipped catalogue.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    public static Downloader downloader;
    public static Localization preferredLocalization;
    public static ContentCountry preferredContentCountry;

    private static StreamingService[] services;

    private NewPipe() {
    }

    /** 0 is the video site, 1 the audio site. */
    public static synchronized StreamingService getService(int id) {
        if (services == null) {
            services = StreamingService.load();
        }
        // An unknown id throws IllegalArgumentException here, whereas the library throws its
        // checked ExtractionException.
        if (id < 0 || id >= services.length) {
            throw new IllegalArgumentException("No service with id " + id);
        }
        return services[id];
    }
}
