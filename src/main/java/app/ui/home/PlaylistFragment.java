package app.ui.home;

/** A user playlist's songs under the name HomeFragment's playlist cards open. */
public class PlaylistFragment extends PlaylistDetailFragment {
}
