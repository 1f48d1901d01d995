// Stand-in for NewPipe Extractor (Localization): a language and country pair.
package org.schabi.newpipe.extractor.localization;

public class Localization {
    public static final Localization DEFAULT = new Localization("en", "GB");

    public final String languageCode;
    public final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }
}
