/*
 * Fetches the promo list from serverUrl, filters it into an AdList and caches it; loadCache reads
 * that cache back for PromoManager and CacheSyncTask. loadPromos returns the cache when present,
 * stops after three failed fetches, and otherwise keeps entries that are neither this app nor
 * installed and that pass optional flag and mode fields. A non-empty result is stored under
 * cacheKey with a lifetime argument of 259200, and its icons are preloaded with Glide.
 */
package promo.cache;

import app.device.AppUtils;

import com.bumptech.glide.Glide;
import app.StringDecoder;
import app.promo.cache.model.AdItem;
import app.promo.cache.model.AdList;
import promo.cache.storage.CacheStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoRepository {
    public static final String cacheKey = StringDecoder.decode("");
    public static int failCount = 0;
    public static String serverUrl = "";

    /**
     * Returns null when nothing is cached, when the stored object is not an AdList (the cast
     * exception is caught), or when CacheStore throws.
     */
    public static AdList loadCache() {
        try {
            Object cached = CacheStore.get(PromoManager.appContext).getObject(cacheKey);
            if (cached != null) {
                return (AdList) cached;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return null;
    }

    /**
     * Returns the cached list if one exists, null once failCount reaches 3, and otherwise a
     * freshly built list that may be empty. Any exception during the fetch or parsing increments
     * failCount and yields null.
     */
    public static AdList loadPromos(long time) {
        try {
            AdList cached = loadCache();
            if (cached != null) {
                return cached;
            }
            if (failCount >= 3) {
                return null;
            }
            int i = ((System.currentTimeMillis() - time) > 300000L ? 1 : ((System.currentTimeMillis() - time) == 300000L ? 0 : -1));
            // Runs a synchronous GET on the calling thread, which Android forbids on the main
            // thread. The body is parsed as a JSON object and one array field is read from it.
            JSONArray promos = new JSONObject((String) new com.androidnetworking.common.ANRequest<>(new com.androidnetworking.common.ANRequest.GetRequestBuilder<>(serverUrl)).execute().body).getJSONArray(StringDecoder.decode(""));
            AdList adlist = new AdList();
            adlist.list = new ArrayList<>();
            for (int index = 0; index < promos.length(); index++) {
                JSONObject promo = promos.getJSONObject(index);
                AdItem item = new AdItem();
                String packageName = promo.getString(StringDecoder.decode(""));
                // Entries for this app's own package, or for packages already installed, are
                // skipped.
                if (!PromoManager.appContext.getPackageName().equals(packageName)) {
                    if (!AppUtils.isPackageInstalled(packageName)) {
                        item.description = promo.getString(StringDecoder.decode(""));
                        item.icon_url = promo.getString(StringDecoder.decode(""));
                        item.package_name = packageName;
                        item.title = promo.getString(StringDecoder.decode(""));
                        item.weight = promo.getInt(StringDecoder.decode(""));
                        // Entries without the optional boolean field are kept. When the field is
                        // present it must be true, and a mode field then filters the entry: mode 2
                        // always drops it, mode 1 keeps it only if now falls inside either date
                        // range, and any other mode keeps it.
                        if (promo.has(StringDecoder.decode(""))) {
                            if (!promo.getBoolean(StringDecoder.decode(""))) {
                                continue;
                            }
                            if (promo.has(StringDecoder.decode(""))) {
                                int mode = promo.getInt(StringDecoder.decode(""));
                                if (mode == 2 || (mode == 1 && !isWithinRange(StringDecoder.decode(""), StringDecoder.decode("")) && !isWithinRange(StringDecoder.decode(""), StringDecoder.decode("")))) {
                                    continue;
                                }
                            }
                        }
                        adlist.list.add(item);
                        Glide.with(PromoManager.appContext).load(item.icon_url).preload();
                    }
                }
            }
            // Only a non-empty list is cached, so an empty fetch leaves the cache empty and the
            // next call fetches again. A failure while caching does not change the returned list.
            if (adlist.list != null && adlist.list.size() > 0) {
                try {
                    CacheStore.get(PromoManager.appContext).put(cacheKey, adlist, 259200);
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
            return adlist;
        } catch (Throwable th) {
            th.getMessage();
            failCount++;
            return null;
        }
    }

    /**
     * Formats and re-parses now with the same pattern, which truncates it to the fields that
     * pattern holds. Returns true only when now lies strictly between start and end, and false on
     * any parse error.
     */
    public static boolean isWithinRange(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
            Date now = format.parse(format.format(new Date()));
            Date startDate = format.parse(start);
            Date endDate = format.parse(end);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(now);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            if (nowCalendar.before(endCalendar)) {
                return nowCalendar.after(startCalendar);
            }
            return false;
        } catch (Throwable th) {
            th.getMessage();
            return false;
        }
    }

}
