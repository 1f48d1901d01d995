// Stand-in for NewPipe Extractor (ContentCountry): a country code; a is DEFAULT.
package org.schabi.newpipe.extractor.localization;

public class ContentCountry {
    public static final ContentCountry a = new ContentCountry("GB");

    public final String countryCode;

    public ContentCountry(String countryCode) {
        this.countryCode = countryCode;
    }
}
