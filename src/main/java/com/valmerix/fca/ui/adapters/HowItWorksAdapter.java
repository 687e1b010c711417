/*
 * Shows a list of titled steps, one row per HowItWorksModel, by inflating adapter_how_it_works and
 * filling its title and description text views from the model at that position.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.fca.model.HowItWorksModel;
import com.food.delivery.R;

import java.util.ArrayList;

public class HowItWorksAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<HowItWorksModel> howItWorksModels = new ArrayList<>();
    /**
     * One flag per model, filled in the constructor so its size matches the model list.
     */
    private ArrayList<Boolean> isClicked = new ArrayList<>();

    public HowItWorksAdapter(Context mContext, ArrayList<HowItWorksModel> howItWorksModels) {
        this.mContext = mContext;
        this.howItWorksModels = howItWorksModels;
        // Cleared before filling so the flags start all false with one entry for each model passed
        // in.
        isClicked.clear();
        for(HowItWorksModel howItWorksModel : this.howItWorksModels)
            isClicked.add(false);
    }

    @Override
    public int getCount() {
        return howItWorksModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View arg1, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_how_it_works, parent, false);
        final TextView titleTxtVw = (TextView)rowView.findViewById(R.id.titleTxtVw);
        final TextView descriptionTxtVw = (TextView)rowView.findViewById(R.id.descriptionTxtVw);
        titleTxtVw.setText(howItWorksModels.get(position).getTitle());
        descriptionTxtVw.setText(howItWorksModels.get(position).getDecription());
        return rowView;
    }
}
