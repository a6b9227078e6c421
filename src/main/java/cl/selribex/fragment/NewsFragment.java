/*
 * Shows a news list from the url argument, with pull-to-refresh and scroll paging. When the inicio
 * argument is true, it first builds the list from several featured feeds. onCreateView reads url
 * and inicio, finds the views, calls loadData and then attachListener. loadData either loads url
 * alone or chains four requests, merging each result into list by ID and setting the adapter at
 * the end. loadDataMore, started by the scroll listener, merges later pages of url into list. The
 * scroll listener and the callbacks share the fields load and page, which keep page requests to
 * one at a time.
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

public class NewsFragment extends Fragment {

    private ListView listView;

    private Activity activity;
    private List<NewsModels> list;
    private NewsAdapter adapter;

    private RelativeLayout wrapperNoContent;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String url = "";
    /**
     * Last page asked for by scrolling. loadData sets it to 0, and the scroll listener raises it
     * before each request, so the first page asked for by scrolling is 1.
     */
    private int page = 0;
    /**
     * Set false when a page request starts and true when a response arrives. The scroll listener
     * requires it to be true, so at most one page request is pending. It starts false, so there is
     * no paging until loadData's first request answers.
     */
    private boolean load = false;
    /**
     * Chooses the chained featured load in loadData. It is read from the arguments.
     */
    private boolean inicio = false;

    /**
     * Gives the same arguments as newInstance(url, false).
     */
    public static NewsFragment newInstance(String url) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("inicio", false);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static NewsFragment newInstance(String url, boolean inicio) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("inicio", inicio);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        try {
            // Without arguments, url keeps its initial value and inicio stays false.
            if (getArguments() != null) {
                url = getArguments().getString("url");
                inicio = getArguments().getBoolean("inicio");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView = (ListView) rootView.findViewById(R.id.listview);
        wrapperNoContent = (RelativeLayout) rootView.findViewById(R.id.wrapper_no_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);

        loadData();
        attachListener();

        return rootView;
    }

    /**
     * Replaces list and adapter. With inicio false, it makes one request to url. With inicio true,
     * it makes four requests in a chain, each started from the previous one's loaded callback:
     * super titular, gran titular, destacadas, and finally url. Each stage appends only the
     * entries whose ID is not in list yet. A failed stage shows the no-content view. Paging starts
     * again from page 1.
     */
    public void loadData() {
        // Paging restarts, so the next scroll to the end asks for page 1.
        page = 0;
        final ServiceManager service = new ServiceManager(activity);

        if (!inicio) {
            service.getListNewsString(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                @Override
                public void loaded(List<NewsModels> data) {
                    super.loaded(data);
                    // Allows scroll paging from now on; the error callback below sets it too.
                    load = true;
                    progressBar.setVisibility(View.GONE);
                    wrapperNoContent.setVisibility(View.GONE);

                    list = data;

                    adapter = new NewsAdapter(activity, R.layout.item_row_new, list);
                    listView.setAdapter(adapter);

                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    load = true;
                    progressBar.setVisibility(View.GONE);
                    wrapperNoContent.setVisibility(View.VISIBLE);

                    swipeRefreshLayout.setRefreshing(false);
                }
            }, url);
        } else {
            service.getListNewsSuperTitular(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                @Override
                public void loaded(List<NewsModels> data) {
                    super.loaded(data);
                    load = true;
                    progressBar.setVisibility(View.GONE);
                    wrapperNoContent.setVisibility(View.GONE);

                    // The first stage's result becomes the base list as it is. Later stages only
                    // add entries whose ID is not already in it.
                    list = data;

                    // The next request starts only inside this callback, so the stages run in a
                    // fixed order and each one sees the entries added before it.
                    service.getListNewsGranTitular(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                        @Override
                        public void loaded(List<NewsModels> data) {
                            super.loaded(data);

                            int limit_1 = data.size();
                            // limit_2 is read before the loop, so new entries are compared only
                            // with what list held before this stage. With list [A, B] and data [B,
                            // C], B is logged as repeated and C is appended, giving [A, B, C].
                            int limit_2 = list.size();

                            for (int i = 0; i < limit_1; i++) {
                                boolean flag = false;
                                for (int j = 0; j < limit_2; j++) {
                                    if (data.get(i).getID().equals(list.get(j).getID())) {
                                        flag = true;
                                    }
                                }

                                if (!flag) {
                                    list.add(data.get(i));
                                } else {
                                    Log.e("Repetido 1", "-> " + data.get(i).getID());
                                }
                            }

                            service.getListNewsNoticiasDestacadas(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                                @Override
                                public void loaded(List<NewsModels> data) {
                                    super.loaded(data);

                                    int limit_1 = data.size();
                                    int limit_2 = list.size();

                                    for (int i = 0; i < limit_1; i++) {
                                        boolean flag = false;
                                        for (int j = 0; j < limit_2; j++) {
                                            if (data.get(i).getID().equals(list.get(j).getID())) {
                                                flag = true;
                                            }
                                        }

                                        if (!flag) {
                                            list.add(data.get(i));
                                        } else {
                                            Log.e("Repetido 2", "-> " + data.get(i).getID());
                                        }
                                    }

                                    // This is the last stage: the regular url feed follows the
                                    // featured entries.
                                    service.getListNewsString(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                                        @Override
                                        public void loaded(List<NewsModels> data) {
                                            super.loaded(data);

                                            int limit_1 = data.size();
                                            // Read before the separator is added, so the separator
                                            // is not part of the ID comparison below.
                                            int limit_2 = list.size();

                                            // Marker entry placed between the featured entries and
                                            // the url entries; only its separator flag is set
                                            // here.
                                            NewsModels n = new NewsModels();
                                            n.setIs_separador(true);
                                            list.add(n);

                                            for (int i = 0; i < limit_1; i++) {
                                                boolean flag = false;
                                                for (int j = 0; j < limit_2; j++) {
                                                    if (data.get(i).getID().equals(list.get(j).getID())) {
                                                        flag = true;
                                                    }
                                                }

                                                if (!flag) {
                                                    list.add(data.get(i));
                                                } else {
                                                    Log.e("Repetido 3", "-> " + data.get(i).getPostTitle());
                                                }
                                            }

                                            // The adapter is set only after all four stages
                                            // succeed, and it uses the super titular row layout.
                                            // The progress view was already hidden by the first
                                            // stage.
                                            adapter = new NewsAdapter(activity, R.layout.item_row_new_super_titular, list);
                                            listView.setAdapter(adapter);

                                            swipeRefreshLayout.setRefreshing(false);
                                        }

                                        @Override
                                        public void error(String error) {
                                            super.error(error);
                                            // A failure at any stage shows the no-content view and
                                            // ends the chain; entries already merged stay in list,
                                            // but no new adapter is set.
                                            progressBar.setVisibility(View.GONE);
                                            wrapperNoContent.setVisibility(View.VISIBLE);

                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, url);
                                }

                                @Override
                                public void error(String error) {
                                    super.error(error);
                                    progressBar.setVisibility(View.GONE);
                                    wrapperNoContent.setVisibility(View.VISIBLE);

                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        }

                        @Override
                        public void error(String error) {
                            super.error(error);
                            progressBar.setVisibility(View.GONE);
                            wrapperNoContent.setVisibility(View.VISIBLE);

                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }

                @Override
                public void error(String error) {
                    super.error(error);
                    // Only the first stage's error sets load. The later stages run only after the
                    // first stage has already set it to true.
                    load = true;
                    progressBar.setVisibility(View.GONE);
                    wrapperNoContent.setVisibility(View.VISIBLE);

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    public void loadDataMore() {
        // Cleared on the calling thread before the task starts, so further scroll callbacks at the
        // bottom are ignored until this request answers.
        load = false;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                final ServiceManager service = new ServiceManager(activity);
                // page is read here, when the background task runs; load false keeps the scroll
                // listener from raising it in the meantime.
                service.getListNewsPage(new ServiceManager.ServiceManagerHandler<NewsModels>() {
                    @Override
                    public void loaded(List<NewsModels> data) {
                        super.loaded(data);

                        // Any exception in the merge is caught and logged. Entries appended before
                        // it stay in list, and notifyDataSetChanged is skipped. load was already
                        // set true, so paging continues.
                        try {
                            load = true;
                            progressBar.setVisibility(View.GONE);
                            wrapperNoContent.setVisibility(View.GONE);

                            int limit_1 = data.size();
                            int limit_2 = list.size();

                            for (int i = 0; i < limit_1; i++) {
                                boolean flag = false;
                                for (int j = 0; j < limit_2; j++) {
                                    if (data.get(i).getID().equals(list.get(j).getID())) {
                                        flag = true;
                                    }
                                }

                                if (!flag) {
                                    list.add(data.get(i));
                                } else {
                                    Log.e("Repetido", "-> " + data.get(i).getID());
                                }
                            }

                            // adapter can still be null when the inicio chain has not reached its
                            // last stage, because scroll paging is allowed once the first stage
                            // has answered.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            Log.e("error", e.getMessage());
                        }
                    }

                    @Override
                    public void error(String error) {
                        super.error(error);
                        // load is set again so scrolling can ask for the next page. page is not
                        // lowered, so the failed page is skipped.
                        load = true;

                        Log.e("error", "-> " + error);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, url, page);

                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void attachListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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
                intent.putExtra("id", "" + itemNoticia.getID());
                intent.putExtra("autor", "" + itemNoticia.getAutorName());
                // Like id and autor, this is built by concatenation, so a null value becomes the
                // text "null".
                intent.putExtra("rudo", "" + itemNoticia.getVideo_rudo_destacado());

                activity.startActivity(intent);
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
                    // This needs the last row visible, a loaded list, no page request pending and
                    // page at most 5. Starting from 0, it allows pages 1 to 6: page 5 passes the
                    // check and becomes 6, and then 6 fails it.
                    if (list != null && firstVisibleItem == totalItemCount - visibleItemCount && page <= 5 && load) {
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
                // A refresh repeats the load done at start, including the chain when inicio is
                // true, and sets page back to 0.
                loadData();
            }
        });
    }
}
