package app.ui.home;

/** The downloads screen under the name HomeDataFragment's toolbar opens. */
public class DownloadFragment extends SongsFragment {
}
