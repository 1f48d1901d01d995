/*
 * Shows music pages from MusicPagerAdapter as tabs, and tapping the dpv view closes the screen.
 * Creation logs an analytics event and marks the window secure when any LyricSettings feature is
 * enabled. The tabs are bound after the pager has its adapter, and every page is kept alive off
 * screen.
 */
package com.selvovio.musicplayer.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.umeng.analytics.MobclickAgent;

import app.StringDecoder;
import lib.music.app.adapter.MusicPagerAdapter;
import app.lyric.LyricSettings;
import app.device.AppUtils;

import me.yokeyword.fragmentation.SupportActivity;

public class MusicActivity extends SupportActivity {
    /**
     * Public so other code can reach the pages of the adapter created in onCreate.
     */
    public MusicPagerAdapter pagerAdapter;

    public final static int defaultPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(App.appContext, StringDecoder.decode(""));
        if (LyricSettings.isAnyFeatureEnabled())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_music);
        AppUtils.setTransparentStatusBar(this);
        findViewById(R.id.dpv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older setUserVisibleHint visibility callbacks
        // instead of limiting only the current page to RESUMED.
        viewPager.setAdapter((pagerAdapter = new MusicPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT)));
        // Tab titles come from the pager's adapter, so this must run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // A limit equal to the page count keeps every page created. For example, with three pages
        // no page is ever destroyed on swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }
}
