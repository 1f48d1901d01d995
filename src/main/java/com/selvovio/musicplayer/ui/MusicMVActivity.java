/*
 * Plays a song's music video with its own play list, seek bar, previous/next/mode buttons and a
 * native-ad slot. onCreate builds the views and the video controller, picks the song from saved
 * state, the intent or the global player, and calls bindSong, which fills the header and ad slot
 * and then calls playSong. playSong tries the song's local path, then the downloaded-records
 * table, then a background chain of URL resolvers. The video view's state listener drives the
 * spinner and play/pause icon, and calls playNext when a video completes. playNext and
 * playPrevious share the static playList with currentIndex and currentSong, and onDestroy chooses
 * between an exit ad and a rating prompt.
 */
package com.selvovio.musicplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.PlayPauseView;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.UnityAds;

import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads.InterstitialController;
import app.ads.VungleManager;
import app.ads2.NativeAdHelper;
import app.StringDecoder;
import app.ads3.NoAdManager;
import app.db.DownloadedTable;
import app.device.AdLoadIgnoringListener;
import app.device.AppUtils;
import app.music.core.util.UnityAdUnits;
import app.device.LyricConfig;
import app.ui.home.CloseActivityClickListener;
import app.ui.home.MvNextClickListener;
import app.ui.home.MvPreviousClickListener;
import app.ui.home.MvOptionsClickListener;
import app.ui.home.MvPlayClickListener;
import app.ui.home.RepeatModeClickListener;
import app.ui.home.ResumePlaybackClickListener;
import app.ui.dialog.ChoosePlaylistDialog;
import app.lyric.ApiClient;
import core.music.app.lyric.VideoUrlResolver;
import core.music.app.lyric.FallbackUrlResolver;
import app.lyric.LyricSettings;
import app.lyric.SongFileHelper;
import app.lyric.StreamSource;
import app.playback.MusicPlayer;
import modules.startup.core.AppStarter;
import task.BackgroundTask;
import task.ThreadUtils;
import modules.unity.core.UnityConfig;

import me.yokeyword.fragmentation.SupportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放音乐 MV
 */
public class MusicMVActivity extends SupportActivity {

    public static final String TAG = MusicMVActivity.class.getSimpleName();

    /**
     * 表示此页面是否可见
     */
    public static boolean isVisible = false;

    /**
     * Static, so it outlives one activity instance; onCreate clears and refills it each time, and
     * playNext and playPrevious index into it.
     */
    public static ArrayList<SongInfo> playList = new ArrayList<>();

    // toolbar
    public Toolbar toolbar;

    public FrameLayout container;

    public TextView titleView;

    public TextView artistView;

    public TextView positionView;

    // 进度条
    public SeekBar progressBar;

    public TextView durationView;

    public ImageView previousButton;

    public ImageView nextButton;

    public ImageView playModeButton;

    public View loadingView;

    /**
     * Its playing flag tracks the icon, not the video, so callers check it first and only change
     * the icon when it differs.
     */
    public PlayPauseView playPauseView;

    /**
     * Re-enables the play/pause button that playSong and the buffering state lock, and forces the
     * icon to playing because this runs when playback starts or buffering ends.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);

        if (!playPauseView.playing) {
            playPauseView.play();
        }
        playPauseView.setClickable(true);
    }


    /**
     * playNext and playPrevious reassign this from random or indexOf before stepping, so the
     * stored value matters only for the saved-state round trip.
     */
    public int currentIndex = 0;

    public Random random = new Random();

    /**
     * Kept so the next playSong can cancel it; onPostExecute also checks isCancelled so a late
     * result is dropped.
     */
    public BackgroundTask<String> pendingUrlTask;

    public final void playSong(final SongInfo song) {
        // the last song's address lookup stops, whichever way this one plays
        if (pendingUrlTask != null) {
            ThreadUtils.cancel(pendingUrlTask);
        }
        // 获取到播放地址前隐藏下载按钮
        toolbar.getMenu().findItem(R.id.toolbar_download).setVisible(false);
        // 准备播放开始前的状态
        loadingView.setVisibility(View.VISIBLE);
        // Shows the playing icon and locks the button until the player reports playing, buffered
        // or an error.
        if (!playPauseView.playing) {
            playPauseView.play();
        }
        playPauseView.setClickable(false);

        // 已下载的音乐, 使用本地路径
        if (song.isLocal() && song.isMv() && !TextUtils.isEmpty(song.getSongUrl())) {
            // A local MV plays straight from its stored path with no lookup.
            videoView.setUrl(song.getSongUrl());
            videoView.start();
            return;
        }

        // 在已下载的记录中查找
        Cursor cursor = null;
        SongInfo songInfo = null;
        try {
            // Looks up downloaded records by song id; a row is kept only when its is_mv column is
            // 1, and the loop stops at the first such row.
            cursor = App.appContext.getContentResolver().query(
                    DownloadedTable.CONTENT_URI,
                    null,
                    "id = ? ",
                    new String[]{song.getSongId()},
                    null);

            while (cursor != null && cursor.moveToNext()) {
                SongInfo model = new SongInfo();
                model.setType(cursor.getString(cursor.getColumnIndexOrThrow("music_type")));
                model.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                model.setSongUrl(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                model.setArtist(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                model.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                model.setSongId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                model.setSongCover(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                model.setMv(cursor.getInt(cursor.getColumnIndexOrThrow("is_mv")) == 1);
                model.setPageUrl(cursor.getString(cursor.getColumnIndexOrThrow("y_music_url")));
                if (model.isMv()) {
                    songInfo = model;
                    break;
                }
            }
        } catch (Throwable e) {
            // A failure such as a missing column from getColumnIndexOrThrow is swallowed; songInfo
            // is assigned only after every column is read, so playback falls through to the
            // network lookup.
            e.getMessage();
        } finally {
            // Closing in finally releases the cursor on the break path and the exception path
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }

        // The stored path of a downloaded copy is used instead of any network lookup.
        if (songInfo != null && songInfo.isMv() && !TextUtils.isEmpty(songInfo.getSongUrl())) {
            videoView.setUrl(songInfo.getSongUrl());
            videoView.start();
            return;
        }

        // None of the resolvers can run without a page URL, so the error view is shown at once.
        if (TextUtils.isEmpty(song.getPageUrl())) {
            videoView.onError();
            return;
        }

        pendingUrlTask = new BackgroundTask<String>() {
            @Override
            public String doInBackground() throws InterruptedException {
                // Three resolvers run in turn, each only when the one before returned empty: the
                // stream source by page URL, an alternate lookup by the id extracted from the page
                // URL, then a fallback on the page URL; if all fail, the empty result reaches
                // onPostExecute as is.
                String url = StreamSource.getVideoUrl(song.getPageUrl());

                if (TextUtils.isEmpty(url)) {
                    url = VideoUrlResolver.fetchAlternate(AppUtils.extractId(song.getPageUrl()));
                }

                if (TextUtils.isEmpty(url)) {
                    url = FallbackUrlResolver.lookupFirstValue(song.getPageUrl());
                }

                return url;
            }

            @Override
            public void onPostExecute(String url) {
                // The finishing and cancelled checks stop a late result from starting video on a
                // closed page or replacing a newer song.
                if (!TextUtils.isEmpty(url) && !MusicMVActivity.this.isFinishing() && !isCancelled()) {
                    // The player gets the URL as rewritten by getPlayUrl, while currentSong keeps
                    // the raw resolved URL, which the download item later copies into the download
                    // URL.
                    videoView.setUrl(ApiClient.getInstance(App.appContext).getPlayUrl(url));
                    videoView.start();

                    currentSong.setSongUrl(url);
                    // With neither setting on, the download item stays hidden as playSong left it;
                    // with only the download-or-cache setting it appears in the overflow menu
                    // rather than on the toolbar.
                    if (LyricSettings.isDownloadEnabled()) {
                        toolbar.getMenu().findItem(R.id.toolbar_download).setVisible(true);
                    } else if (LyricSettings.isDownloadOrCacheEnabled()) {
                        toolbar.getMenu().findItem(R.id.toolbar_download).setVisible(true);
                        toolbar.getMenu().findItem(R.id.toolbar_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    }
                } else {
                    // A non-empty URL that arrives after finish or cancel is dropped without any
                    // message; only an empty result shows the error view.
                    if (TextUtils.isEmpty(url)) {
                        videoView.onError();
                    }
                }
            }
        };
        ThreadUtils.execute(pendingUrlTask);
    }

    /**
     * Started from an Activity, so no new-task flag is set; this is the only launcher that sets
     * the from extra, which onDestroy reads.
     */
    public static void start(Activity from, SongInfo song, int fromSource) {
        try {
            Intent intent = new Intent(from, MusicMVActivity.class);
            intent.putExtra("song", (Parcelable) song);
            intent.putExtra("from", fromSource);
            from.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
     * page.
     */
    public static void startNewTask(Context context, SongInfo song) {
        try {
            Intent intent = new Intent(context, MusicMVActivity.class);
            intent.putExtra("song", (Parcelable) song);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like startNewTask but also passes list; onCreate keeps only the entries of the matching type
     * from it.
     */
    public static void startWithList(Context context, SongInfo song, ArrayList<SongInfo> list) {
        try {
            Intent intent = new Intent(context, MusicMVActivity.class);
            intent.putExtra("song", (Parcelable) song);
            intent.putParcelableArrayListExtra("list", list);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset from the time extra, 0 when absent; it is applied once the player first reaches
     * playing and then reset to 0.
     */
    public long startPosition;
    /**
     * Created only when AdManager had no ad ready in onCreate; onDestroy falls back to it.
     */
    public InterstitialController adHelper;

    public ArrayList<SongInfo> songList;

    /**
     * Read from the from extra, 0 when absent; the value 11 leads to the rating prompt in
     * onDestroy.
     */
    public int fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        // Records an analytics event for opening this page.
        MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));

        isVisible = true;

        // The global music player is paused so its audio does not play under the video.
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }

        AppStarter.init();

        setContentView(R.layout.app_activity_mv_detail);
        container = findViewById(R.id.container);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CloseActivityClickListener(MusicMVActivity.this));

        toolbar.setNavigationIcon(R.drawable.ic_down);
        toolbar.getMenu().findItem(R.id.toolbar_download).setIcon(R.drawable.toolbar_bt_more_download);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.toolbar_download:
                        // The download needs the URL resolved by onPostExecute; this check guards
                        // a tap before resolution finishes.
                        if (currentSong != null && !TextUtils.isEmpty(currentSong.getSongUrl())) {
                            currentSong.setDownloadUrl(currentSong.getSongUrl());
                            currentSong.setMv(true);
                            SongFileHelper.download(currentSong);
                            ApiClient.recordDownload(currentSong.getSongName(), currentSong.getType());
                        }
                        break;
                    case R.id.toolbar_add_to_playlist:
                        try {
                            ChoosePlaylistDialog.newInstance(currentSong).show(getSupportFragmentManager(), "AddToPlaylist");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.toolbar_share:
                        AppUtils.shareSong(currentSong, MusicMVActivity.this);
                        break;
                }

                return false;
            }
        });

        findViewById(R.id.view_click).setOnClickListener(new MvPlayClickListener(this));

        videoView = findViewById(R.id.video_view);
        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }
            @Override
            public void onPlayStateChanged(int playState) {
                // Maps player states onto the seek bar, spinner and play/pause icon; completion
                // continues with playNext.
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);
                        break;
                    case VideoView.STATE_PLAYING:
                        if (!playPauseView.playing) {
                            playPauseView.play();
                        }
                        hideLoading();
                        // startPosition is applied only once playback has begun and is then
                        // cleared, so a later playing state, such as after a pause, does not seek
                        // back.
                        if (startPosition > 0) {
                            videoView.seekTo(startPosition);
                            startPosition = 0;
                        }
                        break;
                    case VideoView.STATE_PAUSED:
                        if (playPauseView.playing) {
                            playPauseView.pause();
                        }
                        loadingView.setVisibility(View.GONE);
                        break;
                    case VideoView.STATE_BUFFERING:
                        loadingView.setVisibility(View.VISIBLE);
                        if (!playPauseView.playing) {
                            playPauseView.play();
                        }
                        playPauseView.setClickable(false);
                        break;
                    case VideoView.STATE_BUFFERED:
                        hideLoading();
                        break;
                    case VideoView.STATE_ERROR:
                    // Both failure states unlock the button so the user can tap again.
                    case VideoView.STATE_START_ABORT:
                        if (playPauseView.playing) {
                            playPauseView.pause();
                        }
                        loadingView.setVisibility(View.GONE);
                        playPauseView.setClickable(true);
                        break;
                    // Resets the bar and advances through playNext, which follows the shuffle mode
                    // and shows a toast at the end of the list.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);
                        playNext();
                        break;
                }
            }
        });

        // Width is 91.3% of the screen and height is 0.562 of that, close to 16:9; on a 1080 px
        // screen that gives 986 by 554 px after truncation.
        videoView.getLayoutParams().width = (int) (AppUtils.getScreenWidth() * 0.913);
        videoView.getLayoutParams().height = (int) (videoView.getLayoutParams().width * 0.562);

        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);

        StandardVideoController controller = videoController;
        // The controller is built from its components here; errorView, prepareView, titleView and
        // vodControlView are also stored on its fields.
        CompleteView completeView = new CompleteView(controller.getContext());
        controller.errorView = new ErrorView(controller.getContext());
        controller.prepareView = new PrepareView(controller.getContext());
        TitleView titleBar = controller.titleView = new TitleView(controller.getContext());
        controller.addControlComponent(completeView, controller.errorView, controller.prepareView, titleBar);
        controller.addControlComponent(controller.vodControlView = new VodControlView(controller.getContext()));
        controller.addControlComponent(new GestureView(controller.getContext()));
        controller.setCanChangePosition(true);

        // Retry releases the current player and reruns playSong for the same song, repeating the
        // whole lookup.
        videoController.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (currentSong != null) {
                        videoView.release();
                        playSong(currentSong);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        videoController.setPlayCallBack(new StandardVideoController.PlayCallBack() {});

        findViewById(R.id.bt_resume_playback).setOnClickListener(new ResumePlaybackClickListener(MusicMVActivity.this));

        findViewById(R.id.iv_options).setOnClickListener(new MvOptionsClickListener(MusicMVActivity.this));

        titleView = findViewById(R.id.title);
        artistView = findViewById(R.id.artist);

        positionView = findViewById(R.id.position);
        progressBar = findViewById(R.id.seekbar);
        // isSeeking marks a drag in progress; the controller's progress updates are stopped at the
        // start of a drag and restarted on release.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                videoController.startProgress();
                // Maps the thumb back to time: for a 200000 ms video at progress 250 of max 1000,
                // it seeks to 50000 ms.
                long duration = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                videoView.seekTo((int) duration);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
                videoController.stopProgress();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        durationView = findViewById(R.id.duration);
        previousButton = findViewById(R.id.button_previous);

        previousButton.setOnClickListener(new MvPreviousClickListener(MusicMVActivity.this));

        nextButton = findViewById(R.id.button_next);

        nextButton.setOnClickListener(new MvNextClickListener(MusicMVActivity.this));

        playModeButton = findViewById(R.id.button_mode);

        playModeButton.setOnClickListener(new RepeatModeClickListener(MusicMVActivity.this));

        loadingView = findViewById(R.id.progress);
        playPauseView = findViewById(R.id.playPause);
        // Starts in the playing state to match the loading state that playSong sets up.
        playPauseView.play();
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the real video state rather than the icon's flag.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseView.pause();
                } else {
                    videoView.resume();
                    playPauseView.play();
                }
            }
        });
        // After recreation only the song and index come back; songList, fromSource and
        // startPosition keep their defaults, so the play list is rebuilt from the player queue.
        if (savedInstanceState != null) {
            currentSong = savedInstanceState.getParcelable("song");
            currentIndex = savedInstanceState.getInt("currentIndex");

        } else {
            currentSong = getIntent().getParcelableExtra("song");
            songList = getIntent().getParcelableArrayListExtra("list");
            // Without a song extra, the global player's current song is shown.
            if (currentSong == null) {
                currentSong = MusicPlayer.getInstance().getCurrentSong();
            }
            // 播放时间
            startPosition = getIntent().getLongExtra("time", 0L);

            fromSource = getIntent().getIntExtra("from", 0);
        }

        // bindSong starts playback before playList is built below; playSong does not read the
        // list.
        bindSong(currentSong);

        playList.clear();

        // An explicit list takes priority; otherwise the player queue is filtered by the same
        // type, and currentSong is appended only if no filtered entry has its page URL. An empty
        // queue leaves currentSong as the only entry.
        if (songList != null && songList.size() > 0) {
            for (SongInfo s : songList) {
                if ("msv_ysmic_musdic".equals(s.getType())) {
                    playList.add(s);
                }
            }
        } else {
            List<SongInfo> queue = MusicPlayer.getInstance().getPlayList();

            if (queue.size() > 0) {
                for (SongInfo s : queue) {
                    if ("msv_ysmic_musdic".equals(s.getType())) {
                        playList.add(s);
                    }
                }

                boolean shouldAdd = true;
                for (SongInfo s : playList) {
                    if (s.getPageUrl().equals(currentSong.getPageUrl())) {
                        shouldAdd = false;
                    }
                }

                if (shouldAdd) {
                    playList.add(currentSong);
                }
            } else {
                playList.add(currentSong);
            }
        }


        // Mode 0 plays once, 1 loops the current video, and 2 shuffles without calling setLooping.
        switch (LyricConfig.getMvPlayMode()) {
            case 0:
                videoView.setLooping(false);
                playModeButton.setImageResource(R.drawable.repeat_off_white_48x48);
                break;
            case 1:
                videoView.setLooping(true);
                playModeButton.setImageResource(R.drawable.repeat_white_48x48);
                break;
            case 2:
                playModeButton.setImageResource(R.drawable.shuffle_white_48x48);
                break;

        }

        // Backup ads are loaded only when the main ad is not ready, for use when the page closes.
        if (!AdManager.isReady()) {
            adHelper = new InterstitialController();
            adHelper.load(MusicMVActivity.this);

            VungleManager.loadDefaultAd();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared first so that no state callbacks reach this page's views while
        // the player is released.
        videoView.clearOnStateChangeListeners();
        videoView.release();

        // If no ad was shown here and the user has rated, one exit ad is tried in this order: the
        // main manager, then the interstitial SDK (only when enabled and music is not playing),
        // then adHelper, then the default video ad. Nothing is tried when NoAdManager reports a
        // valid ad. An unrated user from source 11 gets the rating screen instead.
        if (!adShown) {
            if (RatingActivity.hasRated(App.appContext)) {
                // 展示退出广告
                if (!NoAdManager.getInstance().hasValidAd()) {
                    // Returning here skips the fallbacks below once the main ad is shown.
                    if (AdManager.isReady()) {
                        AdManager.showAd();
                        return;
                    }
                    boolean shown = false;
                    try {
                        if (UnityConfig.enabled && !MusicPlayer.getInstance().isPlaying()) {
                            if (UnityAds.isReady(UnityAdUnits.interstitialPlacement)) {
                                UnityAds.show(this, UnityAdUnits.interstitialPlacement);
                                shown = true;
                            } else {
                                // When it is not ready, a load is requested for a later exit and
                                // this exit moves on to the remaining fallbacks.
                                UnityAds.load(UnityAdUnits.interstitialPlacement, new AdLoadIgnoringListener());
                            }
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }

                    if (!shown) {
                        if (adHelper != null && adHelper.isReady()) {
                            adHelper.show();
                        } else {
                            VungleManager.playAd();
                        }
                    }
                }
            } else if (fromSource == 11) {
                RatingActivity.show(App.appContext);
            }
        } else {
            if (fromSource == 11) {
                RatingActivity.show(App.appContext);
            }
        }
    }

    /**
     * When true, onDestroy skips the exit ad, and only the rating prompt for source 11 can appear.
     */
    public boolean adShown = false;

    /**
     * 绑定数据
     */
    public final void bindSong(SongInfo song) {
        // Fills the page for song and starts playback. The ad slot takes the first non-null view
        // among the manager's native ad, a cached holder view and a newly inflated one; if all are
        // null, the old content stays.
        if (song == null) {
            return;
        }

        View adView = AdManager.getNativeAdView(MusicMVActivity.this);

        if (adView == null) {
            adView = AdViewHolder.getAdView();

            if (adView == null) {
                adView = NativeAdHelper.inflateAdView(this);
            }
        }

        if (adView != null) {
            container.removeAllViews();
            container.addView(adView);
        }

        // currentSong is switched before playSong so that retry, the download item and
        // onPostExecute act on the new song.
        currentSong = song;
        titleView.setText(song.getSongName());

        // The artist row is hidden when empty so no blank line shows.
        if (!TextUtils.isEmpty(song.getArtist())) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(song.getArtist());
        } else {
            artistView.setVisibility(View.GONE);
        }

        videoController.setTitle(song.getSongName());

        ImageView imageView = videoController.getImageThumb();

        if (imageView != null) {
            AppUtils.loadImage(song.getSongCover(), imageView, R.drawable.thumbnail_default_video_album);
        }

        playSong(song);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // currentSong can be null when neither the intent nor the player supplied one.
        if (currentSong != null) {
            bundle.putParcelable("song", currentSong);
        }

        bundle.putInt("currentIndex", currentIndex);
    }


    public VideoView videoView;

    public StandardVideoController videoController;

    public SongInfo currentSong;

    public boolean isSeeking = false;

    /**
     * Advances one entry. Mode 2 picks a random r in [0, size) and stores r-1, so the increment
     * lands on r; with 5 entries, any of 0 to 4 can play. Otherwise it steps from currentSong's
     * index; if currentSong is not in the list, indexOf gives -1 and the first entry plays. At the
     * last entry only a toast appears. An empty list makes nextInt throw, and the catch absorbs
     * it.
     */
    public final void playNext() {
        try {
            if (LyricConfig.getMvPlayMode() == 2) {
                // shuffle: a random entry, which the step below lands on
                currentIndex = random.nextInt(playList.size()) - 1;
            } else {
                currentIndex = playList.indexOf(currentSong);
            }

            if (currentIndex + 1 < playList.size()) {
                currentIndex++;
                if (playList.size() > currentIndex) {
                    // The old player is released before bindSong sets the next URL.
                    videoView.release();
                    bindSong(playList.get(currentIndex));
                }
            } else {
                AppUtils.showShortToastRes(R.string.app_toast_last_music);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors playNext: mode 2 stores r+1, so the decrement lands on r in [0, size). Otherwise, at
     * index 0, or when indexOf gives -1, only the first-song toast appears.
     */
    public final void playPrevious() {
        try {
            if (LyricConfig.getMvPlayMode() == 2) {
                // shuffle: a random entry, which the step below lands on
                currentIndex = random.nextInt(playList.size()) + 1;
            } else {
                currentIndex = playList.indexOf(currentSong);
            }

            if (currentIndex - 1 >= 0) {
                currentIndex--;
                if (playList.size() > currentIndex) {
                    videoView.release();
                    bindSong(playList.get(currentIndex));
                }
            } else {
                AppUtils.showShortToastRes(R.string.app_toast_first_music);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressedSupport() {
        // The video view gets the back press first, for example to leave full screen; the page
        // closes only when it returns false.
        if (!videoView.onBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // Video playback is paused and resumed with the page, and isVisible follows the same
        // foreground state.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        videoView.resume();
    }


}
