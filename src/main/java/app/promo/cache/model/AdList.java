/*
 * Wraps one list of AdItem; the field stays null until assigned.
 */
package app.promo.cache.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The promoted apps loaded from the promo server, cached as one object. */
public class AdList implements Serializable {
    public ArrayList<AdItem> list;
}
