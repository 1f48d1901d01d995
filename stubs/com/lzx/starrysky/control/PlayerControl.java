// Stand-in for StarrySky (PlayerControl, the player control StarrySky.with() returns): plays a song queue over android.media.MediaPlayer.
package com.lzx.starrysky.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lzx.basecode.MainLooper;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.PlayerEventCallback;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.StarrySkyConfig;
import com.lzx.starrysky.imageloader.ImageLoaderCallBack;
import com.lzx.starrysky.intercept.InterceptorChainCallback;
import com.lzx.starrysky.intercept.StarrySkyInterceptor;
import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.playback.PlaybackStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Repeat modes (setRepeatMode): 100 plays the queue in order, 200 repeats the song, 300 plays the queue shuffled;
 * with loop the queue wraps round (and 200 repeats the song endlessly). Interceptors of the config run
 * on a worker thread before each song; listeners hear each stage on the main thread.
 */
public class PlayerControl {

    private static final int SEQUENCE = 100;
    private static final int REPEAT_ONE = 200;
    private static final int SHUFFLE = 300;
    private static final String CHANNEL = "starrysky";
    private static final int NOTIFICATION_ID = 0x57a2;

    private final MainLooper looper = new MainLooper();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "StarrySky");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private final List<PlayerEventCallback> callbacks = new ArrayList<>();
    private final Callbacks events = new Callbacks();

    private List<SongInfo> queue = new ArrayList<>();
    private List<Integer> order = new ArrayList<>();
    private int index = -1;
    private SongInfo current;
    private MediaPlayer player;
    private String stage = "IDLE";
    private int repeatMode = SEQUENCE;
    private boolean loop;
    private float speed = 1f;
    private long pendingSeek;
    private volatile int request;

    /** Plays songs from position at. */
    public void playMusic(List<SongInfo> songs, int at) {
        if (at < 0 || at >= songs.size()) {
            return;
        }
        queue = new ArrayList<>(songs);
        index = at;
        makeOrder();
        play(at);
    }

    /** Plays one song: where it is in the queue, else added to its end. */
    public void playMusicByInfo(SongInfo song) {
        int at = queue.indexOf(song);
        if (at < 0) {
            queue.add(song);
            order.add(queue.size() - 1);
            at = queue.size() - 1;
        }
        play(at);
    }

    public void pauseMusic() {
        if ("PLAYING".equals(stage)) {
            player.pause();
            tell("PAUSE", 0, null);
        }
    }

    /** Resumes a paused song. */
    public void restoreMusic() {
        if ("PAUSE".equals(stage)) {
            player.start();
            applySpeed();
            tell("PLAYING", 0, null);
        }
    }

    /** Stops and releases the song. */
    public void stopMusic() {
        if (player != null) {
            release();
            tell("STOP", 0, null);
            cancelNotification();
        }
    }

    public boolean isSkipToNextEnabled() {
        return step(1) >= 0;
    }

    public void skipToNext() {
        int at = step(1);
        if (at >= 0) {
            play(at);
        }
    }

    public boolean isSkipToPreviousEnabled() {
        return step(-1) >= 0;
    }

    public void skipToPrevious() {
        int at = step(-1);
        if (at >= 0) {
            play(at);
        }
    }

    public void setRepeatMode(int mode, boolean loop) {
        repeatMode = mode;
        this.loop = loop;
        makeOrder();
        if (prepared()) {
            player.setLooping(mode == REPEAT_ONE && loop);
        }
    }

    /** The song playing (or last played). */
    public SongInfo getNowPlayingSongInfo() {
        return current;
    }

    public String getNowPlayingSongId() {
        return current == null ? null : current.getSongId();
    }

    public List<SongInfo> getPlayList() {
        return queue;
    }

    /** Position in ms. */
    public long getPlayingPosition() {
        return prepared() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared() ? player.getDuration() : 0;
    }

    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    public void seekTo(long position) {
        if (prepared()) {
            player.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    /** Speed: times the current one when refer, else absolute. */
    public void onDerailleur(boolean refer, float multiple) {
        speed = refer ? speed * multiple : multiple;
        if ("PLAYING".equals(stage)) {
            applySpeed();
        }
    }

    public boolean isPlaying() {
        return "PLAYING".equals(stage);
    }

    public boolean isIdle() {
        return "IDLE".equals(stage) || "STOP".equals(stage) || "ERROR".equals(stage);
    }

    public boolean isPaused() {
        return "PAUSE".equals(stage);
    }

    /** Adds a stage listener; one listener per tag. */
    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public Callbacks playbackState() {
        return events;
    }

    /** Event callbacks that live as long as their owner. */
    public class Callbacks {
        public void observe(LifecycleOwner owner, final PlayerEventCallback callback) {
            callbacks.add(callback);
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        callbacks.remove(callback);
                    }
                }
            });
        }
    }

    private void makeOrder() {
        order = new ArrayList<>();
        for (int i = 0; i < queue.size(); i++) {
            order.add(i);
        }
        if (repeatMode == SHUFFLE) {
            Collections.shuffle(order);
            if (order.remove((Integer) index)) {
                order.add(0, index);
            }
        }
    }

    /** The queue position dir steps away in play order, or -1. */
    private int step(int dir) {
        int size = order.size();
        if (size == 0) {
            return -1;
        }
        int at = order.indexOf(index) + dir;
        if (at < 0 || at >= size) {
            if (!loop) {
                return -1;
            }
            at = (at + size) % size;
        }
        return order.get(at);
    }

    /** Runs the interceptors for the song at position at, then plays it unless a later request came. */
    private void play(int at) {
        index = at;
        pendingSeek = 0;
        final int mine = ++request;
        final SongInfo song = queue.get(at);
        final List<StarrySkyInterceptor> chain = StarrySky.config == null ? new ArrayList<StarrySkyInterceptor>() : StarrySky.config.interceptors;
        final InterceptorChainCallback.Target target = new InterceptorChainCallback.Target() {
            @Override
            public void play(final SongInfo info) {
                looper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mine == request) {
                            start(info);
                        }
                    }
                });
            }

            @Override
            public boolean superseded() {
                return mine != request;
            }
        };
        worker.execute(new Runnable() {
            @Override
            public void run() {
                new InterceptorChainCallback(chain, 0, looper, target).onContinue(song);
            }
        });
    }

    private void start(SongInfo song) {
        release();
        current = song;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(repeatMode == REPEAT_ONE && loop);
                if (pendingSeek > 0) {
                    mp.seekTo((int) pendingSeek);
                }
                mp.start();
                applySpeed();
                tell("PLAYING", 0, null);
                showNotification(current);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                SongInfo done = current;
                for (PlayerEventCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPlayCompletion(done);
                }
                int next = repeatMode == REPEAT_ONE ? -1 : step(1);
                if (next >= 0) {
                    play(next);
                } else {
                    stopMusic();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what, "MediaPlayer error " + what + ", " + extra);
                return true;
            }
        });
        tell("BUFFERING", 0, null);
        try {
            Context context = context();
            if (context != null) {
                player.setDataSource(context, Uri.parse(song.getSongUrl()));
            } else {
                player.setDataSource(song.getSongUrl());
            }
            player.prepareAsync();
        } catch (Exception ex) {
            fail(-1, String.valueOf(ex.getMessage()));
        }
    }

    private void fail(int code, String message) {
        release();
        tell("ERROR", code, message);
        cancelNotification();
    }

    private boolean prepared() {
        return player != null && ("PLAYING".equals(stage) || "PAUSE".equals(stage));
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    /** Sets the stage and tells the listeners and callbacks. */
    private void tell(String newStage, int code, String message) {
        stage = newStage;
        PlaybackStage playbackStage = new PlaybackStage(current, newStage);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners.values())) {
            listener.onPlaybackStageChange(playbackStage);
        }
        for (PlayerEventCallback callback : new ArrayList<>(callbacks)) {
            switch (newStage) {
                case "PLAYING": callback.onPlayerStart(); break;
                case "PAUSE": callback.onPlayerPause(); break;
                case "STOP": callback.onPlayerStop(); break;
                case "BUFFERING": callback.onBuffering(); break;
                case "ERROR": callback.onError(code, message); break;
                default: break;
            }
        }
    }

    private Context context() {
        return StarrySky.globalContext != null ? StarrySky.globalContext : com.lzx.basecode.KtPreferences.context;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void cancelNotification() {
        if (context() != null) {
            notificationManager().cancel(NOTIFICATION_ID);
        }
    }

    /** With notifications on, shows the song, then its cover once the config's image loader has it. */
    private void showNotification(final SongInfo song) {
        StarrySkyConfig config = StarrySky.config;
        if (config == null || !config.isOpenNotification || context() == null) {
            return;
        }
        postNotification(song, null);
        if (config.imageLoader != null && !TextUtils.isEmpty(song.getSongCover())) {
            config.imageLoader.loadImage(context(), song.getSongCover(), new ImageLoaderCallBack() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (song == current && player != null) {
                        postNotification(song, bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }
            });
        }
    }

    private void postNotification(SongInfo song, Bitmap cover) {
        Context context = context();
        NotificationManager manager = notificationManager();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Music", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification carries only a title, text and cover, with no play, pause or skip
        // buttons, unlike StarrySky's own notification, which offers those playback controls.
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getSongName())
                .setContentText(song.getArtist())
                .setLargeIcon(cover)
                .setOngoing(true);
        NotificationConfig notification = StarrySky.config.notificationConfig;
        if (notification != null && notification.targetClass != null) {
            Intent intent = new Intent().setClassName(context, notification.targetClass);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
