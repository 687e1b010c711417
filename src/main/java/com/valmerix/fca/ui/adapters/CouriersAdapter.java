/*
 * Shows couriers in a RecyclerView as checkable rows with each courier's name, active order count
 * and average rating, and keeps one selection flag per row. The constructor fills
 * selectedCourieres with one false per courier, so flag index i belongs to courier position i.
 * Tapping a row flips its flag, redraws every row and posts the whole flag list on the default
 * EventBus, so a subscriber can read which positions are selected.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmerix.fca.model.CourierModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouriersAdapter extends RecyclerView.Adapter<CouriersAdapter.CustomViewHolder> {
    private Context context;
    /**
     * Kept as passed; binding and getItemCount both read it directly.
     */
    private List<CourierModel.Couriers> courierses;
    /**
     * Parallel to courierses, where true marks a selected row; this same list object is what each
     * tap posts.
     */
    private List<Boolean> selectedCourieres = new ArrayList();
    public CouriersAdapter(Context context, List<CourierModel.Couriers> couriers) {
        this.context = context;
        this.courierses = couriers;
        for (CourierModel.Couriers courier : couriers) {
            selectedCourieres.add(false);
        }
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.courier_list_item,null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        final CourierModel.Couriers allProductsModel = courierses.get(position);
        // Reset to unchecked first because holders are reused; without it, a row bound earlier as
        // selected would keep the checked icon.
        holder.stautsIco.setImageResource(R.drawable.checkbox_unchecked);
        if (selectedCourieres.get(position)){
            holder.stautsIco.setImageResource(R.drawable.checkbox_checked);
        }
        holder.name_location_courier.setText(Utils.getValidatedString(allProductsModel.getName(),context));
        holder.available.setBackgroundResource(R.drawable.tick_orange);
        // For an order count of 3 the text is the status string, then " 3 ", then the
        // order_in_progress string.
        holder.available_txt.setText(context.getString(R.string.status) + " " + allProductsModel.getOrderCount() + " " + context.getString(R.string.order_in_progress));
        try {
            // A "NaN" average, compared ignoring case, is shown as a full 5.0. Any failure in this
            // block lands in the catch, which blanks the text and empties the bar even if the text
            // was already set: a null rating, an unparsable one such as "abc", or a progress
            // drawable that is not a LayerDrawable.
            if (allProductsModel.getCourieravgRating().equalsIgnoreCase("NaN")) {
                holder.rating_txt.setText("5.0");
                holder.rating_show.setRating(Float.parseFloat("5.0"));
            } else {
                holder.rating_txt.setText(allProductsModel.getCourieravgRating());
                holder.rating_show.setRating(Float.parseFloat(allProductsModel.getCourieravgRating()));
            }


            LayerDrawable stars = (LayerDrawable) holder.rating_show.getProgressDrawable();

            // Tints layer 2 of the bar's drawable with a fixed color; SRC_ATOP keeps the star
            // shape and replaces only its color.
            stars.getDrawable(2).setColorFilter(Color.parseColor("#ffc266"), PorterDuff.Mode.SRC_ATOP);
        }catch (Exception e){
            holder.rating_txt.setText("");
            holder.rating_show.setRating(0f);
        }

        holder.full_courierlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCourieres.get(position)){
                    selectedCourieres.set(position,false);
                }else {
                    selectedCourieres.set(position,true);
                }

                // Redraws all rows so that the tapped row's icon follows its new flag through the
                // reset-then-check steps above.
                notifyDataSetChanged();

                // Subscribers receive the adapter's own flag list, not a snapshot, so later taps
                // change the same object they were given.
                EventBus.getDefault().post(selectedCourieres);
            }
        });




    }

    @Override
    public int getItemCount() {
        return courierses.size();
    }


    /**
     * Looks up the row views once per inflated row, so binding only sets their content.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView name_location_courier,available_txt,rating_txt;
        protected RatingBar rating_show;
        protected Button viewMenuBtn;
        protected ImageView available,stautsIco;
        protected LinearLayout full_courierlay;
        public CustomViewHolder(View view) {
            super(view);

            this.name_location_courier = (TextView) view.findViewById(R.id.name_location_courier);
            this.available_txt = (TextView) view.findViewById(R.id.available_txt);
            this.available = (ImageView) view.findViewById(R.id.available);
            this.rating_show = (RatingBar) view.findViewById(R.id.rating_show);
            this.rating_txt = (TextView) view.findViewById(R.id.rating_txt);
            this.full_courierlay = (LinearLayout) view.findViewById(R.id.full_courierlay);
            this.stautsIco = (ImageView) view.findViewById(R.id.stautsIco);
        }
    }

}
