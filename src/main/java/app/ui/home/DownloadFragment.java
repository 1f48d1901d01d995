package app.ui.home;

/** The downloads screen under the name HomeFragment3's toolbar opens. */
public class DownloadFragment extends SongsFragment {
}
