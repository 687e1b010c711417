/*
 * Lists support queries in a RecyclerView, showing each one's type, title and creation date.
 * Tapping a row posts that query's Supports object on the default EventBus, where a subscriber
 * opens or handles it. The list given to the constructor is the one displayed.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.QueryModel;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.CustomViewHolder> {


    Activity activity;

    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    ArrayList<QueryModel.Supports> getsupportTypeModels;

    public QueryAdapter(Activity queryActivity, ArrayList<QueryModel.Supports> getsupportTypeModels) {
        this.activity = queryActivity;
        this.getsupportTypeModels = getsupportTypeModels;


    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflated against the parent without attaching, so the root's layout params fit the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.query_list_item, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        final QueryModel.Supports supportTypes = getsupportTypeModels.get(position);
        holder.sugetion_type.setText(supportTypes.getType());
        holder.query_title.setText(supportTypes.getTitle());
        // The creation date is parsed in the default time zone and shown as yyyy-MM-dd only; any
        // parse failure leaves the date text empty.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS");
        try {
            Date date = currentDate.parse(supportTypes.getCreatedDate());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            String gmtTime = sdf2.format(date);
            holder.date_txt.setText(gmtTime);
        } catch (Exception e) {
            holder.date_txt.setText("");
        }
        // The listener is set on each bind, so a reused holder posts the query it was last bound
        // to.
        holder.query_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(supportTypes);

            }
        });

    }

    @Override
    public int getItemCount() {
        return getsupportTypeModels.size();
    }

    /**
     * Caches the row's views for reuse across bindings.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private TextView sugetion_type, date_txt, query_title;

        private LinearLayout query_lay;


        public CustomViewHolder(View itemView) {
            super(itemView);
            sugetion_type = (TextView) itemView.findViewById(R.id.sugetion_type);
            date_txt = (TextView) itemView.findViewById(R.id.date_txt);
            query_title = (TextView) itemView.findViewById(R.id.query_title);
            query_lay = (LinearLayout) itemView.findViewById(R.id.query_lay);


        }


    }
}
