package promo.cache;

import app.promo.cache.model.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class WeightedPicker {
    public static Random random = new Random();
    public ArrayList<AdItem> items = new ArrayList<>();

    public synchronized AdItem pickWeighted() {
        int i = 0;
        Iterator<AdItem> it2 = this.items.iterator();
        while (it2.hasNext()) {
            i += it2.next().weight;
        }
        if (i <= 0) {
            return null;
        }
        int intValue = Integer.valueOf(random.nextInt(i)).intValue();
        int i2 = 0;
        Iterator<AdItem> it3 = this.items.iterator();
        while (it3.hasNext()) {
            AdItem next = it3.next();
            if (i2 <= intValue && intValue < next.weight + i2) {
                return next;
            }
            i2 += next.weight;
        }
        return null;
    }

    public synchronized void removeItem(AdItem adItem) {
        try {
            this.items.remove(adItem);
        } catch (Throwable th) {
            th.getMessage();
        }
    }
}
