/*
 * Shows a list of news entries fetched from the url given to newInstance, with pull-to-refresh and
 * up to three more pages loaded when the list is scrolled to its end. onCreateView reads the url
 * argument, finds the views, starts loadData and then wires the listeners in attachListener.
 * loadData replaces list and adapter with the first result. loadDataMore, started from the scroll
 * listener, merges a later page into that same list and asks the adapter to redraw. Tapping a row
 * opens ActivityNota with the entry's fields as Intent extras.
 */
package cl.selribex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cl.selribex.activities.ActivityNota;
import cl.selribex.adapter.NewsAdapter;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;
import cl.selribex.service.ServiceManager;

import java.util.List;

public class NewsDestacadoFragment extends Fragment {

    private ListView listView;

    private Activity activity;
    /**
     * Entries shown by the list. It stays null until the first successful loadData, and the scroll
     * listener checks for that before paging. loadDataMore appends to this same object.
     */
    private List<NewsModels> list;
    private NewsAdapter adapter;

    private RelativeLayout wrapperNoContent;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String url = "";
    /**
     * Last page number asked for by scrolling. loadData resets it to 1, and the scroll listener
     * raises it before each loadDataMore.
     */
    private int page = 1;

    /**
     * Putting url in the arguments Bundle lets onCreateView read it back, including when the
     * system recreates the fragment.
     */
    public static NewsDestacadoFragment newInstance(String url) {
        NewsDestacadoFragment fragment = new NewsDestacadoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that ServiceManager, NewsAdapter and the Intent in attachListener have a
        // Context. At this point it is the host activity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        // If there are no arguments, this throws; the exception is only printed and url keeps its
        // initial value.
        try {
            url = getArguments().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView = (ListView) rootView.findViewById(R.id.listview);
        wrapperNoContent = (RelativeLayout) rootView.findViewById(R.id.wrapper_no_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);

        // loadData runs before attachListener. The scroll listener does nothing while list is
        // null, so paging waits for the first result.
        loadData();
        attachListener();

        return rootView;
    }

    /**
     * Replaces the whole list and adapter with the first result for url. It runs at start and on
     * every swipe refresh, so paging starts again after page 1.
     */
    public void loadData() {
        page = 1;
        ServiceManager service = new ServiceManager(activity);
        service.getListNewsString(new ServiceManager.ServiceManagerHandler<NewsModels>() {
            @Override
            public void loaded(List<NewsModels> data) {
                super.loaded(data);
                // Both the progress view and the no-content view are hidden once any result
                // arrives, even an empty one.
                progressBar.setVisibility(View.GONE);
                wrapperNoContent.setVisibility(View.GONE);

                list = data;

                // A new adapter over the new list replaces the old one, so rows appended by an
                // earlier loadDataMore are dropped.
                adapter = new NewsAdapter(activity, R.layout.item_row_new, list);
                listView.setAdapter(adapter);

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(String error) {
                super.error(error);

                Log.e("error", "-> " + error);

                progressBar.setVisibility(View.GONE);
                // On failure the no-content view is shown, and list and adapter keep their earlier
                // values.
                wrapperNoContent.setVisibility(View.VISIBLE);

                swipeRefreshLayout.setRefreshing(false);
            }
        }, url);
    }

    /**
     * Fetches page `page`, as it is at this call, of url and appends entries whose ID is not listed
     * yet. It needs list and adapter, which are set together in loadData; the scroll guard checks
     * list != null first.
     */
    public void loadDataMore() {
        final int nextPage = page;
        // doInBackground only starts the request and returns at once; the results are handled in
        // the handler below.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ServiceManager service = new ServiceManager(activity);
                service.getListNewsPage(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                    @Override
                    public void loaded(List<NewsModels> data) {
                        super.loaded(data);

                        progressBar.setVisibility(View.GONE);
                        wrapperNoContent.setVisibility(View.GONE);

                        int limit_1 = data.size();
                        // limit_2 is read once, so each new entry is compared only with entries
                        // that were there before this page. With list [A, B] and data [B, C, C], B
                        // is skipped and both C entries are appended.
                        int limit_2 = list.size();

                        for (int i = 0; i < limit_1; i++) {
                            boolean flag = false;
                            for (int j = 0; j < limit_2; j++) {
                                // The match handles null IDs: two null IDs count as equal, and
                                // otherwise equals decides.
                                if (data.get(i).getID() == null ? list.get(j).getID() == null
                                        : data.get(i).getID().equals(list.get(j).getID())) {
                                    flag = true;
                                }
                            }

                            if (!flag) {
                                list.add(data.get(i));
                            }
                        }

                        // The ListView shows the appended rows only after this call.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void error(String error) {
                        super.error(error);

                        // Only the refresh indicator is stopped. page has already moved on, so
                        // scrolling does not ask for the failed page again.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, url, nextPage);

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void attachListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is taken from the adapter the ListView actually uses, so position i
                // matches the row that was tapped.
                ListAdapter listAdapter = listView.getAdapter();
                NewsModels itemNoticia = (NewsModels) listAdapter.getItem(i);

                Intent intent = new Intent(activity, ActivityNota.class);
                intent.putExtra("url", itemNoticia.getPostUrl());
                intent.putExtra("titulo", itemNoticia.getPostTitle());
                intent.putExtra("urlCorta", itemNoticia.getPostUrl());
                intent.putExtra("image", itemNoticia.getImages().getLarge());
                intent.putExtra("contenido", itemNoticia.getExtracto());
                intent.putExtra("html", itemNoticia.getContent());
                intent.putExtra("date", itemNoticia.getPostDate());
                // Concatenating with "" turns the value into a String; a null value becomes the
                // text "null".
                intent.putExtra("id", "" + itemNoticia.getID());
                intent.putExtra("autor", "" + itemNoticia.getAutorName());

                activity.startActivity(intent);
                // Called right after startActivity so that these animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.slide_left, R.anim.fade_out);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // This holds when the last row is visible. With 20 rows and 5 visible,
                    // firstVisibleItem is 15. page starts at 1 and goes up before each request, so
                    // pages 2, 3 and 4 are asked for; after that, page 4 fails the check. Nothing
                    // waits for a request to finish, so repeated callbacks at the bottom can each
                    // move page on, but each request keeps the page it was started for and the cap
                    // still limits this to three requests.
                    if (list != null && firstVisibleItem == totalItemCount - visibleItemCount && page <= 3) {
                        page++;

                        loadDataMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull loads the first result again and resets page.
                loadData();
            }
        });
    }
}
