/*
 * Displays lyrics for the playing song in an LrcView or as plain text, choosing the source from
 * the song's type string. onViewCreated shows the current song once, and later prepared
 * PlaybackState events redraw through showSongInfo. Each call to showSongInfo cancels the task
 * held in LyricCache.currentTask, clears the view, and then shows text directly, starts a URL or
 * title lookup task, or asks LyricCache to search by name and artist. Lookups get the views only
 * through weak references. EventBus registration in onViewCreated must stay matched by the
 * unregister in onDestroyView.
 */
package app.ui.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.selvovio.musicplayer.R;

import java.lang.ref.WeakReference;

import app.lyric.LyricByTitleTask;
import app.lyric.LyricByUrlTask;
import app.lyric.LyricCache;
import app.lyric.LyricSettings;
import app.player.PlaybackState;
import app.ui.dialog.LyricDialog;
import me.wcy.lrcview.LrcView;
import task.ThreadUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows lyrics for the current song, follows playback states, and builds a LyricDialog when the
 * link view is clicked.
 */
public class LyricsFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * Used only by the first type branch, where it shows the song's lyric value as plain text.
     */
    public TextView titleView;
    /**
     * Passed to LyricCache.loadLyric in the fallback branch; the URL and title tasks are never
     * given it.
     */
    public TextView linkView;
    /**
     * Made visible at the start of each showSongInfo and hidden again only by the text branch when
     * it has text to show.
     */
    public View lrcContainer;
    /**
     * Receives the parsed lyric lines; every showSongInfo call clears it before a new source
     * loads.
     */
    public LrcView lrcView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view.
        return inflater.inflate(R.layout.layout_lyrics, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.text_title);
        lrcView = view.findViewById(R.id.lrcView);
        // The anonymous class declares no methods, so the listener uses only the default behaviour
        // of LrcView.OnPlayClickListener.
        lrcView.mOnPlayClickListener = new LrcView.OnPlayClickListener() {};
        lrcContainer = view.findViewById(R.id.text_container);
        linkView = view.findViewById(R.id.link_view);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is turned back on in the next line.
        linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkView.getPaint().setAntiAlias(true);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure while building or showing the dialog is printed and the click is
                // dropped.
                try {
                    SongInfo currentSong = StarrySky.with().getNowPlayingSongInfo();
                    // Without a current song the click does nothing.
                    if (currentSong != null) {
                        me.yokeyword.fragmentation.SupportActivity activity = _mActivity;
                        // LyricDialog is given this fragment, and its contentView becomes the
                        // dialog's custom view without a scroll wrapper.
                        LyricDialog lyricDialog = new LyricDialog(activity, currentSong,
                                LyricsFragment.this);
                        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
                        builder.customView(lyricDialog.contentView, false);
                        (lyricDialog.dialog = new com.afollestad.materialdialogs.MaterialDialog(builder)).getWindow()
                                .setBackgroundDrawableResource(R.color.dialog_background);
                        // The window background is set to dialog_background before show, so the
                        // dialog first appears with it.
                        lyricDialog.dialog.show();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        // Shows the song that is current when the view is created; later songs arrive through
        // onUpdateUI.
        try {
            showSongInfo(StarrySky.with().getNowPlayingSongInfo());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Paired with unregister in onDestroyView; keep both calls together.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Chooses a lyric source by media id. Returns early while the views are unbound or when info
     * is null.
     */
    public void showSongInfo(SongInfo info) {
        if (lrcContainer == null || lrcView == null || info == null) {
            return;
        }
        lrcContainer.setVisibility(View.VISIBLE);
        // Clears any label left from the previous song before a new source is chosen.
        lrcView.setLabel("");
        // the last song's lyric goes: a task still fetching it stops, and its lines are cleared
        if (LyricCache.currentTask != null) {
            ThreadUtils.cancel(LyricCache.currentTask);
        }
        lrcView.loadLrc("", null);

        // Each branch below compares this value with one fixed string; a type that matches none
        // falls through to the lyric settings check.
        String mediaId = info.getType();
        // Text branch: with a lyric value it is shown in titleView and lrcContainer is hidden;
        // without one, titleView is hidden too and lrcContainer stays visible with lrcView hidden.
        if ("jamsdsend3o_mic".equals(mediaId)) {
            titleView.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getLyric())) {
                titleView.setText(info.getLyric());
                lrcContainer.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else if ("msids_xmi_mc".equals(mediaId) && !TextUtils.isEmpty(info.getLyric())) {
            // Reached only when the lyric value is non-empty, and that value is used as the
            // download address; an empty one falls through to the later tests.
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String downloadUrl = info.getLyric();
            // Weak references keep the task from holding these views reachable.
            WeakReference<LrcView> lrcViewRef =
                    new WeakReference<>(lrcView);
            WeakReference<View> containerRef =
                    new WeakReference<>(lrcContainer);
            // Any earlier task is handed to ThreadUtils.cancel before LyricCache.currentTask is
            // replaced, so the field only ever refers to the newest task.
            if (LyricCache.currentTask != null) {
                ThreadUtils.cancel(LyricCache.currentTask);
            }
            LyricCache.currentTask =
                    new LyricByUrlTask(downloadUrl, lrcViewRef, containerRef);
            ThreadUtils.execute(LyricCache.currentTask);
        } else if ("kusdgoic".equals(mediaId)) {
            // Looks lyrics up by title, taking the song id as the title passed to
            // LyricByTitleTask.
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String title = info.getSongId();
            WeakReference<LrcView> lrcViewRef =
                    new WeakReference<>(lrcView);
            WeakReference<View> containerRef =
                    new WeakReference<>(lrcContainer);
            if (LyricCache.currentTask != null) {
                ThreadUtils.cancel(LyricCache.currentTask);
            }
            LyricCache.currentTask =
                    new LyricByTitleTask(title, lrcViewRef, containerRef);
            ThreadUtils.execute(LyricCache.currentTask);
        } else if ("kusesewusic".equals(mediaId)) {
            // The same title lookup as the branch above, for a second type string.
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            String title = info.getSongId();
            WeakReference<LrcView> lrcViewRef =
                    new WeakReference<>(lrcView);
            WeakReference<View> containerRef =
                    new WeakReference<>(lrcContainer);
            if (LyricCache.currentTask != null) {
                ThreadUtils.cancel(LyricCache.currentTask);
            }
            LyricCache.currentTask =
                    new LyricByTitleTask(title, lrcViewRef, containerRef);
            ThreadUtils.execute(LyricCache.currentTask);
        } else if (LyricSettings.isAnyFeatureEnabled()) {
            // Fallback for every other type, taken only when a lyric feature is enabled; otherwise
            // nothing further loads and the cleared view stays as it is.
            titleView.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
            // Posts a second clear through runOnUi, after the direct clear made earlier in this
            // method.
            lrcView.runOnUi(() -> lrcView.loadLrc("", null));
            // Searches by song name and artist; unlike the tasks, this call also receives the link
            // view, and its last two arguments are empty strings.
            LyricCache.loadLyric(info.getSongName(), info.getArtist(),
                    new WeakReference<>(lrcView),
                    new WeakReference<>(lrcContainer),
                    new WeakReference<>(linkView),
                    "", "");
        }
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, then the subscription for PlaybackState events ends.
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the last PlaybackState posted is delivered as soon as the fragment registers,
     * which can redraw the song that onViewCreated has just shown.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateUI(PlaybackState state) {
        try {
            // Only prepared states redraw. Errors are printed so that one bad state does not stop
            // later events from being handled.
            if (state.isPrepared) {
                showSongInfo(state.songInfo);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
