/*
 * Lists restaurants in a ListView grouped under location headers. The constructor walks the list
 * once and flags the first restaurant of each distinct location name, in list order. getView shows
 * a header only on flagged rows and picks the name by language. It sets the address and a
 * zone-based fallback image, and posts the tapped restaurant on the EventBus.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * adapter use to view top restaurant items
 */
public class TopRestaurantAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list created here is replaced by the constructor argument.
     */
    private ArrayList<RestaurantsModel.Restaurants> restaurantsModels = new ArrayList<RestaurantsModel.Restaurants>();
    /**
     * Parallel to restaurantsModels: entry i is true when restaurant i is the first one seen with
     * its location name. Locations A, A, B, A give true, false, true, false.
     */
    private ArrayList<Boolean> isLocation = new ArrayList<Boolean>();
    /**
     * Location names already seen while building isLocation. It is used only in the constructor.
     */
    private ArrayList<String> locationNameList=new ArrayList<String>();
    public TopRestaurantAdapter(Context context, ArrayList<RestaurantsModel.Restaurants> restaurants) {
        mContext = context;
        this.restaurantsModels = restaurants;
        // mark the first restaurant of each location so its header is shown
        for ( RestaurantsModel.Restaurants restaurantsModel : restaurants){

            // contains compares with equals, so a null location name forms one group like any
            // other name.
            if(!locationNameList.contains(restaurantsModel.getLocationName())){

                locationNameList.add(restaurantsModel.getLocationName());
                isLocation.add(true);

            }else{
                isLocation.add(false);
            }
        }
    }

    @Override
    public int getCount() {
        // The count comes from the restaurant list; isLocation has the same length because the
        // constructor adds one flag per restaurant.
        return restaurantsModels.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // The recycled view is ignored; each row is built fresh.
        View rowView = inflater.inflate(R.layout.top_restaurant_items, parent, false);
        TextView topRestTxtVw = (TextView) rowView.findViewById(R.id.topRestTxtVw);
        TextView topRestTitleTxtVw = (TextView) rowView.findViewById(R.id.topRestTitleTxtVw);
        TextView topRestLocationTxtVw = (TextView) rowView.findViewById(R.id.topRestLocationTxtVw);
        ImageView restaurantImg = (ImageView) rowView.findViewById(R.id.restaurantImg);
        RelativeLayout mainLayout = (RelativeLayout) rowView.findViewById(R.id.mainLayout);
        LinearLayout topRestHeader = (LinearLayout) rowView.findViewById(R.id.topRestHeader);

        RestaurantsModel.Restaurants restaurants = restaurantsModels.get(position);
        // The header text is always set, and visibility below decides whether it shows.
        topRestTxtVw.setText(restaurants.getLocationName());
        // Matches the preference "chinese" in any case. A non-empty Chinese name wins; otherwise
        // the default name is used.
        if(PreferenceConnector.getInstance(mContext).loadSavedPreferences("language", "").equalsIgnoreCase("chinese")){
            if(restaurants.getChineseName()!=null && !restaurants.getChineseName().equalsIgnoreCase("")){
                topRestTitleTxtVw.setText(Utils.getValidatedString(restaurants.getChineseName(),mContext));
            }
            else{
                topRestTitleTxtVw.setText(Utils.getValidatedString(restaurants.getName(),mContext));
            }

        }
        else{
            topRestTitleTxtVw.setText(restaurants.getName());
        }

        topRestLocationTxtVw.setText(Utils.getValidatedString(restaurants.getAddress(),mContext));
        // The header starts hidden and is shown only for the first restaurant of each location.
        topRestHeader.setVisibility(View.GONE);
        if (isLocation.get(position)) {
            topRestHeader.setVisibility(View.VISIBLE);
        }

        // The image URL is IMAGE_URL joined with the image name, and the zone image for the
        // location goes into both trailing arguments.
        Utils.setImageView(mContext, URLs.IMAGE_URL+restaurants.getRestaurantImage(), restaurantImg,Utils.getZoneImage(restaurants.getLocationName()),Utils.getZoneImage(restaurants.getLocationName()));

        // The tag carries the position so the click handler can fetch and post the restaurant at
        // that index.
        mainLayout.setTag(position);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                RestaurantsModel.Restaurants restaurants = restaurantsModels.get(position);
                EventBus.getDefault().post(restaurants);

            }
        });

        return rowView;
    }

}
