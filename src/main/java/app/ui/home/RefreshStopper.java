/*
 * Runnable that hides the swipe-refresh spinner on the fragment held by the given HomeDataTask.
 */
package app.ui.home;

public class RefreshStopper implements Runnable {
    
    public final HomeDataTask owner;
    
    public RefreshStopper(HomeDataTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
