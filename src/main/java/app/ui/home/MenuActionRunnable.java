/*
 * Performs the action for a menu item chosen in a BaseMainFragment, with the host's activity as
 * context. The actions are opening the equalizer, showing lyric or channel dialogs, sharing the
 * app, rating, opening the no-ads screen, or finishing the activity.
 */
package app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.ui.EqualizerActivity;
import com.selvovio.musicplayer.R;

import app.ads3.NoAdFragment;
import app.ui.dialog.ChannelDialog;
import app.ui.dialog.LyricSettingsDialog;

public class MenuActionRunnable implements Runnable {
    public final BaseMainFragment host;
    public final MenuItem menuItem;

    public MenuActionRunnable(BaseMainFragment host, MenuItem menuItem) {
        this.host = host;
        this.menuItem = menuItem;
    }

    @Override
    public void run() {
        // Any item id not listed here does nothing.
        switch (menuItem.getItemId()) {
            case R.id.menu_equalizer:
                // The first three actions catch every Throwable and print it, so a failing screen
                // or dialog does not crash the menu handler.
                try {
                    // 均衡器
                    Activity activity = host._mActivity;
                    activity.startActivity(new Intent(activity, EqualizerActivity.class));
                    // An exit animation of 0 means the current activity plays no animation while
                    // the equalizer opens.
                    activity.overridePendingTransition(2130772016, 0);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.menu_lyric_config:
                try {
                    LyricSettingsDialog.show(host._mActivity);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.menu_channel:
                try {
                    ChannelDialog.show(host._mActivity);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case R.id.menu_share:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, host._mActivity.getString(R.string.share_app));
                    // The app name and the package name fill, in that order, the placeholders of
                    // the share_app_message string.
                    String shareMessage = String.format(host._mActivity.getString(R.string.share_app_message), host._mActivity.getString(R.string.app_name), host._mActivity.getPackageName());
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    shareIntent.setType("text/plain");
                    // The chooser lets the user pick any app that accepts plain-text sends, titled
                    // with the same share string.
                    host._mActivity.startActivity(Intent.createChooser(shareIntent, host._mActivity.getString(R.string.share_app)));
                } catch (Throwable t) {
                    t.getMessage();
                }
                break;

            case R.id.menu_rate:
                // Rating, no-ads and exit run without a try block, so any exception they throw
                // propagates out of run().
                RatingActivity.show(App.appContext);
                break;

            case R.id.menu_no_ads:
                // The no-ads screen is pushed onto the current top fragment.
                host._mActivity.getTopFragment().extraTransaction().start(new NoAdFragment());
                break;

            case R.id.menu_exit:
                // Exit finishes only the host activity.
                host._mActivity.finish();
                break;
        }
    }
}
