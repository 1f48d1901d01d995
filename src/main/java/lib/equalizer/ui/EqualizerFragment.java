/*
 * Builds, in code, a vertical list with one label and one slider for each band of an Equalizer
 * attached to the audio session passed in the arguments. Each slider move is applied to its band
 * at once. A slider position is the band level shifted so that the range's minimum sits at zero.
 * The Equalizer is created in onCreateView and released in onDestroy.
 */
package lib.equalizer.ui;

import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The equalizer of an audio session (argument "audio_session_id"): one slider a band, each setting its band's level. */
public class EqualizerFragment extends Fragment {
    /**
     * Shared by every instance and read once per view build; if nothing sets it, it is 0, a fully
     * transparent colour.
     */
    public static int backgroundColor;

    public Equalizer equalizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout bands = new LinearLayout(getContext());
        bands.setOrientation(LinearLayout.VERTICAL);
        bands.setBackgroundColor(backgroundColor);
        bands.setPadding(48, 96, 48, 48);
        // Priority 0. The arguments must hold the session id, and if there are no arguments at all
        // this line throws.
        equalizer = new Equalizer(0, getArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        final short min = equalizer.getBandLevelRange()[0];
        short max = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            // getCenterFreq gives milliHertz, so dividing by 1000 yields Hz; for example, 60000
            // becomes 60.
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar level = new SeekBar(getContext());
            level.setMax(max - min);
            // Levels are shifted by min: with a range of -1500 to 1500 the bar runs from 0 to
            // 3000, a level of 0 sits at 1500, and the listener adds min back.
            level.setProgress(equalizer.getBandLevel(band) - min);
            // A final copy of the loop counter, which the listener needs because band itself keeps
            // changing.
            final short thisBand = band;
            level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags reach the equalizer, so progress set from code never
                    // rewrites a band.
                    if (fromUser) {
                        equalizer.setBandLevel(thisBand, (short) (progress + min));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(level);
        }
        return bands;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never built, in which case there is nothing to free.
        if (equalizer != null) {
            equalizer.release();
        }
    }
}
