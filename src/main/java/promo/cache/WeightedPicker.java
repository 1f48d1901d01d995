/*
 * Holds the promo items and picks one at random, with a probability proportional to its weight.
 * Both methods lock on the picker itself, so code that synchronizes on the picker shares the same
 * monitor.
 */
package promo.cache;

import app.promo.cache.model.AdItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class WeightedPicker {
    public static Random random = new Random();
    public ArrayList<AdItem> items = new ArrayList<>();

    /**
     * Sums the weights, draws a target in [0, total), and returns the item whose cumulative range
     * covers that target. For example, with weights 1 and 3, target 0 picks the first item and
     * targets 1 to 3 pick the second. Returns null when the list is empty or the weights sum to 0
     * or less.
     */
    public synchronized AdItem pickWeighted() {
        int total = 0;
        Iterator<AdItem> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            total += iterator.next().weight;
        }
        if (total <= 0) {
            return null;
        }
        int target = random.nextInt(total);
        int offset = 0;
        Iterator<AdItem> pickIterator = this.items.iterator();
        while (pickIterator.hasNext()) {
            AdItem item = pickIterator.next();
            if (offset <= target && target < item.weight + offset) {
                return item;
            }
            offset += item.weight;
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
