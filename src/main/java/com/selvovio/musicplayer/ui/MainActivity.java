/*
 * Sets up the home screen and attaches the home fragment unless a restored one is already present.
 * It then requests permissions and stays registered with EventBus until onDestroy. When
 * LyricSettings reports any feature enabled, it also runs a throttled update check, marks the
 * window secure and may show an install prompt for a promoted item. An update result naming
 * another, non-empty package is handed to MusicUpdateDialogActivity through a static field. A
 * NightModeSwitchEvent finishes the activity, and the static canRecreate flag decides whether
 * recreate() does anything.
 */
package com.selvovio.musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.androidnetworking.common.ANRequest;
import com.minimusic.musicdialogs.SmallAppInstall;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.sothree.slidinguppanel.MusicUpdateDialogActivity;
import com.umeng.analytics.MobclickAgent;

import app.ads.VungleManager;
import app.ads2.NativeAdHelper;
import app.StringDecoder;
import app.player.NightModeSwitchEvent;
import app.ui.home.MainFragment;
import app.lyric.ApiClient;
import app.lyric.LyricSettings;
import app.ui.HostActivity;
import app.device.AppUtils;
import promo.cache.PromoManager;
import app.promo.cache.model.AdItem;
import lib.update.checker.UpdateChecker;
import lib.update.checker.UpdateInfo;
import lib.update.checker.UpdateResponseListener;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends HostActivity {
    /**
     * While false, recreate() calls are ignored; each onCreate resets it to true.
     */
    public static boolean canRecreate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canRecreate = true;
        if (LyricSettings.isAnyFeatureEnabled()) {
            UpdateChecker.Callback callback = new UpdateChecker.Callback() {
                @Override
                public void onError(String error) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), error);
                    MobclickAgent.onEventObject(App.appContext, StringDecoder.decode(""), map);
                }

                @Override
                public void onResult(UpdateInfo info) {
                    // Only a non-empty package name that differs from this app's own package opens
                    // the dialog; other results are silently dropped.
                    if (!TextUtils.isEmpty(info.packageName) && !App.appContext.getPackageName().equals(info.packageName)) {
                        Context context = App.appContext;
                        try {
                            // The dialog reads the info from this static field, so it must be
                            // assigned before the activity is started.
                            MusicUpdateDialogActivity.updateInfo = info;
                            Intent intent = new Intent(context, MusicUpdateDialogActivity.class);
                            // NEW_TASK is needed because the start goes through the application
                            // context rather than an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Requests the update info at most once per interval
            synchronized (UpdateChecker.class) {
                long currentTimeMillis = System.currentTimeMillis();
                // Math.abs makes a clock set backwards still count as elapsed time. For example,
                // with an interval of 60000, a last time of 100000 and now at 130000, the
                // difference 30000 blocks the request.
                boolean canRequest = Math.abs(currentTimeMillis - AppUtils.lastActionTime) >= AppUtils.actionInterval;
                // The shared timestamp is overwritten even when the request is skipped, so
                // repeated launches inside the interval keep pushing the next allowed request
                // back.
                AppUtils.lastActionTime = currentTimeMillis;
                if (canRequest) {
                    ANRequest request = new ANRequest.GetRequestBuilder(UpdateChecker.updateUrl).build();
                    request.getAsString(new UpdateResponseListener(callback));
                }
            }
        }
        if (LyricSettings.isAnyFeatureEnabled())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_main);

        // Reuse the home fragment if it is already attached
        ISupportFragment fragment = null;
        // After a state restore, the fragment manager already holds the old MainFragment, and
        // loading another would stack a duplicate. Scanning from the end picks the most recently
        // added match.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment candidate = fragments.get(i);
                // Comparing class names matches MainFragment exactly, so a subclass would not
                // count as already attached.
                if (candidate instanceof ISupportFragment && candidate.getClass().getName().equals(MainFragment.class.getName())) {
                    fragment = (ISupportFragment) candidate;
                    break;
                }
            }
        }
        // Only when no existing MainFragment was found is a new one loaded into R.id.container.
        if (fragment == null)
            loadRootFragment(R.id.container, new MainFragment(), true, false);

        // Both permission calls use request code 101, so any result callback for 101 covers either
        // one.
        ApiClient.requestPermissions(this, 101);
        ApiClient.checkPermissions(this, 101);

        if (LyricSettings.isAnyFeatureEnabled()) {
            PromoManager promoManager = PromoManager.getInstance();
            try {
                if (!isFinishing()) {
                    AdItem app = promoManager.picker.pickWeighted();
                    // If the weighted picker yields nothing, the next native ad item is tried; if
                    // that is null too, no prompt appears.
                    if (app == null) app = NativeAdHelper.nextAd();
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + app;
                    // The prompt needs an item that PromoManager allows showing and whose package
                    // is not already installed.
                    if (app != null && promoManager.shouldShow(app) && !AppUtils.isPackageInstalled(app.package_name)) {
                        // The layout root must be a SmallAppInstall, otherwise the cast throws and
                        // the catch below only logs it.
                        SmallAppInstall install = (SmallAppInstall) LayoutInflater.from(this).inflate(R.layout.layout_small_app_install, null);
                        install.activity = this;
                        install.bind(app);
                        install.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Paired with the unregister in onDestroy, so night mode events reach this activity only
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Errors from super.onResume or from ad loading are only logged, so resuming never crashes
        // here.
        try {
            super.onResume();
            if (LyricSettings.isAnyFeatureEnabled()) NativeAdHelper.refreshAds();
            VungleManager.loadNativeAd(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recreate() {
        // With canRecreate false the call is dropped and the current instance stays as it is.
        if (canRecreate) super.recreate();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so finish runs after the posting code has
     * returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void update(NightModeSwitchEvent event) {
        finish();
    }
}
