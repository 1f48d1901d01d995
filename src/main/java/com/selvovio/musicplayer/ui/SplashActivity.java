/*
 * Asks for two permissions, sets the ad IDs, then branches on a first-launch preference flag. On
 * the first launch it clears the flag, starts an install-referrer connection and shows a layout
 * with a skip button and a privacy-policy link, leaving navigation to the skip button. On later
 * launches it shows the plain layout and opens MainActivity after one second. Both paths end in
 * finish, which applies a slow fade.
 */
package com.selvovio.musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import app.ads.AdManager;
import app.StringDecoder;
import app.device.InstallReferrerListener;
import app.lyric.ApiClient;
import task.ThreadUtils;

import me.yokeyword.fragmentation.SupportActivity;


public class SplashActivity extends SupportActivity {
    public TextView skipButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.requestPermission(this, 102);

        ApiClient.requestPermissionSecondary(this, 101);
        // A failure while setting the IDs is logged and startup continues.
        try {
            AdManager.setBannerId("");
            AdManager.setInterstitialId("");
            AdManager.setNativeId("");
            AdManager.setAppId("");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The flag defaults to true, so a missing key counts as the first launch; it is written
        // false before the rest of this branch runs.
        if (App.musicPreferences.getBoolean(StringDecoder.decode(""), true)) {
            // 第一次启动
            App.musicPreferences.edit().putBoolean(StringDecoder.decode(""), false).apply();
            // 获取安装来源
            try {
                Context context = App.appContext;
                // A null context is thrown into the catch below, which skips the referrer lookup
                // without stopping startup.
                if (context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                com.android.installreferrer.api.InstallReferrerClient referrerClient = com.android.installreferrer.api.InstallReferrerClient.newBuilder(context).build();
                referrerClient.startConnection(new InstallReferrerListener(referrerClient));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            setContentView(R.layout.activity_splash_2);
            skipButton = findViewById(R.id.skip);

            // On the first launch only this button leaves the splash; there is no timed jump.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, R.anim.alpha_out);
                    finish();
                }
            });

            /**
             * 使能隐私政策点击
             */
            try {
                TextView privacyTermsTV = findViewById(R.id.privacy_terms);
                privacyTermsTV.setText(App.appContext.getString(R.string.app_new_privacy_terms));
                // setFlags replaces all paint flags with the underline flag alone.
                privacyTermsTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                privacyTermsTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent policyIntent = new Intent();
                            policyIntent.setAction(Intent.ACTION_VIEW);
                            Uri policyUri = Uri.parse("https://privacy.example/privacy-policy.html");
                            policyIntent.setData(policyUri);
                            startActivity(policyIntent);

                        } catch (Throwable e) {
                            // startActivity throws when no app can open the link; the exception is
                            // swallowed, so the tap does nothing.
                            e.getMessage();
                        }
                    }
                });
            } catch (Throwable e) {
                e.getMessage();
            }
        } else {
            setContentView(R.layout.activity_splash);
            // 延迟跳转到MainActivity
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, R.anim.alpha_out);
                    finish();
                }
            }, 1000L);
        }

    }

    @Override
    public void finish() {
        // Runs on every finish, including the skip and delayed paths, after their own alpha_out
        // override.
        overridePendingTransition(0, R.anim.alpha_out_slow);
        super.finish();
    }

}
