package promo.cache;

import app.device.AppUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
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

    public static AdList loadCache() {
        try {
            Object obj = CacheStore.get(PromoManager.appContext).getObject(cacheKey);
            if (obj != null) {
                return (AdList) obj;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return null;
    }

    public static AdList loadPromos(long time) {
        try {
            AdList loadCache = loadCache();
            if (loadCache != null) {
                return loadCache;
            }
            if (failCount >= 3) {
                return null;
            }
            int i = ((System.currentTimeMillis() - time) > 300000L ? 1 : ((System.currentTimeMillis() - time) == 300000L ? 0 : -1));
            JSONArray jSONArray = new JSONObject((String) new com.androidnetworking.common.ANRequest<>(new com.androidnetworking.common.ANRequest.GetRequestBuilder<>(serverUrl)).execute().body).getJSONArray(StringDecoder.decode(""));
            AdList adlist = new AdList();
            adlist.list = new ArrayList<>();
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                AdItem item = new AdItem();
                String string = jSONObject.getString(StringDecoder.decode(""));
                if (!PromoManager.appContext.getPackageName().equals(string)) {
                    if (!AppUtils.isPackageInstalled(string)) {
                        item.description = jSONObject.getString(StringDecoder.decode(""));
                        item.icon_url = jSONObject.getString(StringDecoder.decode(""));
                        item.package_name = string;
                        item.title = jSONObject.getString(StringDecoder.decode(""));
                        item.weight = jSONObject.getInt(StringDecoder.decode(""));
                        if (jSONObject.has(StringDecoder.decode(""))) {
                            if (!jSONObject.getBoolean(StringDecoder.decode(""))) {
                                continue;
                            }
                            if (jSONObject.has(StringDecoder.decode(""))) {
                                int i3 = jSONObject.getInt(StringDecoder.decode(""));
                                if (i3 == 2 || (i3 == 1 && !isWithinRange(StringDecoder.decode(""), StringDecoder.decode("")) && !isWithinRange(StringDecoder.decode(""), StringDecoder.decode("")))) {
                                    continue;
                                }
                            }
                        }
                        adlist.list.add(item);
                        RequestManager requestManager = Glide.with(PromoManager.appContext);
                        RequestBuilder request = requestManager.load(item.icon_url);
                        request.preload();
                    }
                }
            }
            if (adlist.list != null && adlist.list.size() > 0) {
                try {
                    CacheStore.get(PromoManager.appContext).put(cacheKey, adlist, 259200);
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
            return adlist;
        } catch (Throwable th2) {
            th2.getMessage();
            failCount++;
            return null;
        }
    }

    public static boolean isWithinRange(String str, String str2) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
            Date parse = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            Date parse2 = simpleDateFormat.parse(str);
            Date parse3 = simpleDateFormat.parse(str2);
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            Calendar instance2 = Calendar.getInstance();
            instance2.setTime(parse2);
            Calendar instance3 = Calendar.getInstance();
            instance3.setTime(parse3);
            if (instance.before(instance3)) {
                return instance.after(instance2);
            }
            return false;
        } catch (Throwable th) {
            th.getMessage();
            return false;
        }
    }

}
