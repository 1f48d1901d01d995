package com.minimusic.musicdialogs;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/** The dialog that shows a Vungle native (MREC) ad; VungleManager sizes its two ad containers. */
public class MusicSpeedDialogActivity extends AppCompatActivity {
    public ViewGroup adContainer;
    public FrameLayout adFrame;
}
