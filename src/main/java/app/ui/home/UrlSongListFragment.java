/*
 * A song list page built on base.BaseFragment. It titles its toolbar from the "name" argument,
 * keeps the "url" argument, wraps a SongAdapter in an AdWrapperAdapter and hands loading to a
 * SongListLoadTask run by ThreadUtils. While its view exists it listens for PlayingSongEvent. If
 * AdManager has no ad ready, it also loads backup interstitial ads, and on leaving the page it may
 * show one of them.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.minimusic.materialdialogs.RatingActivity;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.ui.widget.LoadingEmptyView;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ads.AdManager;
import app.ads.InterstitialController;
import app.ads.VungleManager;
import app.ads3.NoAdManager;
import app.music.ui.AdWrapperAdapter;
import app.music.ui.SongAdapter;
import app.player.PlayingSongEvent;
import task.ThreadUtils;
import base.BaseFragment;

public class UrlSongListFragment extends BaseFragment
{
	public RecyclerView recyclerView;
	public AdWrapperAdapter adapterWrapper;
	public SongAdapter songAdapter;
	public InterstitialController adLoader;
	public LoadingEmptyView emptyView;
	public String url, title;
	public ArrayList<SongInfo> songs = new ArrayList<>();
	@Subscribe(threadMode = ThreadMode.MAIN )
	public void updateUI(PlayingSongEvent event)
	{
		// isAttached is isAdded, so events that arrive while the fragment is not added are
		// ignored.
		if (!isAttached())
		{
			return;
		}
		// songAdapter is null until onViewCreated builds it.
		if (songAdapter != null)
		{
			// notifyDataSetChanged redraws every row against the new playingId, so no earlier
			// position has to be tracked.
			songAdapter.playingId = event.songId;
			songAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.list_fragment, null);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
		// long as the view.
		EventBus.getDefault().register(this);	
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		// arguments is filled in BaseFragment.onAttach, which runs before onViewCreated.
		title = arguments.getString("name");
		url = arguments.getString("url");
		toolbar.setTitle(title);
		toolbar.setNavigationIcon(R.drawable.back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v)
				{
					navigateBack();
				}
			});
		recyclerView = view.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
		songAdapter = new SongAdapter(activity, R.layout.song_element2, songs);
		
		adapterWrapper = new AdWrapperAdapter(songAdapter);
		recyclerView.setAdapter(adapterWrapper);
		emptyView = view.findViewById(R.id.empty_view);
		// The empty view is shown first, while SongListLoadTask runs.
		emptyView.show();
		ThreadUtils.execute(new SongListLoadTask(this));
		// Backup loaders are created only when AdManager has nothing ready; otherwise adLoader
		// stays null, which onDestroyView checks.
		if (!AdManager.isReady()) {
			adLoader = new InterstitialController();
			adLoader.load(activity);
			VungleManager.loadDefaultAd();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// An exit ad is tried only when RatingActivity.canShowAd allows it and NoAdManager reports
		// no valid ad. The sources are then tried in order: AdManager, this page's interstitial,
		// and VungleManager last.
		if (RatingActivity.canShowAd(App.appContext) && !NoAdManager.getInstance().hasValidAd())
		{
			if (AdManager.isReady())
			{
				AdManager.showAd(); 
			}
			else if (adLoader != null && adLoader.isReady())
			{
				adLoader.show();
			}
			else {
				// Reached when adLoader is null or not ready; whether an ad can play is left to
				// VungleManager.playAd.
				VungleManager.playAd();
			}
		}

	}

}
