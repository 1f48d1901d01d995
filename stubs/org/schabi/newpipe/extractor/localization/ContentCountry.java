// Stand-in for NewPipe Extractor (ContentCountry): a country code.
package org.schabi.newpipe.extractor.localization;

public class ContentCountry {
    public static final ContentCountry DEFAULT = new ContentCountry("GB");

    public final String countryCode;

    public ContentCountry(String countryCode) {
        this.countryCode = countryCode;
    }
}
