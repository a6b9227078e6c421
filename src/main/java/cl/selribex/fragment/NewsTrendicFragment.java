/*
 * A news list screen that fetches items through ServiceManager.getListNewsTrendic, using a url and
 * a tag passed in as fragment arguments, and shows them with NewsAdapterDestacado. newInstance
 * stores the two strings in the argument bundle. onCreateView reads them back, looks up the views,
 * starts the first load and then wires the listeners, so every field is set before loadData or
 * attachListener touches it. Every load, whether the first one or a pull-to-refresh, hides the
 * progress bar and stops the refresh spinner. A successful load swaps in a new adapter, and a
 * failed one shows the no-content panel. Tapping a row opens ActivityNota with that item's fields
 * as extras.
 */
package cl.selribex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cl.selribex.activities.ActivityNota;
import cl.selribex.adapter.NewsAdapterDestacado;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;
import cl.selribex.service.ServiceManager;

import java.util.List;

public class NewsTrendicFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for ServiceManager and the adapter, and to start
     * ActivityNota.
     */
    private Activity activity;

    private ListView listView;
    private NewsAdapterDestacado adapter;
    private RelativeLayout wrapperNoContent;
    private ProgressBar progressBar;

    /**
     * These stay "" if reading the arguments fails, and are then passed to the service as they
     * are.
     */
    private String url = "";
    private String tag = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    public NewsTrendicFragment() {
    }

    /**
     * Putting url and tag in the arguments bundle, not in fields, lets them survive when the
     * system recreates the fragment through the empty constructor.
     */
    public static NewsTrendicFragment newInstance(String url, String tag) {
        NewsTrendicFragment fragment = new NewsTrendicFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("tag", tag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // getArguments() returns null when the fragment was built with the plain constructor. The
        // exception is caught and printed, and url and tag keep their earlier values.
        try {
            url = getArguments().getString("url");
            tag = getArguments().getString("tag");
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

    public void loadData()
    {

        final ServiceManager serviceManager = new ServiceManager(this.activity);
        serviceManager.getListNewsTrendic(new ServiceManager.ServiceManagerHandler<NewsModels>(){
            @Override
            public void loaded(List<NewsModels> response) {
                super.loaded(response);
                progressBar.setVisibility(View.GONE);
                wrapperNoContent.setVisibility(View.GONE);
                // Each success builds a fresh adapter over the returned list, so a refresh
                // replaces the rows rather than adding to them.
                adapter = new NewsAdapterDestacado(activity, R.layout.item_row_new, response);
                listView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void error(String error) {
                super.error(error);
                Log.e("error", "-> "+error);
                progressBar.setVisibility(View.GONE);
                // On failure the list keeps any adapter from an earlier successful load, and the
                // no-content panel is made visible.
                wrapperNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, url, tag);
    }
    public void attachListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is read at tap time, so position i indexes the list from the latest
                // successful load.
                ListAdapter adp = listView.getAdapter();
                NewsModels itemNoticia = (NewsModels) adp.getItem(i);
                Intent intent = new Intent(activity, ActivityNota.class);
                intent.putExtra("url", itemNoticia.getPostUrl());
                intent.putExtra("titulo", itemNoticia.getPostTitle());
                // Both "url" and "urlCorta" carry getPostUrl().
                intent.putExtra("urlCorta", itemNoticia.getPostUrl());
                // The item must have a non-null images object, or this line throws.
                intent.putExtra("image", itemNoticia.getImages().getLarge());
                intent.putExtra("contenido", itemNoticia.getExtracto());
                intent.putExtra("html", itemNoticia.getContent());
                intent.putExtra("date",itemNoticia.getPostDate());
                activity.startActivity(intent);
                // Called right after startActivity so that this transition uses these enter and
                // exit animations.
                activity.overridePendingTransition(R.anim.slide_left,R.anim.fade_out);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-sends the same request with the url and tag read in onCreateView.
                loadData();
            }
        });
    }
}
