package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;

import app.promo.cache.model.AdItem;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static app.StringDecoder.decode;

public class NativeAdHelper {

    public static Context appContext;
    // 6 to 10 minutes
    public static final long refreshIntervalMs = (long) (Math.random() * 4.0 * 1000.0 * 60.0 + 360000.0);

    public volatile static int rotateIndex = 0;

    public volatile static CopyOnWriteArrayList<AdItem> ads = new CopyOnWriteArrayList<AdItem>();

    public static void refreshAds() {
        boolean shouldRefresh = false;
        if (App.musicPreferences != null) {
            if (App.musicPreferences.getLong(decode(""), 0) == 0) {
                App.musicPreferences.edit().putLong(decode(""), System.currentTimeMillis()).apply();
            } else {
                long preTime = App.musicPreferences.getLong(decode(""), 0);
                if (Math.abs(System.currentTimeMillis() - preTime) >= refreshIntervalMs) {
                    shouldRefresh = true;
                    App.musicPreferences.edit().putLong(decode(""), System.currentTimeMillis()).apply();
                }
            }
        }

        if (!shouldRefresh) return;
        ads.clear();

        ads.add(new AdItem( // 1st ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                1000)
        );

        ads.add(new AdItem( // 2nd ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                1000)
        );

        ads.add(new AdItem( // 3rd ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                1000)
        );

        ads.add(new AdItem( // 4th ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                900)
        );

        ads.add(new AdItem( // 5th ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                600)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                900)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "",
                        decode(""),
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "",
                        decode(""),
                300)
        );

        ads.add(new AdItem( // ad
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                300)
        );

        addDefaultAds(App.appContext);
    }


    public static View inflateAdView(final Activity activity) {
        try {
            // Get an ad from the list in a round-robin fashion
            final AdItem adItem = nextAd();

            if (adItem == null) return null;

            // Clone a view from the layout
            View adView = LayoutInflater.from(activity).inflate(R.layout.ad_native_song, null);
            final ImageView iconView = adView.findViewById(R.id.native_ad_icon);

            // Load the icon
            Glide.with(appContext).load(adItem.icon_url)
                    .placeholder(R.drawable.ic_launcher4)
                    .into(iconView);

            // Fill the info into the view
            ((TextView) adView.findViewById(R.id.native_ad_title)).setText(adItem.title);
            ((TextView) adView.findViewById(R.id.native_ad_body)).setText(adItem.description);

            // Open the ad's target when user clicks on "open"
            adView.findViewById(R.id.native_ad_cta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openPromoPage(adItem);
                }
            });

            // Open the ad's target when user clicks anywhere on the ad
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openPromoPage(adItem);
                }
            });

            return adView;

        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Get an ad from the list in a round-robin fashion.
     * Skips an ad whose app is installed or whose country does not match the SIM country.
     */
    public static AdItem nextAd() {

        if (ads.size() == 0) {
            return null;
        }

        AdItem ad;

        try {
            ad = ads.get(rotateIndex % ads.size());
            if ((!AppUtils.isPackageInstalled(ad.package_name) &&
                    (TextUtils.isEmpty(ad.country) || TextUtils.isEmpty(getSimCountry(appContext)) ||
                            ad.country.toLowerCase().contains(getSimCountry(appContext).toLowerCase())))) {
                return ad;
            }
            // If the first app is removed, always return the
            // second app instead of showing a blank ad.
            ads.remove(ad);
            ad = ads.get(rotateIndex % ads.size());

        } catch (Throwable t) {
            t.printStackTrace();
            ad = null;

        } finally {
            rotateIndex++;
        }

        return ad;

    }

    public static String getSimCountry(Context context) {
        String code = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(decode(""));
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) code = simCountry.toUpperCase(Locale.ENGLISH);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return code;
    }

    public static void addDefaultAds(Context context) {
        appContext = context;
        ads.add(new AdItem(
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "", "",
                200)
        );

        ads.add(new AdItem(
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "",
                "",
                200)
        );

        ads.add(new AdItem(
                decode(""), //name
                decode(""), //title
                decode(""), //desc
                decode(""), //icon url
                "",
                "",
                200)
        );
    }

}
