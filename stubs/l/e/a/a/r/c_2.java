// Stand-in for NewPipe Extractor (Localization): a language and country pair; a is DEFAULT.
package l.e.a.a.r;

public class c_2 {
    public static final c_2 a = new c_2("en", "GB");

    public final String languageCode;
    public final String countryCode;

    public c_2(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }
}
