package app.ui.home;

/** The downloads screen under the name HomeFragment's toolbar opens. */
public class SettingsFragment extends SongsFragment {
}
