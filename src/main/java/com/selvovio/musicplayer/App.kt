/*
 * Bootstraps the app process and routes playback state to the UI. onCreate first sets the shared
 * context and crash reporting in every process, then, only in the main process, sets up the HTTP
 * cache, the lyric candidate list, the StarrySky player, ads, analytics, video, promo and saved
 * preferences. Before each play, PlayUrlInterceptor resolves a missing song URL and then either
 * continues or interrupts the chain. playbackListener turns player stage changes into EventBus
 * events. Both publish PlaybackState as sticky events and often remove them at once, so only
 * subscribers already registered receive them, and bufferingTimeout is shared between the
 * BUFFERING stage and the stages that cancel it.
 */
package com.selvovio.musicplayer

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.WebView

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.StarrySkyConfig
import com.lzx.starrysky.intercept.InterceptorChainCallback
import com.lzx.starrysky.intercept.PlayInterruptedException
import com.minimusic.materialdialogs.RatingActivity
import com.selvovio.musicplayer.ui.MainActivity
import com.selvovio.musicplayer.ui.MusicMVActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.unity3d.ads.UnityAds
import com.vungle.warren.VungleNativeAd

import androidx.multidex.MultiDexApplication

import com.lzx.starrysky.playback.PlaybackStage
import promo.cache.LoadCallbacks
import promo.cache.PromoManager
import promo.cache.PromoRepository
import app.ads.AdManager
import app.ads.AdViewHolder
import app.ads.VungleManager
import app.ads3.NoAdManager
import promo.cache.CacheSyncTask
import task.ThreadUtils
import app.StringDecoder
import app.lyric.LyricCandidate
import app.lyric.LyricSettings
import app.player.PlayingSongEvent
import app.player.PlaybackState
import app.music.core.util.AppInitializer
import app.device.AppUtils
import app.music.core.util.HttpDownloader
import app.music.core.util.PlayUrlFetcher
import app.music.core.util.PlayerPrefs
import app.music.core.util.UnityAdUnits
import app.music.core.common.ContextHolder

import okhttp3.OkHttpClient

import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

import java.io.File
import java.io.InterruptedIOException

import org.greenrobot.eventbus.EventBus

/**
 * Application subclass that also implements LoadCallbacks and registers itself as PromoManager's
 * listener near the end of onCreate; its companion fields are the process-wide state that the rest
 * of the app reads.
 */
@SuppressLint("StaticFieldLeak")
class App : MultiDexApplication(), LoadCallbacks {

    /**
     * Registered with StarrySky under the tag "App" only once the player service connects, so
     * stage changes that arrive before the bind completes are not seen here.
     */
    var playbackListener: OnPlayerEventListener = object : OnPlayerEventListener {

        override fun onPlaybackStageChange(stage: PlaybackStage) {
            // Stages are matched by their exact string; any other stage, or a differently cased
            // name, falls into the empty else branch and is ignored.
            when (stage.stage) {
                /**
                 * 开始播放
                 */
                "PLAYING" -> {
                    // When songInfo or its id is null the event carries an empty id, which is the
                    // same value STOP and PAUSE post, so subscribers treat it as nothing playing.
                    EventBus.getDefault().post(PlayingSongEvent(stage.songInfo?.songId ?: ""))

                    //取消loading
                    ThreadUtils.getMainHandler().removeCallbacks(bufferingTimeout)

                    //应用已保存的播放参数
                    StarrySky.with().onDerailleur(false, musicPreferences!!.getFloat(StringDecoder.decode(""), 1.0f))

                    // A sticky PlaybackState left from the interceptor or from bufferingTimeout
                    // means a loading state is still on display; it is replaced by one that
                    // carries the song now playing, and then removed.
                    val nowPlaying = StarrySky.with().nowPlayingSongInfo
                    if (nowPlaying != null) {
                        // getStickyEvent returns null when nothing was posted or the last state
                        // was already removed, and then nothing is re-posted.
                        val lastPlayback = EventBus.getDefault().getStickyEvent(PlaybackState::class.java)
                        if (lastPlayback != null) {
                            // Posting sticky and then removing at once delivers the state to
                            // current subscribers without keeping it for subscribers that register
                            // later; the same pair is used throughout this class.
                            EventBus.getDefault().postSticky(PlaybackState(false, false, nowPlaying))
                            EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                        }
                    }
                }
                "STOP" -> {
                    // Cancels any pending bufferingTimeout so a loading state cannot appear after
                    // playback has stopped.
                    ThreadUtils.getMainHandler().removeCallbacks(bufferingTimeout)
                    EventBus.getDefault().post(PlayingSongEvent(""))
                }
                "BUFFERING" -> {
                    // Schedules the loading state with a delay of 120L; if PLAYING, STOP, ERROR or
                    // PAUSE arrives first, the runnable is removed from the main handler before it
                    // runs.
                    ThreadUtils.postDelayed(bufferingTimeout, 120L)
                }
                "ERROR" -> {
                    // The timeout is cancelled first so a delayed loading state cannot overwrite
                    // the cleared state posted next.
                    ThreadUtils.getMainHandler().removeCallbacks(bufferingTimeout)
                    EventBus.getDefault().postSticky(PlaybackState(false, false, null))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    AppUtils.showMessage(R.string.tips_play_failed)
                    // Clearing the URL makes the next attempt on this SongInfo take the
                    // interceptor's empty-URL branch, which fetches a fresh play URL instead of
                    // retrying the one that failed.
                    stage.songInfo?.songUrl = ""
                }
                "PAUSE" -> {
                    // PAUSE is handled the same way as STOP: no pending loading state, and an
                    // empty playing id.
                    ThreadUtils.getMainHandler().removeCallbacks(bufferingTimeout)
                    EventBus.getDefault().post(PlayingSongEvent(""))
                }
                else -> {
                    //ignored
                }
            }
        }
    }

    /**
     * Posts PlaybackState(true, false, null) and leaves it sticky; it stays until the next PLAYING
     * stage replaces and removes it, or the interceptor removes it at the start of the next
     * request.
     */
    var bufferingTimeout: Runnable = Runnable {
        EventBus.getDefault().postSticky(PlaybackState(true, false, null))
    }

    /**
     * StarrySky interceptor that runs before playback. For a non-null SongInfo, every path calls
     * exactly one of onContinue or onInterrupt on the callback, which must be an
     * InterceptorChainCallback or the casts throw ClassCastException.
     */
    class PlayUrlInterceptor(context: Context?) : com.lzx.starrysky.intercept.StarrySkyInterceptor {

        /**
         * Blocking: when the URL is empty, PlayUrlFetcher.fetch runs synchronously inside this
         * call, so the chain waits for it.
         */
        override fun process(info: SongInfo?, source: com.lzx.basecode.MainLooper, callback: com.lzx.starrysky.intercept.InterceptorCallback) {
            // A null song returns without calling the callback, so the chain is neither continued
            // nor interrupted.
            if (info == null) {
                return
            }
            // Drops any leftover sticky state, for example one from bufferingTimeout, before this
            // request posts its own states.
            EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
            // Switching to a different song stops the current one, but the stop is posted to the
            // main handler, so it can run after this method has already continued or interrupted
            // the chain.
            if (info.songId != StarrySky.with().nowPlayingSongId) {
                ThreadUtils.getMainHandler().post(object : Runnable {
                    override fun run() {
                        try {
                            StarrySky.with().stopMusic()
                        } catch (ex: Throwable) {
                            // Any failure to stop is swallowed so the request can still proceed.
                            ex.message
                        }
                    }
                })
            }
            // A song that already has a URL skips the fetch entirely; the ERROR stage clears
            // songUrl to force the other branch on retry.
            if (!TextUtils.isEmpty(info.songUrl)) {
                if (info.songId != StarrySky.with().nowPlayingSongId) {
                    // Replaying the song that is already current posts no new state, so the UI is
                    // not shown a switch for the same song.
                    EventBus.getDefault().postSticky(PlaybackState(false, true, info))
                }

                // Playback is abandoned while MusicMVActivity is visible or when the chain reports
                // itself superseded; the cleared state is posted with the song so subscribers can
                // reset that item.
                if (MusicMVActivity.isVisible || (callback as InterceptorChainCallback).isSuperseded()) {
                    (callback as InterceptorChainCallback).onInterrupt(PlayInterruptedException(PlayInterruptedException::class.java.simpleName))
                    EventBus.getDefault().postSticky(PlaybackState(false, false, info))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    return
                } else {
                    (callback as InterceptorChainCallback).onContinue(info)
                    return
                }
            } else {
                // Sticky PlaybackState(true, true, info) stays in place for the whole fetch, so a
                // screen that subscribes mid-fetch still receives it.
                EventBus.getDefault().postSticky(PlaybackState(true, true, info))
                var result: Boolean
                try {
                    // fetch gets the same SongInfo object that is later passed to onContinue, and
                    // its Boolean result decides between continuing and the failure branch below.
                    result = PlayUrlFetcher.fetch(appContext, info, false)
                } catch (ex: InterruptedIOException) {
                    ex.printStackTrace()
                    (callback as InterceptorChainCallback).onInterrupt(PlayInterruptedException(PlayInterruptedException::class.java.simpleName))
                    EventBus.getDefault().postSticky(PlaybackState(false, false, info))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    return
                } catch (ex: InterruptedException) {
                    ex.printStackTrace()
                    (callback as InterceptorChainCallback).onInterrupt(PlayInterruptedException(PlayInterruptedException::class.java.simpleName))
                    EventBus.getDefault().postSticky(PlaybackState(false, false, info))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    return
                } catch (ex: Throwable) {
                    // Any other error shows the no-songs tip and falls through as a failed fetch,
                    // so the failure branch below interrupts the chain.
                    ex.printStackTrace()
                    AppUtils.showTip(R.string.no_found_songs)
                    result = false
                }

                // A false result, whether returned or set by the catch above, interrupts with a
                // RuntimeException and clears the state.
                if (!result) {
                    (callback as InterceptorChainCallback).onInterrupt(RuntimeException(" play url get is failed "))
                    EventBus.getDefault().postSticky(PlaybackState(false, false, info))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    return
                }

                // The visibility and superseded checks are repeated after the fetch because it can
                // take long enough for the video screen to open or for a newer request to replace
                // this one.
                if (MusicMVActivity.isVisible || (callback as InterceptorChainCallback).isSuperseded()) {
                    (callback as InterceptorChainCallback).onInterrupt(PlayInterruptedException(PlayInterruptedException::class.java.simpleName))
                    EventBus.getDefault().postSticky(PlaybackState(false, false, info))
                    EventBus.getDefault().removeStickyEvent(PlaybackState::class.java)
                    return
                } else {
                    (callback as InterceptorChainCallback).onContinue(info)
                    return
                }

            }
        }
    }

    /**
     * Process-wide statics; they are filled in by onCreate, and most of them only in the main
     * process.
     */
    companion object {

        /**
         * Assigned first in onCreate, before any other step, because PlayUrlInterceptor and later
         * setup read it; it stays null until then.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var appContext: Context? = null

        /**
         * Reads AppCompat's current default night mode rather than the saved preference, so it
         * shows whatever setDayMode or setNightMode last applied.
         */
        @JvmStatic
        val isNightMode: Boolean
            get() = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES

        /**
         * Holds the "music_player" preferences; it is assigned only partway through onCreate in
         * the main process, so the PLAYING branch and the day/night setters throw a
         * NullPointerException if they run before that or in another process.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var musicPreferences: SharedPreferences? = null

        /**
         * Applies day mode and persists "night_model" as false with apply(), which writes
         * asynchronously; onCreate reads that key back to choose the mode on the next start.
         */
        @JvmStatic
        fun setDayMode() {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO)
            musicPreferences!!.edit().putBoolean("night_model", false).apply()
        }

        /**
         * Counterpart of setDayMode that persists "night_model" as true.
         */
        @JvmStatic
        fun setNightMode() {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES)
            musicPreferences!!.edit().putBoolean("night_model", true).apply()
        }
    }

    @JvmField
    var vungleNativeAd: VungleNativeAd? = null

    @JvmField
    var nativeAdListener: LoadCallbacks.LoadSuccessListener? = null

    /**
     * The order matters: the shared context and crash reporting are set in every process, and
     * everything after the shouldInit check runs only in the main process.
     */
    override fun onCreate() {
        super.onCreate()

        appContext = this

        //设置崩溃信息记录在这里
        CrashReport.initCrashReport(this)

        // PromoManager receives a context even in secondary processes; it is reassigned to the
        // Application itself later, once initialization passes shouldInit.
        PromoManager.appContext = appContext!!.applicationContext

        // Secondary processes stop here, so musicPreferences, the player and the SDKs below stay
        // uninitialized in them.
        if (!shouldInit()) {
            return
        }

        /**
         * OKhttp3公共缓存加入
         */
        var httpClient: OkHttpClient? = AppUtils.getHttpClient()
        // A cache is added only when the client has none: 10 * 1024 * 1024 = 10,485,760 bytes (10
        // MiB) stored under cacheDir/cache_an. newBuilder produces a separate client that shares
        // the original's connection pool and dispatcher.
        if (httpClient != null && httpClient.cache() == null) {
            val cacheBuilder = httpClient.newBuilder()
            cacheBuilder.cache(okhttp3.Cache(File(applicationContext.cacheDir, "cache_an"), 10 * 1024 * 1024))
            httpClient = cacheBuilder.build()
        }

        // AndroidNetworking receives the client built above, which has the cache when one was
        // added.
        com.androidnetworking.AndroidNetworking.initialize(applicationContext, httpClient)

        //清理一下候选
        LyricCandidate.instances.clear()

        // The list is cleared first and then filled with 104 candidates in this fixed order, so
        // running this code again does not duplicate entries.
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_1), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_2), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_3), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_4), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_5), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_6), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_7), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_8), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_9), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_10), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_11), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_12), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_13), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_14), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_15), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_16), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_17), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_18), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_19), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_20), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_21), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_22), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_23), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_24), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_25), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_26), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_27), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_28), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_29), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_30), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_31), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_32), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_33), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_34), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_35), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_36), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_37), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_38), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_39), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_40), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_41), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_42), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_43), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_44), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_45), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_46), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_47), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_48), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_49), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_50), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_51), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_52), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_53), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_54), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_55), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_56), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_57), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_58), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_59), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_60), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_61), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_62), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_63), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_64), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_65), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_66), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_67), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_68), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_69), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_70), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_71), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_72), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_73), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_74), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_75), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_76), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_77), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_78), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_79), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_80), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_81), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_82), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_83), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_84), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_85), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_86), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_87), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_88), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_89), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_90), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_91), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_92), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_93), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_94), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_95), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_96), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_97), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_98), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_99), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_100), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_101), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_102), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_103), StringDecoder.decode("")))
        LyricCandidate.instances.add(LyricCandidate(StringDecoder.decode(""), getString(R.string.lyric_candidate_name_104), StringDecoder.decode("")))

        // Marks EasyFloat as initialized with debug off; the lifecycle callbacks registered next
        // let it follow the app's activities.
        com.lzf.easyfloat.EasyFloat.isDebug = false
        com.lzf.easyfloat.EasyFloat.isInitialized = true

        /**
         * 初始化Activity的生命周期监听
         */
        registerActivityLifecycleCallbacks(com.lzf.easyfloat.utils.LifecycleUtils())

        //非主进程时为WebView设置独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, WebView refuses to share a data directory between processes, so
            // a process whose name differs from the package gets its own suffix; the name is found
            // by matching this pid among the running processes.
            var processName: String? = null
            for (processInfo in (getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    processName = processInfo.processName
                    break
                }
            }
            if (appContext!!.packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // A default config is built from an empty builder and then copied into a new builder, so
        // only the fields set below differ from the defaults.
        val defaultConfig = StarrySkyConfig(StarrySkyConfig.Builder())
        val builder = StarrySkyConfig.Builder(defaultConfig)

        // LyricSettings is loaded from preferences only further down in onCreate, so this check
        // sees the flags as they stand before that load; moving the load above it would change
        // when the cache is turned on.
        if (LyricSettings.isAnyFeatureEnabled()) {
            builder.isOpenCache = true
        }

        // Notifications are enabled only above API 22; tapping one targets MainActivity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder.isOpenNotification = true
            val notify = com.lzx.starrysky.notification.NotificationConfig.Builder()
            notify.targetClass = MainActivity::class.java.name
            // 自定义通知栏
            builder.notificationConfig = com.lzx.starrysky.notification.NotificationConfig(notify)
        } else {
            builder.isOpenNotification = false
        }

        // Adds PlayUrlInterceptor to the chain so every play request passes through its URL
        // resolution.
        builder.interceptors.add(PlayUrlInterceptor(appContext))

        builder.imageLoader = GlideImageLoader()

        val config = StarrySkyConfig(builder)

        // onServiceConnected is the only place where playbackListener is attached to StarrySky;
        // onServiceDisconnected does nothing.
        val connection = object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                //进行回调的监听
                StarrySky.with().addPlayerEventListener(playbackListener, "App")
            }

            override fun onServiceDisconnected(name: ComponentName) {

            }
        }

        //只在主进程中初始化播放框架
        var isMainProcess = false
        // A second pid scan; if the process list is null or this pid is not found, isMainProcess
        // stays false and the player is not set up.
        val runningProcesses = (getSystemService(ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        if (runningProcesses != null) {
            for (processInfo in runningProcesses) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    isMainProcess = packageName == processInfo.processName
                    break
                }
            }
        }
        // The config, global context and connection are assigned before bindService runs, so the
        // binding can use them.
        if (isMainProcess) {
            StarrySky.config = config
            StarrySky.globalContext = this
            StarrySky.connection = connection
            val globalContext: Application = StarrySky.globalContext
            // KtPreferences keeps an existing context and only receives the global one when it has
            // none.
            if (com.lzx.basecode.KtPreferences.context == null) {
                com.lzx.basecode.KtPreferences.context = globalContext
            }
            try {
                // Binding happens at most once; if it throws, isBindService is reset to false so a
                // later bind attempt is not skipped.
                if (!StarrySky.isBindService) {
                    StarrySky.binding.bindService()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                StarrySky.isBindService = false
            }
        }

        // Installs a Fragmentation instance with debug off and an exception handler that overrides
        // nothing.
        val settingsBuilder = me.yokeyword.fragmentation.Fragmentation.FragmentationBuilder()
        settingsBuilder.handler = object : me.yokeyword.fragmentation.helper.ExceptionHandler {}
        settingsBuilder.debug = false
        me.yokeyword.fragmentation.Fragmentation.INSTANCE = me.yokeyword.fragmentation.Fragmentation(settingsBuilder)

        // Any Throwable from the ad setup is swallowed, so a failure skips the rest of this block
        // but does not abort onCreate.
        try {
            AdManager.setAppId(""); AdManager.setBannerId(""); AdManager.setInterstitialId(""); AdManager.setNativeId("")
            AdManager.appContext = this
            AdViewHolder.init(this, "", "", false)
            VungleManager.init(this, "", "<INTERSTITIAL_PLACEMENT_ID>", "<MREC_PLACEMENT_ID>")
        } catch (ex: Throwable) {
            ex.message
        }

        // Video playback decodes through ExoPlayer via ExoMediaPlayerFactory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //使用ExoPlayer解码
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build())

        // CacheSyncTask is posted to ThreadUtils' handler, so it runs after this point and not
        // inside onCreate.
        PromoManager.appContext = this
        PromoManager.prefs = getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
        ThreadUtils.handler().post(CacheSyncTask())

        // 获取SharedPreference对象
        musicPreferences = getSharedPreferences("music_player", Context.MODE_PRIVATE)

        // One HttpDownloader, built from a fresh OkHttpClient.Builder rather than the cached
        // client above, serves both as the shared instance and as NewPipe's downloader.
        val downloader = HttpDownloader(OkHttpClient.Builder())
        HttpDownloader.instance = downloader
        NewPipe.downloader = downloader
        // NewPipe requests use the default localization and content country.
        NewPipe.preferredLocalization = Localization.DEFAULT
        NewPipe.preferredContentCountry = ContentCountry.DEFAULT

        PromoRepository.serverUrl = StringDecoder.decode("")

        //读取保存的开关
        synchronized(LyricSettings::class.java) {
            StringDecoder.decode("")
            // The switches are read under the LyricSettings class lock; download, cache and
            // auto-search default to false when unset.
            LyricSettings.downloadEnabled = musicPreferences!!.getBoolean(PlayerPrefs.KEY_DOWNLOAD_FLAG, false)
            // The lock on the PlayerPrefs class is nested inside the LyricSettings lock, so code
            // that takes both must take them in this order; this key defaults to true, so firstRun
            // is true on a fresh install.
            val defaultOn = synchronized(PlayerPrefs::class.java) {
                musicPreferences!!.getBoolean(StringDecoder.decode(""), true)
            }
            LyricSettings.firstRun = defaultOn
            LyricSettings.cacheEnabled = musicPreferences!!.getBoolean(PlayerPrefs.KEY_CACHE_FLAG, false)
            LyricSettings.autoSearchEnabled = musicPreferences!!.getBoolean(PlayerPrefs.KEY_AUTO_SEARCH_FLAG, false)
        }

        ContextHolder.context = this
        getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)

        //Do the rating editor.
        val edit = PreferenceManager.getDefaultSharedPreferences(this).edit()
        // Overwrites pop_total_count with 2 in the default preferences on every launch, discarding
        // any previous value.
        edit.putInt("pop_total_count", 2)
        edit.apply()
        // Installs an OutcomeListener that overrides nothing.
        RatingActivity.outcomeListener = object : RatingActivity.OutcomeListener {}

        // Registers this Application as PromoManager's LoadCallbacks listener.
        PromoManager.getInstance().listener = this

        // Restores the saved theme through the setters, which also write the value back; a missing
        // key means day mode.
        if (musicPreferences!!.getBoolean("night_model", false)) {
            setNightMode()
        } else {
            setDayMode()
        }

        NoAdManager.appContext = this
        AppInitializer.initialize()

        // The placement names are assigned before UnityAds.initialize runs.
        UnityAdUnits.interstitialPlacement = "Interstitial_Android"
        UnityAdUnits.rewardedPlacement = "Rewarded_Android"
        UnityAds.initialize(appContext, "", false)

        // Initializes analytics for the google_play channel as a phone device and turns on
        // automatic page collection.
        UMConfigure.init(appContext, "", "google_play", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        ContextHolder.context = appContext
    }

    /**
     * 防止在Multi-porcess的情况下，被多次调用
     */
    private fun shouldInit(): Boolean {
        // An empty package name counts as the main process, so initialization continues.
        val packageName = this.packageName
        if (TextUtils.isEmpty(packageName)) {
            return true
        }

        val pid = android.os.Process.myPid()
        val am = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager

        // processName stays "" when the process list is null or this pid is missing, and the
        // comparison below then returns false.
        var processName = ""
        val runningAppProcesses = am.runningAppProcesses
        if (runningAppProcesses != null) {
            for (runningAppProcessInfo in runningAppProcesses) {
                if (runningAppProcessInfo.pid == pid) {
                    processName = runningAppProcessInfo.processName
                    break
                }
            }
        }

        // True only when the process name equals the package name. For example, a process named
        // with the package followed by ":player" returns false and skips full initialization.
        return packageName == processName
    }

    /**
     * Frees Glide's in-memory bitmap cache under system memory pressure.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        com.bumptech.glide.Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden, the whole Glide memory cache is cleared, and every level,
        // including this one, is still passed on to Glide's trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            com.bumptech.glide.Glide.get(this).clearMemory()
        }
        com.bumptech.glide.Glide.get(this).trimMemory(level)
    }

    /**
     * Adapts Glide to StarrySky's image-loader interface: images are loaded as Bitmaps, and the
     * result or failure is forwarded to StarrySky's callback.
     */
    class GlideImageLoader : com.lzx.starrysky.imageloader.ImageLoaderStrategy {

        override fun loadImage(context: Context, url: String, callback: com.lzx.starrysky.imageloader.ImageLoaderCallBack) {
            val requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap().load(url)
            // Int.MIN_VALUE for both dimensions is Glide's original-size marker, so the bitmap is
            // not scaled to any view.
            requestBuilder.into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // A failure passes the error drawable, which may be null, to the callback.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onBitmapFailed(errorDrawable)
                }

                // The decoded bitmap goes to the callback unchanged.
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    callback.onBitmapLoaded(resource)
                }
            })
        }
    }
}
