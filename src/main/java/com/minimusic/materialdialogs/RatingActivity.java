package com.minimusic.materialdialogs;

import androidx.appcompat.app.AppCompatActivity;

/** The rating prompt. */
public class RatingActivity extends AppCompatActivity {

    /** Told of the prompt's outcome. */
    public interface b {
    }

    public static b j;
}
