package com.valmerix.fca.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.model.RestrListChekModel;
import com.valmerix.fca.ui.adapters.RestoffercheckinAdapter;
import com.food.delivery.R;

import java.util.ArrayList;

/**
 * The courier check-in offers this user was pushed, as stored in RestListingTable. "View" on a row
 * opens the restaurants of that check-in, "discard" deletes it. The list is read on every resume,
 * so the adapter's restart after a discard (single top) shows it without the deleted row.
 */
public class RestrauntOfferChkinsActivity extends AppCompatActivity {

    @BindView(R.id.offerRecyclerView)
    RecyclerView offerRecyclerView;
    @BindView(R.id.no_offer)
    TextView no_offer;

    @OnClick(R.id.backBtn)
    void onBackbtn() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_checkins);
        ButterKnife.bind(this);
        offerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<RestrListChekModel> offers = RestListingTable.getInstance().getChats();
        offerRecyclerView.setAdapter(new RestoffercheckinAdapter(this, offers));
        no_offer.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
