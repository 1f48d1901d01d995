/*
 * Turns off the home screen's pull-to-refresh spinner, reaching the fragment through the load task
 * that posted this runnable.
 */
package app.ui.home;

public class StopRefreshRunnable implements Runnable {
    public final HomeFragment.LoadTask owner;

    public StopRefreshRunnable(HomeFragment.LoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getFragment().refreshLayout.setRefreshing(false);
    }
}
