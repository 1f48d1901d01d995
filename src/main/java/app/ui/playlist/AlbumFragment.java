/*
 * An artist page that shows the cover and name given to newInstance and embeds an
 * ArtistListFragment for the list below them. newInstance stores id, cover and name in the
 * arguments. onViewCreated reads them back and hands the whole bundle to the child, so the child
 * sees the same id.
 */
package app.ui.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.selvovio.musicplayer.R;

import app.device.AppUtils;

/** An artist's page: the cover and name it was opened with above the artist's albums (ArtistListFragment). */
public class AlbumFragment extends me.yokeyword.fragmentation.SupportFragment {

    public static AlbumFragment newInstance(String id, String cover, String name) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("cover", cover);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString("name"));
        toolbar.setNavigationIcon(R.drawable.icon_arrow_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        AppUtils.loadImage(getArguments().getString("cover"), (ImageView) view.findViewById(R.id.cover_image), R.drawable.placeholder_square);
        // The child is added only on a fresh start. After recreation the child fragment manager
        // restores the existing ArtistListFragment, and adding it again would put a second copy in
        // album_list.
        if (savedInstanceState == null) {
            ArtistListFragment albums = new ArtistListFragment();
            albums.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.album_list, albums).commit();
        }
    }

    /**
     * pop removes this fragment from the Fragmentation stack.
     */
    public void goBack() {
        pop();
    }
}
