package app.ui.home;

public class StopRefreshRunnable implements Runnable {
    public final HomeFragment.LoadCallback owner;

    public StopRefreshRunnable(HomeFragment.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getFragment().refreshLayout.setRefreshing(false);
    }
}
