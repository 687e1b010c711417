/*
 * Shows the messages of one support query and posts new comments to it. onCreate reads the support
 * id, title and type extras set by QueryActivity, then queues a GET for that id, and the messages
 * arrive in onEvent(QuerySingleModel). Submitting a comment POSTs the support id, the trimmed text
 * and the saved userId. A String event then clears the box and shows a success dialog. Events
 * reach the activity only while it is resumed, and both back and an OK dialog click start a new
 * QueryActivity before finishing this one.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.QuerySingleModel;
import com.valmerix.fca.ui.adapters.QueryThreadAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QueryThreadActivity extends AppCompatActivity  {


     @BindView(R.id.queryRecyclerView)
    RecyclerView queryRecyclerView;
     @BindView(R.id.coment_edittxt)
     EditText coment_edittxt;
      @BindView(R.id.no_query)
      TextView no_query;
      @BindView(R.id.title)
      TextView title;
     @BindView(R.id.type)
     TextView type;
     @BindView(R.id.submit_comm)
     Button submit_comm;

    ArrayList<QuerySingleModel.Support.Message> getsupportTypeModels;
    QueryThreadAdapter queryThreadAdapter;
    String support_id,support_title,support_type;

    @OnClick(R.id.backBtn)
    void onBackbtn()
    {
       onBackPressed();
    }

    @OnClick(R.id.submit_comm)
    void onSubmit_commbtn()
    {
        // The check uses the untrimmed length, so text made only of spaces passes here and is then
        // sent trimmed by getValue.
        if (coment_edittxt.getText().toString().length()>0) {
           UpdateComment();
        }else
        {
            Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.enter_comment),getString(R.string.ok),QueryThreadActivity.this);
        }

     }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_threead);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        queryRecyclerView.setLayoutManager(mLayoutManager);
        // Any failure while reading the extras is ignored. The header then stays unset, and the
        // fetch below still runs with whatever support_id was read, which can be null.
        try
        {
            support_id = getIntent().getExtras().getString("support_id");
            support_title = getIntent().getExtras().getString("support_title");
            support_type = getIntent().getExtras().getString("support_type");
            title.setText(support_title);
            type.setText(support_type);
        }catch(Exception e)
        {}
        getAllquery();
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void getAllquery()
    {
        // Fetches one support record by appending support_id to GET_SUPPORT_BY_ID, with
        // "get_support_by_id_api" as both name and queue tag.
        GetWebService getWebService = new GetWebService(URLs.GET_SUPPORT_BY_ID + support_id,this,"get_support_by_id_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "get_support_by_id_api");

    }


    /**
     * Only a "success" status in any case updates the screen, and getSupports() must be non-null
     * for its messages to be copied. Each response builds a fresh list and adapter, and an empty
     * thread shows no_query in place of the list.
     */
    public void onEvent(QuerySingleModel querySingleModel) {
        if(querySingleModel.getStatus().equalsIgnoreCase("success")) {
            getsupportTypeModels = new ArrayList<>(querySingleModel.getSupports().getMessages());
            queryThreadAdapter = new QueryThreadAdapter(QueryThreadActivity.this,getsupportTypeModels);
            queryRecyclerView.setAdapter(queryThreadAdapter);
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



    @Override
    public void onBackPressed() {
        // Back does not return to an earlier entry in the task. QueryActivity finished itself when
        // it opened this thread, so back starts it anew with no transition animation.
        Intent intent = new Intent(QueryThreadActivity.this, QueryActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }


    public void UpdateComment()
    {
        PostWebservice postWebservice = new PostWebservice(URLs.SUPPORT_MESSAGE, getValue(),QueryThreadActivity.this,"support_mssage_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "support_mssage_api");
    }

    public Map<String, String> getValue()
    {
        // Form fields for the SUPPORT_MESSAGE POST. The message is trimmed, and userId comes from
        // the saved preferences.
        Map<String, String> params = new HashMap<>();
        params.put("supportId",support_id);
        params.put("message",coment_edittxt.getText().toString().trim());
        params.put("userId",PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        return params;
    }

    /**
     * Receives any String posted on the default bus while this activity is resumed, not only the
     * reply to UpdateComment. Each such String clears the comment box.
     */
    public void onEvent(String msg) {
           coment_edittxt.setText("");
        Utils.showSuccessErrorMessage(getString(R.string.success),getString(R.string.message_sent_successfully),getString(R.string.ok),QueryThreadActivity.this);

     }


    public void onEvent(DialogModel model) {

        // Only a click whose label equals the localized ok string leaves the screen, and it starts
        // a fresh QueryActivity.
        if(model.getClickedOn().equalsIgnoreCase(getString(R.string.ok)))
        {
            Intent intent = new Intent(QueryThreadActivity.this, QueryActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
