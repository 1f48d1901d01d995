/*
 * Screen where the user watches reward ads to bank ad-free time and then spends it. On view
 * creation it shows the banked minutes from NoAdManager. If an ad-free period is still running, it
 * also shows a per-second countdown of the time left. The show-ad button and the banked-time text
 * hand control to ShowAdClickListener and RewardClickListener, which call back into
 * startCountdown, cancelCountdown and adCallback. adCallback routes every view change and toast
 * through ThreadUtils onto the activity's UI thread.
 */
package app.ads3;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import app.device.AppUtils;
import task.ThreadUtils;

public class NoAdFragment extends me.yokeyword.fragmentation.SupportFragment {

    public static final String TAG = NoAdManager.class.getSimpleName();

    // UI
    public Toolbar toolbar;
    public View adContainer;
    public View adButton;
    public TextView watchedTimeView;
    public TextView noAdTimeView;

    /**
     * At most one timer exists at a time, because startCountdown only creates one while this is
     * null and cancelCountdown nulls it again.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Reports an analytics event each time the screen's view is created.
        MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
        toolbar = contentView.findViewById(R.id.id_toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       pop();
                    }
                });

        adContainer = contentView.findViewById(R.id.ad_content_container);
        // The ad container stays hidden until adCallback.onAdReady makes it visible.
        adContainer.setVisibility(View.GONE);
        watchedTimeView = contentView.findViewById(R.id.tv_watch_ad_2);

        // Tapping the banked-time text turns that time into an active ad-free period through
        // RewardClickListener.
        watchedTimeView.setOnClickListener(new RewardClickListener(this));
        long time = NoAdManager.getInstance().getWatchedMs();
        if (time != 0) {
            watchedTimeView.setVisibility(View.VISIBLE);
            // Banked time is stored in milliseconds and shown in whole minutes, so 450000 ms shows
            // as 7 because integer division drops the remainder.
            watchedTimeView.setText(getString(R.string.watched_ad_time, NoAdManager.getInstance().getWatchedMs() / 1000 / 60));
        } else {
            watchedTimeView.setVisibility(View.GONE);
        }

        adButton = contentView.findViewById(R.id.no_ad_show_ad_button);
        adButton.setOnClickListener(new ShowAdClickListener(this));

        noAdTimeView = contentView.findViewById(R.id.tv_no_ad_remain);

        long duration = NoAdManager.getInstance().getRemainingMs();
        // A nonzero remaining time means a period is still running; any old timer is cancelled
        // first because startCountdown does nothing while one exists.
        if (duration != 0L) {
            noAdTimeView.setVisibility(View.VISIBLE);
            cancelCountdown();
            startCountdown(duration);
        } else {
            noAdTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down duration ms with a tick every 1000 ms, writing the label plus the formatted
     * remaining time into noAdTimeView and hiding it at the end; it does nothing when a timer
     * already exists, so callers cancel first to apply a new duration.
     */
    public final void startCountdown(long duration) {
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    noAdTimeView.setText(getString(R.string.no_ads_time) + AppUtils.formatDuration(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    noAdTimeView.setVisibility(View.GONE);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Stops and forgets the current timer so the next startCountdown can build a fresh one; it
     * does nothing when no timer exists.
     */
    public final void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_ad, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer from writing to noAdTimeView after the view is gone, and
        // a null adCallback makes later ShowAdClickListener taps forward nothing to this fragment.
        cancelCountdown();
        adCallback = null;
    }

    /**
     * Receives ad events forwarded by ForwardingAdCallback; each handler posts its work through
     * ThreadUtils onto the UI thread of _mActivity before touching views or showing toasts.
     */
    public RewardAdProvider.RewardCallback adCallback = new RewardAdProvider.RewardCallback() {
        @Override
        public void onRewardLong() {
            ThreadUtils.runOnUiThread(_mActivity, new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                    // The 5 in the toast matches the five minutes ForwardingAdCallback credits for
                    // a long reward.
                    AppUtils.showShortToast(getString(R.string.reward_toast, 5));
                    if (watchedTimeView != null) {
                        // Re-reads the banked time from preferences and hides the text when
                        // nothing is banked.
                        long time = NoAdManager.getInstance().getWatchedMs();
                        if (time != 0) {
                            watchedTimeView.setVisibility(View.VISIBLE);
                            watchedTimeView.setText(getString(R.string.watched_ad_time, NoAdManager.getInstance().getWatchedMs() / 1000 / 60));
                        } else {
                            watchedTimeView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        @Override
        public void onAdReady() {
            ThreadUtils.runOnUiThread(_mActivity, new Runnable() {
                @Override
                public void run() {
                    // The views are null only if an event arrives before onViewCreated has bound
                    // them, since nothing here resets them.
                    if (adContainer != null) {
                        adContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onAdClosed() {
            ThreadUtils.runOnUiThread(_mActivity, new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onAdError() {
            ThreadUtils.runOnUiThread(_mActivity, new Runnable() {
                @Override
                public void run() {
                    AppUtils.showLongToastRes(R.string.ads_error);
                    if (null != adContainer) {
                        adContainer.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onRewardShort() {
            ThreadUtils.runOnUiThread(_mActivity, new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
                    if (null != adContainer) {
                        adContainer.setVisibility(View.GONE);
                    }
                    // The 2 matches the two minutes credited for a short reward.
                    AppUtils.showShortToast(getString(R.string.reward_toast, 2));
                    if (watchedTimeView != null) {
                        long time = NoAdManager.getInstance().getWatchedMs();
                        if (time != 0) {
                            watchedTimeView.setVisibility(View.VISIBLE);
                            watchedTimeView.setText(getString(R.string.watched_ad_time, NoAdManager.getInstance().getWatchedMs() / 1000 / 60));
                        } else {
                            watchedTimeView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        @Override
        public void onAdFailed() {
            // Unlike the other handlers, this one shows its toast after a 1500 ms delay and leaves
            // adContainer as it is.
            ThreadUtils.runOnUiThreadDelayed(_mActivity, new Runnable() {
                @Override
                public void run() {
                    AppUtils.showLongToastRes(R.string.vungle_ads_error);
                }
            }, 1500);

        }
    };
    
}
