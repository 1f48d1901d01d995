package promo.cache;

import app.promo.cache.model.AdItem;
import app.promo.cache.model.AdList;

import java.util.ArrayList;

public final class CacheSyncTask implements Runnable {
    public final void run() {
        AdList loadCache = PromoRepository.loadCache();
        if (loadCache != null) {
            WeightedPicker weightedPicker = PromoManager.getInstance().picker;
            ArrayList<AdItem> arrayList = loadCache.list;
            synchronized (weightedPicker) {
                weightedPicker.items.clear();
                weightedPicker.items.addAll(arrayList);
            }
        }
    }
}
