/*
 * Lists the saved user's support queries and leads either to a new query or to one query's thread.
 * onCreate binds the views and at once queues a GET for the saved userId. The list is filled only
 * when onEvent(QueryModel) arrives on the default EventBus, and the activity listens there only
 * between onResume and onPause. A QueryModel.Supports event starts QueryThreadActivity with the
 * id, type and title extras that QueryThreadActivity reads back, and the add button opens
 * HelpSupportActivity. Both paths finish this activity, so coming back from a thread starts a
 * fresh instance that fetches again.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.QueryModel;
import com.valmerix.fca.ui.adapters.QueryAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.GetWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class QueryActivity extends AppCompatActivity {


    @BindView(R.id.queryRecyclerView)
    RecyclerView queryRecyclerView;
    @BindView(R.id.no_query)
    TextView no_query;

    ArrayList<QueryModel.Supports> getsupportTypeModels;
    QueryAdapter queryAdapter;


    @OnClick(R.id.backBtn)
    void onBackbtn()
    {
       onBackPressed();
    }
    @OnClick(R.id.add_query)
    void onadd_query()
    {
        Intent intent = new Intent(QueryActivity.this, HelpSupportActivity.class);
        intent.putExtra("from","query");
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queries);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        queryRecyclerView.setLayoutManager(mLayoutManager);
        getAllquery();

    }

    public void getAllquery()
    {
        // Appends the saved userId preference straight onto GET_QUERY. "get_query_api" serves both
        // as the web-service name and as the request-queue tag.
        GetWebService getWebService = new GetWebService(URLs.GET_QUERY + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""),this,"get_query_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "get_query_api");

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }


    /**
     * Acts only on a status of "success" in any case; any other status leaves the screen as it
     * was. Each response copies the supports into a new list and sets a new adapter. An empty
     * result swaps the RecyclerView for the no_query text, and a non-empty one swaps them back.
     */
    public void onEvent(QueryModel queryModel) {
        if(queryModel.getStatus().equalsIgnoreCase("success")) {
            getsupportTypeModels = new ArrayList<>(queryModel.getsupports());
            queryAdapter = new QueryAdapter(QueryActivity.this,getsupportTypeModels);
            queryRecyclerView.setAdapter(queryAdapter);
            if (getsupportTypeModels.isEmpty())
            {
                queryRecyclerView.setVisibility(View.GONE);
                no_query.setVisibility(View.VISIBLE);
            }else
            {
                queryRecyclerView.setVisibility(View.VISIBLE);
                no_query.setVisibility(View.GONE);
            }
           }
    }


    /**
     * Opens the tapped query's thread. Because this activity finishes here, QueryThreadActivity's
     * back handling has to start it again.
     */
    public void onEvent(QueryModel.Supports suport)
    {
        Intent intent = new Intent(QueryActivity.this, QueryThreadActivity.class);
        intent.putExtra("support_id",suport.get_id());
        intent.putExtra("support_type",suport.getType());
        intent.putExtra("support_title",suport.getTitle());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
