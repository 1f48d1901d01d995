/*
 * Loads one page of songs for a SongListFragment in the background and appends it to the
 * fragment's list when done. doInBackground first checks a cache keyed by title and page position;
 * on a miss it requests the remote API and maps each JSON track to a SongInfo. onPostExecute
 * shuffles the page, may insert one ad row, notifies the adapter, and updates the fragment's
 * paging state (position, pageFull, isLoading, allLoaded). When a full page arrives, it attaches a
 * paginator that uses the fragment's loadMoreCallback to request later pages.
 */
package app.ui.home;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.StringDecoder;
import app.ads.AdManager;
import app.ads.AdViewHolder;
import app.ads2.NativeAdHelper;
import app.device.AppUtils;
import app.lyric.LyricSettings;
import app.lyric.SongListRemote;
import app.music.ui.AdWrapperAdapter;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import task.BackgroundTask;
import promo.cache.storage.CacheStore;

public class SongListLoader extends BackgroundTask
{
	public final SongListFragment owner;
		@Override
		public Object doInBackground() throws InterruptedException
		{
			try
			{
				// The cache key joins the list title, the literal "offset" and the page position,
				// so each title and position pair has its own entry. A failed lookup falls through
				// to the network request.
				Object cacheValue = CacheStore.getInstance(App.appContext).get(owner.title + "offset" + owner.position);
				if (cacheValue != null)
				{
					return (ArrayList<SongInfo>)cacheValue;
				}
			}
			
			catch (Throwable e)
			{
				e.getMessage();
			}
			
			String title = owner.title;
			int position = owner.position;
			ArrayList<SongInfo> response;
			// Fetch one page of results from the remote API
			try
			{
				String url = SongListRemote.apiBase + StringDecoder.decode("") + title;
				ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
				builder.tag = SongListRemote.class.getName();
				builder.client = AppUtils.getHttpClient();
				builder.addParam(StringDecoder.decode(""), SongListRemote.clientId);
				builder.addParam(StringDecoder.decode(""), String.valueOf(position));
				// Runs synchronously on this background thread. A non-successful response yields
				// null, which onPostExecute treats as no songs.
				ANResponse result = new ANRequest<>(builder).executeForJSONObject();
				if (result.isSuccessful())
				{
					response = new ArrayList<>();
					JSONArray items = ((JSONObject)result.body).getJSONArray(StringDecoder.decode(""));
					for (int i = 0; i < items.length(); i++)
					{
						// Each array element wraps the track object one level down. A missing
						// required field throws, and the catch below discards the whole page
						// rather than only that track.
						JSONObject track = items.getJSONObject(i).getJSONObject(StringDecoder.decode(""));
						SongInfo info = new SongInfo();
						info.setSongId(String.valueOf(track.getLong(StringDecoder.decode(""))));
						info.setSongName(track.getString(StringDecoder.decode("")));
						info.setType(StringDecoder.decode(""));
						// Cover and artist are optional: each is set only when its key is present
						// and not null.
						if (track.has(StringDecoder.decode(""))
								&& !track.isNull(StringDecoder.decode("")))
						{
							info.setSongCover(track.getString(StringDecoder.decode("")));
						}
						if (track.has(StringDecoder.decode(""))
								&& track.optJSONObject(StringDecoder.decode("")) != null)
						{
							info.setArtist(track.getJSONObject(StringDecoder.decode("")).getString(StringDecoder.decode("")));
						}
						// Built from the client id and the song id set just above, so it must come
						// after setSongId.
						info.setDownloadUrl(StringDecoder.decode("") + SongListRemote.clientId
								+ StringDecoder.decode("") + info.getSongId());
						response.add(info);
					}
				}
				else
				{
					response = null;
				}
			}
			
			catch (Throwable e)
			{
				e.printStackTrace();
				Log.v(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
				response = null;
			}
			
			// Only a non-empty first page (position 0) is cached, with a lifetime argument of
			// 86400. Later pages are always fetched from the network.
			if (response != null && response.size() > 0 && owner.position == 0)
			{
				try
				{
					CacheStore.getInstance(App.appContext).put(owner.title + "offset" + owner.position, response, 86400);
				}
				
				catch (Throwable e)
				{
					e.getMessage();
				}
			}			
			
			return response;
		}
		
		@Override
		public void onPostExecute(Object response)
		{
			List<SongInfo> newValues = (List<SongInfo>)response;
			if (newValues == null || newValues.size() == 0)
			{
				owner.emptyView.showEmptyMessage(App.appContext.getString(R.string.no_songs));
			}
			// The empty message shows for null or empty pages. An empty but non-null list still
			// runs the update below, which marks paging as finished.
			if (newValues != null && owner.isAdded())
			{
				if (owner.songs.size() + newValues.size() > 0) owner.emptyView.hide();
				// This is the adapter's item count, which includes earlier ad rows, so it can
				// differ from songs.size().
				int positionStart = owner.recyclerView.getAdapter().getItemCount();
				int newSize = newValues.size();
				NativeAd nativeAd = AdManager.getNativeAd();
				// Each page of more than four songs gets at most one ad row, two rows past the
				// previous end. newSize counts that row so the insert notification covers it. For
				// example, with 42 existing rows and a 40-song page, the ad goes at 44 and 41 rows
				// are notified from 42.
				if (nativeAd != null && newValues.size() > 4)
				{
					int adPosition = positionStart + 2;
					owner.adapter.adItems.put(adPosition, new AdWrapperAdapter.AdItem(AdManager.createAdView(owner.getActivity(), nativeAd), adPosition));
					newSize++;
				}
				else if (newValues.size() > 4)
				{
					View adView = AdViewHolder.getAdView();
					// A freshly inflated view is used only when no ready ad view exists and a
					// feature is enabled.
					if (adView == null && LyricSettings.isAnyFeatureEnabled())
					{
						adView = NativeAdHelper.inflateAdView(owner._mActivity);
					}
					
					if (adView != null)
					{
						int adPosition = positionStart + 2;
						owner.adapter.adItems.put(adPosition, new AdWrapperAdapter.AdItem(adView, adPosition));
						newSize++;
					}
				}

				// Only a page of exactly 40 counts as full, so more may follow and the position
				// advances by one. A shorter page ends paging.
				if (newValues.size() == 40)
				{
					++owner.position;
					owner.pageFull = true;
				}
				else
				{
					owner.pageFull = false;
				}
					
				
				// Only the new page is shuffled; songs already in the list keep their order.
				Collections.shuffle(newValues);
				owner.songs.addAll(newValues);
				owner.recyclerView.getAdapter().notifyItemRangeInserted(positionStart, newSize);
				
				if (owner.pageFull)
				{
					// The paginator is built once, on the first full page, and starts loading when
					// two items remain.
					if (owner.loadMore == null && owner.recyclerView != null)
					{
						Paginate.Callbacks callback = owner.loadMoreCallback;
						RecyclerView recyclerView = owner.recyclerView;
						
						if (recyclerView.getAdapter() == null)
						{
							throw new IllegalStateException("Adapter needs to be set!");
						}
						else if (recyclerView.getLayoutManager() == null)
						{
							throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
						}
						else
						{
							LoadingListItemCreator strategy = LoadingListItemCreator.DEFAULT;
							
							owner.loadMore = Paginate.with(recyclerView, callback).setLoadingTriggerThreshold(2)
									.addLoadingListItem(true).setLoadingListItemCreator(strategy).build();
						}
					}
					
					if (owner.loadMore != null)
					{
						owner.loadMore.setHasMoreDataToLoad(true);
					}
					// isLoading is cleared in both branches. allLoaded records whether the last
					// page was short.
					owner.isLoading = false;
					owner.allLoaded = false;
				}
				else
				{
					if (owner.loadMore != null)
					{
						owner.loadMore.setHasMoreDataToLoad(false);
					}
					owner.isLoading = false;
					owner.allLoaded = true;
				}
			}
		}
	public SongListLoader (SongListFragment owner)
	{
		this.owner = owner;
	}
}
