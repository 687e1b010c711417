/*
 * Lists the stored notifications from Notificationtable in a RecyclerView, or shows the no_query
 * text when there are none. The clear button hides the list and deletes every record. Both the
 * back button and the system back action go to MainTabActivity after resetting noti_count.
 */
package com.valmerix.fca.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmerix.fca.data.chat.NotificationModel;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.ui.adapters.NotifyAdapter;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {
    LinearLayout backBtn;
    @BindView(R.id.notiRecyclerView)
    RecyclerView notiRecyclerView;
    @BindView(R.id.no_query)
    TextView no_query;
    @BindView(R.id.clear)
    TextView clear;

    ArrayList<NotificationModel> notificationModels;
    NotifyAdapter notifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        notiRecyclerView.setLayoutManager(mLayoutManager);
        // backBtn is looked up by hand, not by ButterKnife, and sends its click through
        // onBackPressed, so it also resets the count.
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the visibility and the stored table change here; the adapter keeps the list
                // it already holds.
                notiRecyclerView.setVisibility(View.GONE);
                no_query.setVisibility(View.VISIBLE);
                Notificationtable.getInstance().deleteAllRecords();

            }
        });
        // The copy gives the adapter its own ArrayList of the chats read at creation time.
        notificationModels = new ArrayList<NotificationModel>(Notificationtable.getInstance().getChats());
        // Each stored message is logged at error level; getChats is queried again on every pass.
        for (int i = 0; i < notificationModels.size(); i++) {
            Log.e("getAllnoti", "getAllnoti" + Notificationtable.getInstance().getChats().get(i).getMessage());
        }
        notifyAdapter = new NotifyAdapter(this, notificationModels);
        notiRecyclerView.setAdapter(notifyAdapter);
// With no notifications, the list is hidden and the no_query text is shown in its place.
if (notificationModels.isEmpty()){
    notiRecyclerView.setVisibility(View.GONE);
    no_query.setVisibility(View.VISIBLE);
}else {
    notiRecyclerView.setVisibility(View.VISIBLE);
    no_query.setVisibility(View.GONE);

}
    }
    @Override
    public void onBackPressed(){
        // The default back behaviour is replaced: the unread count is reset to 0, MainTabActivity
        // is started and this screen is finished, without calling super.onBackPressed().
        PreferenceConnector.getInstance(NotificationActivity.this).savePreferences("noti_count", 0 );
        Intent intent = new Intent(NotificationActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();

    }
}
