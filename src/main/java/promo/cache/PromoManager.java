/*
 * Decides whether a promoted app is shown and which one, using a cached list and per-package
 * counters kept in prefs. showPromo loads the cache off the main thread and fills the singleton's
 * WeightedPicker if it is empty. It then posts to the main thread, picks a weighted item, checks
 * it with shouldShow, and opens either the flash dialog or a fallback activity. CacheSyncTask and
 * shouldShow also change the picker's items, so access to it locks on the picker. The static prefs
 * must be assigned before shouldShow or saveShowCount run, since both use it without a null check.
 */
package promo.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.minimusic.musicdialogs.MusicFlashDialogActivity;
import com.minimusic.musicdialogs.MusicSpeedDialogActivity;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;

import app.StringDecoder;
import task.ThreadUtils;
import app.promo.cache.model.AdItem;
import app.promo.cache.model.AdList;
import app.promo.cache.util.LayoutPicker;

public class PromoManager {
    public static Context appContext;
    public static volatile PromoManager instance;
    public LoadCallbacks listener;

    public WeightedPicker picker = new WeightedPicker();

    /** The promo counters' prefs, opened by App at start (their name is hidden). */
    public static SharedPreferences prefs;

    /** How often one promoted app may be shown; the maker's number is not in the code. */
    public static final int MAX_SHOW_COUNT = 3;

    /**
     * Builds its key from the package name plus a suffix, the same way shouldShow builds its first
     * key. apply() writes the value asynchronously.
     */
    public static void saveShowCount(String packageName, int count) {
        prefs.edit().putInt(packageName + StringDecoder.decode(""), count).apply();
    }

    /** The time of the last promo; -1 once the user opened the promo from the home toolbar. */
    public static void saveShowTime(long time) {
        prefs.edit().putLong(StringDecoder.decode(""), time).apply();
    }

    /**
     * Counts one more showing and returns true only while the stored count is under MAX_SHOW_COUNT
     * and the package's boolean flag (default true) is not false. An item that fails either test,
     * or whose new count reaches the limit, is removed from the picker. For example, a stored
     * count of 2 becomes 3, so the item is removed but true is still returned for this last
     * showing.
     */
    public final boolean shouldShow(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        // Missing counters read as 0, so a package never seen before starts fresh.
        int shownCount = prefs.getInt(new StringBuilder().append(adItem.package_name).append(StringDecoder.decode("")).toString(), 0);
        if (shownCount >= MAX_SHOW_COUNT || !prefs.getBoolean(new StringBuilder().append(adItem.package_name).append(StringDecoder.decode("")).toString(), true)) {
            this.picker.removeItem(adItem);
            return false;
        }
        int newCount = shownCount + 1;
        saveShowCount(adItem.package_name, newCount);
        if (newCount == MAX_SHOW_COUNT) {
            this.picker.removeItem(adItem);
        }
        return true;
    }

    /**
     * Returns LayoutPicker.pick() on every path except an exception, which gives the gift
     * drawable; the branches differ only in which prefs they update. A stored time of -1 changes
     * nothing. Any other value causes the current time to be saved, and a counter is incremented
     * only when the earlier time was set and lies more than two hours back.
     */
    public int pickLayout() {
        try {
            long lastShowTime = prefs.getLong(StringDecoder.decode(""), 0);
            if (lastShowTime == -1) {
                return LayoutPicker.pick();
            }
            saveShowTime(System.currentTimeMillis());
            // A stored 0 means no earlier time was saved, and 7200000 ms is two hours.
            if (lastShowTime == 0 || System.currentTimeMillis() - lastShowTime <= 7200000) {
                return LayoutPicker.pick();
            }
            int count = prefs.getInt(StringDecoder.decode(""), 0) + 1;
            prefs.edit().putInt(StringDecoder.decode(""), count).apply();
            return LayoutPicker.pick();
        } catch (Throwable th) {
            // Any failure, including a null prefs, ends here.
            th.getMessage();
            return R.drawable.ic_gift;
        }
    }

    /**
     * Uses double-checked locking. The volatile field lets the unlocked check see a fully built
     * instance, and the second check under the class lock stops two threads from each creating
     * one.
     */
    public static PromoManager getInstance() {
        if (instance == null) {
            synchronized (PromoManager.class) {
                if (instance == null) {
                    instance = new PromoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false at once for a null or finishing activity. Otherwise it returns true before any
     * loading or picking happens, so true only means the work was scheduled.
     */
    public boolean showPromo(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ThreadUtils.runInBackground(new Runnable() {
            public void run() {
                final AdList cached = PromoRepository.loadCache();
                // a list cached after the start-up sync reaches the picker here
                synchronized (picker) {
                    // A non-empty picker is left alone, so removals made by shouldShow persist
                    // while any item remains.
                    if (cached != null && picker.items.isEmpty()) {
                        picker.items.addAll(cached.list);
                    }
                }
                // Dialogs and startActivity have to run on the main thread, hence the post to the
                // main handler.
                ThreadUtils.getMainHandler().post(new Runnable() {
                    public void run() {
                        // With no cached list, the flash dialog opens with a null item.
                        if (cached == null) {
                            MusicFlashDialogActivity.show(activity, null);
                            return;
                        }
                        AdItem item = PromoManager.this.picker.pickWeighted();
                        // Because || stops at the first true operand, shouldShow, which increments
                        // the counter, runs only when an item was picked, and it runs before the
                        // installed check.
                        if (item == null || !PromoManager.this.shouldShow(item) || AppUtils.isPackageInstalled(item.package_name)) {
                            // The fallback activity opens only when a listener is set; otherwise
                            // nothing is shown on this path.
                            if (PromoManager.getInstance().listener != null) {
                                try {
                                    activity.startActivity(new Intent(activity, MusicSpeedDialogActivity.class));
                                    activity.overridePendingTransition(2130771984, 0);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        } else {
                            MusicFlashDialogActivity.show(activity, item);
                        }
                    }
                });
            }
        });
        return true;
    }

}
