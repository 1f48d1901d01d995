/*
 * Stops the swipe-refresh spinner of the LoadTask's owning fragment. It touches a view, so it must
 * run on the UI thread.
 */
package app.ui.home;

public class RefreshStopRunnable implements Runnable {
    public final LibraryFragment.LoadTask outer;

    public RefreshStopRunnable(LibraryFragment.LoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.owner.refreshLayout.setRefreshing(false);
    }
}
