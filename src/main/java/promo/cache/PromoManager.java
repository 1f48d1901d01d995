package promo.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minimusic.musicdialogs.MusicFlashDialogActivity;
import com.minimusic.musicdialogs.MusicSpeedDialogActivity;

import d.w.s;

import app.StringDecoder;
import e.w.a.e_2;
import app.promo.cache.model.AdItem;
import app.promo.cache.model.AdList;
import app.promo.cache.util.LayoutPicker;

public class PromoManager {
    public static Context appContext;
    public static volatile PromoManager instance;
    public LoadCallbacks listener;

    public WeightedPicker picker = new WeightedPicker();

    public final boolean shouldShow(AdItem adItem) {
        if (adItem == null) {
            return false;
        }
        int i = s.c.getInt(new StringBuilder().append(adItem.package_name).append(StringDecoder.decode("")).toString(), 0);
        if (i >= s.W() || !s.c.getBoolean(new StringBuilder().append(adItem.package_name).append(StringDecoder.decode("")).toString(), true)) {
            this.picker.removeItem(adItem);
            return false;
        }
        int i2 = i + 1;
        s.O0(adItem.package_name, i2);
        if (i2 == s.W()) {
            this.picker.removeItem(adItem);
        }
        return true;
    }

    public int pickLayout() {
        try {
            long j = s.c.getLong(StringDecoder.decode(""), 0);
            if (j == -1) {
                return LayoutPicker.pick();
            }
            s.Q0(System.currentTimeMillis());
            if (j == 0 || System.currentTimeMillis() - j <= 7200000) {
                return LayoutPicker.pick();
            }
            int i = s.c.getInt(StringDecoder.decode(""), 0) + 1;
            s.c.edit().putInt(StringDecoder.decode(""), i).apply();
            return LayoutPicker.pick();
        } catch (Throwable th) {
            th.getMessage();
            return 2131230813;
        }
    }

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

    public boolean showPromo(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        e_2.c(new Runnable() {
            public void run() {
                final AdList loadCache = PromoRepository.loadCache();
                e_2.f().post(new Runnable() {
                    public void run() {
                        if (loadCache == null) {
                            MusicFlashDialogActivity.show(activity, null);
                            return;
                        }
                        AdItem pickWeighted = PromoManager.this.picker.pickWeighted();
                        if (pickWeighted == null || !PromoManager.this.shouldShow(pickWeighted) || s.l0(pickWeighted.package_name)) {
                            if (PromoManager.getInstance().listener != null) {
                                try {
                                    activity.startActivity(new Intent(activity, MusicSpeedDialogActivity.class));
                                    activity.overridePendingTransition(2130771984, 0);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        } else {
                            MusicFlashDialogActivity.show(activity, pickWeighted);
                        }
                    }
                });
            }
        });
        return true;
    }

}
