/*
 * Shows the messages of one support query thread in a RecyclerView, each with message text, sender
 * name and date. A message whose userId matches the saved "userId" preference gets one name color
 * and every other message another, so the user's own messages stand out. Rows have no click
 * handling; the list given to the constructor is displayed as is.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.fca.model.QuerySingleModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QueryThreadAdapter extends RecyclerView.Adapter<QueryThreadAdapter.CustomViewHolder> {


    Activity activity;

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    ArrayList<QuerySingleModel.Support.Message> getsupportTypeModels;

    public QueryThreadAdapter(Activity queryActivity, ArrayList<QuerySingleModel.Support.Message> getsupportTypeModels) {
        this.activity = queryActivity;
        this.getsupportTypeModels = getsupportTypeModels;


    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.query_thread_item, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final QuerySingleModel.Support.Message supportTypes = getsupportTypeModels.get(position);
        holder.sugetion_type.setText(supportTypes.getMessage());

        // The match ignores case, and both branches set the same name text; only the color
        // differs.
        if (supportTypes.getUserId().equalsIgnoreCase(PreferenceConnector.getInstance(activity).loadSavedPreferences("userId", ""))) {
            holder.query_title.setText(supportTypes.getName());
            // Color for messages sent by the saved user.
            holder.query_title.setTextColor(Color.parseColor("#e67e22"));

        } else {
            holder.query_title.setText(supportTypes.getName());
            // Color for messages from anyone else.
            holder.query_title.setTextColor(Color.parseColor("#27ae60"));

        }

        // The created date must carry a four-digit fraction of seconds and is shown as yyyy-MM-dd
        // in the default time zone. On a parse failure the date text is cleared.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");
        try {
            Date date = currentDate.parse(supportTypes.getCreatedDate());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String gmtTime = sdf2.format(date);
            holder.date_txt.setText(gmtTime);
        } catch (Exception e) {
            holder.date_txt.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // One row per message, in list order.
        return getsupportTypeModels.size();
    }

    /**
     * Caches the row's three text views for reuse across bindings.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView sugetion_type, date_txt, query_title;


        public CustomViewHolder(View itemView) {
            super(itemView);
            sugetion_type = (TextView) itemView.findViewById(R.id.sugetion_type);
            date_txt = (TextView) itemView.findViewById(R.id.date_txt);
            query_title = (TextView) itemView.findViewById(R.id.query_title);


        }


    }
}
