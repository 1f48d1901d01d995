package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.lzx.starrysky.SongInfo;

import app.lyric.LyricCache;
import app.ui.home.LrcBinding;

import java.lang.ref.WeakReference;

public final class LyricSaveClick implements View.OnClickListener {
    private final LyricDialog host;
    private final LrcBinding binding;
    private final SongInfo song;
    private final EditText titleInput;
    private final EditText artistInput;

    public LyricSaveClick(LyricDialog host, LrcBinding binding, SongInfo song, EditText titleInput, EditText artistInput) {
        this.host = host;
        this.binding = binding;
        this.song = song;
        this.titleInput = titleInput;
        this.artistInput = artistInput;
    }

    @Override
    public final void onClick(View v) {
        String searchTitle = titleInput.getText().toString();
        String searchArtist = artistInput.getText().toString();

        binding.titleView.setVisibility(View.GONE);
        binding.linkView.setVisibility(View.GONE);
        binding.lrcView.setVisibility(View.VISIBLE);
        binding.lrcContainer.setVisibility(View.VISIBLE);
        binding.lrcView.runOnUi( () -> binding.lrcView.loadLrc(
                "", null));

        LyricCache.loadLyric(song.getSongName(), song.getArtist(),
                new WeakReference<>(binding.lrcView),
                new WeakReference<>(binding.lrcContainer),
                new WeakReference<>(binding.linkView),
                searchTitle, searchArtist);

        if(host.dialog != null) {
            host.dialog.dismiss();
        }
    }
}
