/*
 * Opens CreatePlaylistDialog with the package name under the "name" argument. The dialog is shown
 * through the child fragment manager of the PlaylistDelegate's fragment, so it is tied to that
 * fragment, with the tag "CREATE_PLAYLIST".
 */
package app.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvovio.musicplayer.App;

import app.ui.dialog.CreatePlaylistDialog;

public final class HomeCreatePlaylistClickListener implements View.OnClickListener {
    public final HomeFragment.PlaylistDelegate owner;

    public HomeCreatePlaylistClickListener(HomeFragment.PlaylistDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Context context = App.appContext;
        CreatePlaylistDialog dialog = new CreatePlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", context.getPackageName());
        dialog.setArguments(bundle);
        dialog.show(owner.fragment.getChildFragmentManager(), "CREATE_PLAYLIST");
    }
}
