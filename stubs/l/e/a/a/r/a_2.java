// Stand-in for NewPipe Extractor (ContentCountry): a country code; a is DEFAULT.
package l.e.a.a.r;

public class a_2 {
    public static final a_2 a = new a_2("GB");

    public final String countryCode;

    public a_2(String countryCode) {
        this.countryCode = countryCode;
    }
}
