/*
 * Shows one promoted app as a card pinned to the bottom of an activity. bind() fills the card's
 * icon, title, body and button from an AdItem and wires its close button, and show() adds the card
 * to the activity's content frame. The caller must set activity before show(). bind() needs the
 * card's child views (the native_ad_* ids and promo_close) to be present already. fill() is
 * static, so any row with the same child ids can be filled the same way.
 */
package com.minimusic.musicdialogs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvovio.musicplayer.R;

import app.device.AppUtils;
import app.promo.cache.model.AdItem;

/** MainActivity's promo card (layout_small_app_install): one promoted app over the foot of the screen. */
public class SmallAppInstall extends LinearLayout {
    /**
     * Must be set before show(), the only method that reads it, to find the content frame.
     */
    public Activity activity;

    public SmallAppInstall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts an app into a house-ad row (ad_native_song); its button opens the app's store page. */
    public static void fill(View row, final AdItem item) {
        Glide.with(row).load(item.icon_url).placeholder(R.drawable.ic_launcher4)
                .into((ImageView) row.findViewById(R.id.native_ad_icon));
        ((TextView) row.findViewById(R.id.native_ad_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.native_ad_body)).setText(item.description);
        // The click handler keeps a reference to this item, so refilling the row replaces both the
        // texts and the target page.
        row.findViewById(R.id.native_ad_cta).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPromoPage(item);
            }
        });
    }

    public void bind(AdItem item) {
        fill(this, item);
        // Close removes the card from the parent it has when tapped, so it only works once show()
        // has attached it.
        findViewById(R.id.promo_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(SmallAppInstall.this);
            }
        });
    }

    /** Adds the card to the bottom of the activity's content. */
    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so FrameLayout.LayoutParams with Gravity.BOTTOM
        // pins the card to the bottom at its wrapped height. Adding a view that already has a
        // parent throws IllegalStateException, so call show() once per removal.
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
