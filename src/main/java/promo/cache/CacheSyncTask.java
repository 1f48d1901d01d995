/*
 * Replaces the shared picker's items with the cached ad list when one exists. It holds the
 * picker's own lock, the same monitor its synchronized methods use, so a pick never sees a
 * half-filled list.
 */
package promo.cache;

import app.promo.cache.model.AdList;

public final class CacheSyncTask implements Runnable {
    public final void run() {
        AdList cached = PromoRepository.loadCache();
        if (cached != null) {
            WeightedPicker picker = PromoManager.getInstance().picker;
            synchronized (picker) {
                picker.items.clear();
                picker.items.addAll(cached.list);
            }
        }
    }
}
