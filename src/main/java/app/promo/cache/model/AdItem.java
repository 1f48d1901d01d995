/*
 * A plain serializable record of one promoted app. It is filled either field by field after the
 * no-argument constructor or all at once by the seven-argument one.
 */
package app.promo.cache.model;

import java.io.Serializable;

/** One promoted app: from the promo server or the built-in house ads. */
public class AdItem implements Serializable {
    public String package_name;
    public String title;
    public String description;
    public String icon_url;
    public String url;
    public String country;
    /**
     * An int, so it is 0 when the no-argument constructor is used.
     */
    public int weight;

    public AdItem() {
    }

    public AdItem(String package_name, String title, String description, String icon_url, String url, String country, int weight) {
        this.package_name = package_name;
        this.title = title;
        this.description = description;
        this.icon_url = icon_url;
        this.url = url;
        this.country = country;
        this.weight = weight;
    }
}
