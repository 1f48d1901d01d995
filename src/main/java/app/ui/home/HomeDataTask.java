/*
 * Builds the home screen's list of sections on a background thread and hands it to the fragment
 * afterwards. doInBackground requests a locale-dependent JSON feed, turns its item array and up to
 * three single entries into sections, then appends three paged sections from HomeDataSource; any
 * exception in that phase discards every section built so far. If nothing was built, it falls back
 * to two fixed sections plus an optional one scraped from an HTML page. onPostExecute schedules
 * the refresh spinner to stop, deep-copies the list through Java serialization and swaps it into
 * the fragment's list before notifying the adapter.
 */
package app.ui.home;

import android.util.Pair;

import app.StringDecoder;
import app.device.RotatingCoverUrls;
import app.lyric.ApiClient;
import app.lyric.HomeDataSource;
import app.model.HomeSection;

import com.selvovio.musicplayer.App;
import com.selvovio.musicplayer.R;
import com.selvovio.musicplayer.bean.HomeModel;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ANResponse;
import task.BackgroundTask;
import task.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class HomeDataTask extends BackgroundTask {

    /**
     * Only onPostExecute reads this, to reach the refresh layout, the section list and the
     * recycler view; doInBackground never touches it.
     */
    public final HomeDataFragment fragment;

    public HomeDataTask(HomeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        // The request is assembled from decoded segments around the default locale's language and
        // country, both lower-cased, so the feed varies with the device locale.
        String json = HomeDataSource.requestJson(StringDecoder.decode("") + Locale.getDefault().getLanguage().toLowerCase() + StringDecoder.decode("") + Locale.getDefault().getCountry().toLowerCase() + StringDecoder.decode(""));

        // Stays null until parsing reaches the list creation; any throw inside the try resets it
        // to null so the fallback below runs.
        ArrayList<HomeModel> homeModels = null;
        try {
            // getJSONObject throws when this key is absent, which abandons every section, whereas
            // the opt lookups below just return null and skip their own section.
            JSONObject data = new JSONObject(json).getJSONObject(StringDecoder.decode(""));
            JSONArray itemArray = data.optJSONArray(StringDecoder.decode(""));
            homeModels = new ArrayList<>();
            if (itemArray != null) {
                // Every entry of the array goes into one type 2 section; an empty array still adds
                // that section with an empty list, and an entry missing any of the three fields
                // makes getString throw and discards the whole result.
                HomeModel homeModel = new HomeModel();
                homeModel.type = 2;
                homeModel.list = new ArrayList<>();
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject item = itemArray.getJSONObject(i);
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.id = item.getString(StringDecoder.decode(""));
                    model.name = item.getString(StringDecoder.decode(""));
                    model.thumbnails = item.getString(StringDecoder.decode(""));
                    homeModel.list.add(model);
                }
                homeModels.add(homeModel);
            }
            JSONObject firstEntry = data.optJSONObject(StringDecoder.decode(""));
            JSONObject secondEntry = data.optJSONObject(StringDecoder.decode(""));
            JSONObject thirdEntry = data.optJSONObject(StringDecoder.decode(""));
            // The type 11 section is added only when at least one of the three entries exists, and
            // it holds one to three models in first, second, third order.
            if (firstEntry != null || secondEntry != null || thirdEntry != null) {
                HomeModel homeModel = new HomeModel();
                homeModel.list = new ArrayList<>();
                homeModel.type = 11;
                {
                    if (firstEntry != null) {
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.name = firstEntry.getString(StringDecoder.decode(""));
                        model.id = firstEntry.getString(StringDecoder.decode(""));
                        model.thumbnails = firstEntry.getString(StringDecoder.decode(""));
                        homeModel.list.add(model);
                    }
                    if (secondEntry != null) {
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.name = secondEntry.getString(StringDecoder.decode(""));
                        model.id = secondEntry.getString(StringDecoder.decode(""));
                        model.thumbnails = secondEntry.getString(StringDecoder.decode(""));
                        homeModel.list.add(model);
                    }
                    if (thirdEntry != null) {
                        HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                        model.name = thirdEntry.getString(StringDecoder.decode(""));
                        model.id = thirdEntry.getString(StringDecoder.decode(""));
                        model.thumbnails = thirdEntry.getString(StringDecoder.decode(""));
                        homeModel.list.add(model);
                    }
                }
                homeModels.add(homeModel);
            }
            // The section is skipped when the pair or its list is null; only the list half of the
            // pair is used here. Each result maps title to id, description to name, image to
            // thumbnails and its items to songInfoList.
            Pair<Integer, ArrayList<HomeSection>> continuation = HomeDataSource.loadSheetPage(20, 0);
            if (continuation != null && continuation.second != null) {
                HomeModel homeModel = new HomeModel();
                homeModel.list = new ArrayList<>();
                homeModel.type = 12;
                homeModel.name = App.appContext.getString(R.string.title_video);
                for (HomeSection video : continuation.second) {
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.thumbnails = video.imageUrl;
                    model.name = video.description;
                    model.id = video.title;
                    model.songInfoList = video.items;
                    homeModel.list.add(model);
                }
                homeModels.add(homeModel);
            }
            // Keeps at most six entries: count is raised before the check, so with ten results the
            // loop adds items one to six and breaks right after the sixth. Only image and
            // description are copied, leaving id unset.
            continuation = HomeDataSource.loadCompactPage(6, 0);
            if (continuation != null && continuation.second != null) {
                HomeModel homeModel = new HomeModel();
                homeModel.list = new ArrayList<>();
                homeModel.type = 3;
                homeModel.name = App.appContext.getString(R.string.title_trending_songs);
                int count = 0;
                for (HomeSection video : continuation.second) {
                    count++;
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.thumbnails = video.imageUrl;
                    model.name = video.description;
                    homeModel.list.add(model);
                    if (count == 6) break;
                }
                homeModels.add(homeModel);
            }
            // Same cap of six as the songs section, but title is also copied into id.
            continuation = HomeDataSource.loadSheetPageSimple(20, 0);
            if (continuation != null && continuation.second != null) {
                HomeModel homeModel = new HomeModel();
                homeModel.list = new ArrayList<>();
                homeModel.type = 6;
                homeModel.name = App.appContext.getString(R.string.title_trending_albums);
                int count = 0;
                for (HomeSection video : continuation.second) {
                    count++;
                    HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                    model.thumbnails = video.imageUrl;
                    model.name = video.description;
                    model.id = video.title;
                    homeModel.list.add(model);
                    if (count == 6) break;
                }
                homeModels.add(homeModel);
            }
        } catch (Throwable ignored) {
            ignored.getMessage();
            // Nulling here means a failure in a late step, such as the albums page, also drops the
            // sections already built earlier in the try.
            homeModels = null;
        }
        // Reached when parsing threw or when none of the optional parts were present; a present
        // but empty item array alone already prevents the fallback.
        if (homeModels == null || homeModels.size() == 0) {
            homeModels = new ArrayList<>();
            HomeModel homeModel = new HomeModel();
            // The type 13 section holds three fixed models whose four fields all come from decoded
            // constants.
            homeModel.type = 13;
            homeModel.list = new ArrayList<>();
            {
                HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                model.thumbnails = StringDecoder.decode("");
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = StringDecoder.decode("");
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = StringDecoder.decode("");
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
            }
            homeModels.add(homeModel);
            homeModel = new HomeModel();
            // The type 14 section holds twelve models; RotatingCoverUrls.nextUrl() is called once
            // per model, in order, for the thumbnails while the other fields are constants.
            homeModel.type = 14;
            homeModel.name = App.appContext.getString(R.string.title_trending_albums);
            homeModel.list = new ArrayList<>();
            {
                HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
                model = new HomeModel.HomeDataModel();

                model.thumbnails = RotatingCoverUrls.nextUrl();
                model.name = StringDecoder.decode("");
                model.url = StringDecoder.decode("");
                model.id = StringDecoder.decode("");
                homeModel.list.add(model);
            }
            homeModels.add(homeModel);
            // Reset to null so the check below adds a scraped section only when the request
            // succeeded and the parse block completed.
            homeModel = null;
            try {
                String pageUrl = StringDecoder.decode("");
                // A synchronous GET with a single header, executed directly on this background
                // thread via execute() rather than queued.
                ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(pageUrl);
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
                ANResponse response = new ANRequest<>(builder).execute();
                if (response.isSuccessful()) {
                    String pageBody = (String) response.body;
                    Element document = ApiClient.parseHtml(pageBody);
                    // The first selection supplies the names, one model per matched element, in
                    // document order.
                    ArrayList<Element> elements = document.select(StringDecoder.decode(""));
                    // Only published once fully built, so a failed parse leaves it out
                    HomeModel pageModel = new HomeModel();
                    pageModel.list = new ArrayList<>();
                    pageModel.type = 15;
                    pageModel.name = App.appContext.getString(R.string.title_trending_songs);
                    {
                        for (int i = 0; i < elements.size(); i++) {
                            String text = elements.get(i).text();
                            HomeModel.HomeDataModel model = new HomeModel.HomeDataModel();
                            model.name = text;
                            pageModel.list.add(model);
                        }
                        // The second selection fills thumbnails by index into the models already
                        // created; if it matches more elements than the first, list.get throws,
                        // the catch swallows it and the section is left out.
                        elements = document.select(StringDecoder.decode(""));
                        for (int i = 0; i < elements.size(); i++) {
                            HomeModel.HomeDataModel model = pageModel.list.get(i);
                            // The thumbnail is the last piece of the attribute after splitting,
                            // with spaces removed; pieces [x, y z] store yz.
                            String[] parts = elements.get(i).attr(StringDecoder.decode("")).split(StringDecoder.decode(""));
                            model.thumbnails = parts[parts.length - 1].replace(" ", "");
                        }
                    }
                    homeModel = pageModel;
                }
            } catch (Throwable ignored) {
                ignored.getMessage();
            }
            // A page whose first selection matched nothing leaves an empty list, so no section is
            // added for it.
            if (homeModel != null && homeModel.list != null && homeModel.list.size() > 0) {
                homeModels.add(homeModel);
            }
        }
        // Never null or empty: either the parsed sections or the fallback, which always contains
        // the type 13 and type 14 sections.
        return homeModels;
    }

    @Override
    public void onPostExecute(Object result) {
        ArrayList<HomeModel> homeModels = (ArrayList<HomeModel>) result;
        // If a pull-to-refresh is showing, RefreshStopper is posted to the activity 500 ms later,
        // whether or not new data follows.
        if (this.fragment.swipeRefreshLayout.isRefreshing()) {
            ThreadUtils.postDelayed(this.fragment._mActivity, new RefreshStopper(this), 500L);
        }
        // Leaves the fragment's current sections in place instead of clearing them when there is
        // nothing to show.
        if (homeModels == null || homeModels.size() == 0) {
            return;
        }
        try {
            // Deep copy through serialization before handing the list to the adapter
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            // Every object reachable from the list must be Serializable; otherwise writeObject
            // throws and, since clear comes later, the fragment keeps its old sections.
            out.writeObject(homeModels);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bis);
            List<HomeModel> copy = (List<HomeModel>) in.readObject();
            // The contents are replaced in place, so the fragment keeps the same list object, and
            // notifyDataSetChanged then redraws every row.
            this.fragment.homeModels.clear();
            this.fragment.homeModels.addAll(copy);
            this.fragment.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }
}
