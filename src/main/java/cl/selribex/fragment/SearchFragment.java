/*
 * A screen of search results for a tag passed in as a fragment argument, fetched through
 * ServiceManager.search and shown with NewsAdapter. newInstance stores the tag, and onCreateView
 * reads it, looks up the views, runs the first search and wires the listeners, in that order.
 * There are two loadData methods with the same callbacks: the no-argument one searches the stored
 * tag, and loadData(String) searches a given tag without storing it. Pull-to-refresh calls the
 * no-argument one. Each response hides the progress bar and stops the refresh spinner. A success
 * replaces the adapter, and a failure shows the no-content panel.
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
import cl.selribex.adapter.NewsAdapter;
import cl.selribex.biobio.R;
import cl.selribex.models.NewsModels;
import cl.selribex.service.ServiceManager;

import java.util.List;

public class SearchFragment extends Fragment {
    /**
     * Set in onAttach and used as the Context for ServiceManager and NewsAdapter, and to start
     * ActivityNota.
     */
    private Activity activity;

    private ListView listView;
    private NewsAdapter adapter;
    private RelativeLayout wrapperNoContent;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The search term. It stays "" if the arguments can't be read.
     */
    private String tag = "";

    public SearchFragment() {
    }
    /**
     * Storing the tag in the arguments bundle lets it survive when the fragment is recreated
     * through the empty constructor.
     */
    public static SearchFragment newInstance( String tag) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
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
        try {
            // A fragment built with the plain constructor has null arguments. The exception is
            // printed, and the tag keeps its earlier value.
            tag = getArguments().getString("tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView = (ListView) rootView.findViewById(R.id.listview);
        wrapperNoContent = (RelativeLayout) rootView.findViewById(R.id.wrapper_no_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        // Both loadData and attachListener rely on the view fields assigned just above.
        loadData();
        attachListener();
        return rootView;
    }

    public void loadData()
    {
        final ServiceManager serviceManager = new ServiceManager(this.activity);
        serviceManager.search(new ServiceManager.ServiceManagerHandler<NewsModels>(){
            @Override
            public void loaded(List<NewsModels> response) {
                super.loaded(response);
                // The progress bar is only ever hidden and never shown again, so it is seen only
                // until the first response arrives.
                progressBar.setVisibility(View.GONE);
                wrapperNoContent.setVisibility(View.GONE);
                // A new adapter over the response replaces whatever the list was showing.
                adapter = new NewsAdapter(activity, R.layout.item_row_new, response);
                listView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void error(String error) {
                super.error(error);
                Log.e("error", "-> "+error);
                progressBar.setVisibility(View.GONE);
                // After a failure the list keeps the rows from the last successful search, and the
                // no-content panel becomes visible.
                wrapperNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, tag);
    }

    /**
     * The parameter shadows the field, and the field is not updated. For example, if the fragment
     * was created with "lluvia", loadData("sismo") shows results for "sismo", but a later
     * pull-to-refresh calls loadData() and shows results for "lluvia" again.
     */
    public void loadData(String tag)
    {
        final ServiceManager serviceManager = new ServiceManager(this.activity);
        serviceManager.search(new ServiceManager.ServiceManagerHandler<NewsModels>(){
            @Override
            public void loaded(List<NewsModels> response) {
                super.loaded(response);
                progressBar.setVisibility(View.GONE);
                wrapperNoContent.setVisibility(View.GONE);
                adapter = new NewsAdapter(activity, R.layout.item_row_new, response);
                listView.setAdapter(adapter);
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void error(String error) {
                super.error(error);
                Log.e("error", "-> "+error);
                progressBar.setVisibility(View.GONE);
                wrapperNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        }, tag);
    }


    public void attachListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The adapter is read when the row is tapped, so i indexes the results from whichever
            // search finished last.
            ListAdapter adp = listView.getAdapter();
            NewsModels itemNoticia = (NewsModels) adp.getItem(i);
            Intent intent = new Intent(activity, ActivityNota.class);
            intent.putExtra("url", itemNoticia.getPostUrl());
            intent.putExtra("titulo", itemNoticia.getPostTitle());
            // "urlCorta" gets the same getPostUrl() value as "url".
            intent.putExtra("urlCorta", itemNoticia.getPostUrl());
            // The item must have a non-null images object, or this line throws.
            intent.putExtra("image", itemNoticia.getImages().getLarge());
            intent.putExtra("contenido", itemNoticia.getExtracto());
            intent.putExtra("html", itemNoticia.getContent());
            intent.putExtra("date",itemNoticia.getPostDate());
            activity.startActivity(intent);
            // Applied right after startActivity so that this transition uses these animations.
            activity.overridePendingTransition(R.anim.slide_left,R.anim.fade_out);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the stored tag, not any tag given to loadData(String).
                loadData();
            }
        });
    }
}
