/*
 * Opens CreatePlaylistDialog with the package name as its "name" argument, in the child fragment
 * manager of the library's playlist section fragment, under the tag "CREATE_PLAYLIST".
 */
package app.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ui.dialog.CreatePlaylistDialog;
import com.selvovio.musicplayer.App;

import java.util.Objects;

public final class LibraryCreatePlaylistClickListener implements View.OnClickListener {
  public final LibraryFragment.PlaylistSectionDelegate owner;

  public LibraryCreatePlaylistClickListener(
      LibraryFragment.PlaylistSectionDelegate playlistSectionDelegate) {
    this.owner = playlistSectionDelegate;
  }

  @Override
  public final void onClick(View view) {
    // Fails fast with a NullPointerException if the listener was built with a null delegate,
    // before any dialog work starts.
    Objects.requireNonNull(owner);
    Context context = App.appContext;
    CreatePlaylistDialog dialog = new CreatePlaylistDialog();
    Bundle bundle = new Bundle();
    bundle.putString("name", context.getPackageName());
    dialog.setArguments(bundle);
    dialog.show(owner.fragment.getChildFragmentManager(), "CREATE_PLAYLIST");
  }
}
