// Stand-in for NewPipe Extractor (NewPipe): the settings App sets and the two services of the shipped catalogue.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    public static Downloader c;
    public static Localization d;
    public static ContentCountry e_4;

    private static StreamingService[] services;

    private NewPipe() {
    }

    /** getService(id): 0 is the video site, 1 the audio site. */
    public static synchronized StreamingService k(int id) {
        if (services == null) {
            services = StreamingService.load();
        }
        if (id < 0 || id >= services.length) {
            throw new IllegalArgumentException("No service with id " + id);
        }
        return services[id];
    }
}
