/*
 * Search screen that switches between a suggestion list, a history list and the search results.
 * Each edit shows the suggestion ListView and schedules a SaveHistoryTask, cancelling the previous
 * one. A keyboard search or a tap on a suggestion or history row calls search, which stores the
 * keyword and passes it to one results page. With no LyricSettings feature enabled, results come
 * from a single LocalSongLoader child inside emptyView. Otherwise a tabbed ViewPager of engine
 * pages is used, and the shown tab is saved on destroy. The fragment is registered with EventBus
 * from initView until onDestroyView.
 */
package app.ui.songlist;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.androidnetworking.AndroidNetworking;
import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.utils.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.StringDecoder;
import app.ads.AdManager;
import app.ads.InterstitialController;
import app.ads.VungleManager;
import app.ads2.NativeAdHelper;
import app.device.SearchHistoryItem;
import app.lyric.ApiClient;
import app.lyric.LyricSettings;
import app.model.SuggestionRequestTag;
import app.music.ui.CursorListAdapter;
import app.music.ui.EnginePagerAdapter;
import app.music.ui.SearchHistoryAdapter;
import app.player.SearchHistoryChangedEvent;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import task.BackgroundTask;
import task.ThreadUtils;
import app.ui.home.BaseMainFragment;

public class SearchFragment extends BaseMainFragment
{
    public static final String TAG = SearchFragment.class.getSimpleName();
    public EditText searchInput;
    public SongListFragment resultFragment;
    /**
     * RecyclerView showing historyItems with a clear-history footer. ClearHistoryCallback and
     * updateSearchHistory hide it when that history is empty.
     */
    public RecyclerView resultList;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * ListView fed by historyAdapter, whose cursor SaveHistoryTask replaces with rows of the
     * suggestion table.
     */
    public ListView historyList;
    /**
     * Shared with the adapter behind resultList and cleared in place by ClearHistoryCallback, so
     * it has to stay the same list object.
     */
    public ArrayList<SearchHistoryItem> historyItems = new ArrayList<>();
    public CursorListAdapter historyAdapter;
    public EnginePagerAdapter pagerAdapter;
    public String keyword;
    public View emptyView;
    public InterstitialController adHelper;
    public BackgroundTask<ArrayList<SearchHistoryItem>> historyTask;


    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(_mActivity).inflate(R.layout.fragment_search, null);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.pager);
        tabLayout = rootView.findViewById(R.id.tab);
        emptyView = rootView.findViewById(R.id.empty_view);
        rootView.findViewById(R.id.clear_btn).setOnClickListener(new ClearInputClickListener(this));
        historyList = rootView.findViewById(R.id.history_list);
        // Starts with no cursor; rows appear once SaveHistoryTask delivers one.
        historyAdapter = new CursorListAdapter(App.appContext, R.layout.listitem_history,
                null, new String[]{StringDecoder.decode("")}, new int[]{R.id.list_item_text}, 0);
        // Reads the keyword from the tapped row's text view rather than from the cursor.
        historyAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TextView tv_name = view.findViewById(R.id.list_item_text);
                    searchInput.setText(tv_name.getText().toString());
                    search(tv_name.getText().toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        historyList.setAdapter(historyAdapter);
        searchInput = rootView.findViewById(R.id.filter_edit);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchInput.getText().toString());
                }
                // Returning false lets the editor's default action handling still run.
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                StringDecoder.decode("");
                charSequence.toString();
                // Any edit hides results and history, shows the suggestion list and starts a
                // lookup for the new text, even when that text is empty.
                resultList.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
                loadSuggestions(charSequence.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        boolean enabled = LyricSettings.isAnyFeatureEnabled();
        if (!enabled) {
            // Without features, a single LocalSongLoader page is placed inside emptyView, which
            // search makes visible.
            resultFragment = SongListFragment.createFragmentByClass(LocalSongLoader.class);
            androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.empty_view, resultFragment, null);
            transaction.commit();
        } else {
            // only the page shown is resumed, so a page swiped to takes up the keyword in its onResume
            pagerAdapter = new EnginePagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(pagerAdapter);
            // Keeps every page alive, so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            tabLayout.setupWithViewPager(viewPager);
            try {
                // Restores a saved tab index; any failure is swallowed and the pager stays on its
                // current tab.
                viewPager.setCurrentItem(App.musicPreferences.getInt(StringDecoder.decode(""), 0));
            } catch (Throwable e) {
                e.getMessage();
            }
        }

        resultList = rootView.findViewById(R.id.list);
        resultList.setLayoutManager(new WrapContentLinearLayoutManager(App.appContext));
        resultList.setHasFixedSize(true);
        SearchHistoryAdapter itemAdapter = new SearchHistoryAdapter(_mActivity, R.layout.listitem_search_result, historyItems, resultList);
        itemAdapter.itemClickListener = new HistoryClickListener(this);
        HeaderAndFooterWrapper adapter = new HeaderAndFooterWrapper(itemAdapter);
        View footer = LayoutInflater.from(_mActivity).inflate(R.layout.footer_clean_history, resultList, false);
        footer.setOnClickListener(new ClearDialogClickListener(this));
        resultList.setAdapter(adapter);
        historyTask = new LoadSongsTask(this, adapter, footer);
        ThreadUtils.execute(historyTask);

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        // An interstitial and a default ad are loaded only when AdManager is not ready yet.
        if (!AdManager.isReady()) {
            adHelper = new InterstitialController();
            adHelper.load(_mActivity);
            VungleManager.loadDefaultAd();
        }
    }

    /**
     * Hides the soft keyboard from the focused view. It does nothing when the fragment has no
     * activity or no view has focus.
     */
    public void hideKeyboard() {
        Activity activity = this._mActivity;
        if (activity != null) {
            try {
                View focusView = activity.getCurrentFocus();
                if (focusView != null) {
                    final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
                    inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Always returns false and always hides the keyboard. The keyword field is set even for empty
     * input, but saving and searching happen only for non-empty text while the fragment is added
     * and its views exist.
     */
    public boolean search(String keyword) {
        this.keyword = keyword;
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword) && isAdded() && resultList != null) {
            saveKeyword(keyword);
            historyList.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            boolean enabled = LyricSettings.isAnyFeatureEnabled();
            if (enabled) {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                // Only the page currently shown is searched here.
                if (pagerAdapter != null) {
                    int pos = viewPager.getCurrentItem();
                    try {
                        // A page that does not exist yet gives null or throws, and both cases
                        // leave the search undone for that page.
                        SongListFragment fragment = pagerAdapter.fragments.get(pos);
                        if (fragment != null) {
                            fragment.search(keyword);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                if (resultFragment != null) {
                    resultFragment.search(keyword);
                }
            }
        }
        hideKeyboard();
        return false;
    }

    /**
     * Last posted suggestion lookup, kept so the next edit or onDestroyView can remove it from the
     * handler.
     */
    public Runnable suggestionTask;
    private void loadSuggestions(String keyword) {
        // drop the pending lookup and cancel its request before starting a new one
        if (suggestionTask != null) {
            // Removing only stops a task that has not run yet; a running one is stopped by
            // cancelling its tagged request.
            ThreadUtils.handler().removeCallbacks(suggestionTask);
            AndroidNetworking.cancel(SuggestionRequestTag.class.getName());
        }
        suggestionTask = new SaveHistoryTask(this, keyword);
        ThreadUtils.handler().post(suggestionTask);
    }

    private void saveKeyword(String keyword) {
        // Each search posts a new task; SaveKeywordTask itself handles a keyword that is already
        // stored.
        ThreadUtils.handler().post(new SaveKeywordTask(this, keyword));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            // Stores the shown tab index in preferences. Only the tabbed layout has a pager
            // adapter.
            App.musicPreferences.edit().putInt(StringDecoder.decode(""), viewPager.getCurrentItem()).apply();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (historyAdapter != null) {
            // Passing null makes the adapter drop its hold on the suggestion cursor before the
            // views go.
            historyAdapter.changeCursor(null);
        }
        // Same cancellation as in loadSuggestions, so no pending lookup runs against this
        // destroyed view.
        if (suggestionTask != null) {
            ThreadUtils.handler().removeCallbacks(suggestionTask);
            AndroidNetworking.cancel(SuggestionRequestTag.class.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean enabled = LyricSettings.isAnyFeatureEnabled();
        if (enabled) {
            // Native ads are refreshed only when the tabbed, feature-enabled layout is in use.
            NativeAdHelper.refreshAds();
        }
    }

    /**
     * Runs on an EventBus background thread, so the history is read there and only the visibility
     * change is posted to the UI thread. This handler only ever hides resultList, and only when
     * the history is null or empty.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateSearchHistory(final SearchHistoryChangedEvent event) {
        final ArrayList<?> history = ApiClient.getSearchHistory();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (history == null || history.size() == 0) {
                    if (resultList != null) resultList.setVisibility(View.GONE);
                }
            }
        });

    }
}
