/*
 * Holds a restaurant list reply together with its delivery context: the chosen address and its id,
 * coordinates, zone name and preferred time window. Restaurants is a static nested class, so
 * RestrauntMapModel and SingleRestrauantModel reuse it without an outer instance. Each entry
 * carries contact data, coordinates, menu type, hours and a fixed set of image slots.
 */
package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the restaurant list calls (Gson).
 */
public class RestaurantsModel implements Serializable {

    private String status;
    private String message;
    /**
     * Primitive int, so a missing total reads as 0 rather than null. It is read from the reply,
     * not counted from the list, so it can differ from restaurantses.size().
     */
    private int total;
    private String zoneName;
    /**
     * Address, address id and coordinates of the delivery point as sent. The coordinates are text
     * and need parsing before map use.
     */
    private String address;
    private String addressId;
    private String latitude;
    private String longitude;
    /**
     * Preferred in and out times of the delivery window, kept exactly as sent.
     */
    private String prfferedIntime;
    private String preferredOuttime;
    /**
     * Gson maps the JSON key restaurants onto restaurantses. The field is null if the key is
     * absent.
     */
    @SerializedName("restaurants")
    private ArrayList<Restaurants> restaurantses;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPrfferedIntime() {
        return prfferedIntime;
    }

    public String getPreferredOuttime() {
        return preferredOuttime;
    }

    public ArrayList<Restaurants> getRestaurantses() {
        return restaurantses;
    }

    /**
     * Static, unlike most nested reply types in these models. This lets other reply classes
     * declare fields of this type and subclass it directly.
     */
    public static class Restaurants implements Serializable {

        private String id;
        private String name;
        private String chineseName;
        private String address;
        private String phone;
        /**
         * Latitude and longitude are strings. Double.parseDouble turns them into coordinates and
         * throws NumberFormatException on empty or malformed text.
         */
        private String latitude;
        private String longitude;
        private String locationName;
        private String menuType;
        private String hoursOfOperation;
        /**
         * imageUrl sits beside five restaurant image slots (unnumbered, then 1 to 4) and five menu
         * image slots (0 to 4). Each may be null independently.
         */
        private String imageUrl;
        private String restaurantImage;
        private String restaurantImage1;
        private String restaurantImage2;
        private String restaurantImage3;
        private String restaurantImage4;
        private String menuImage0;
        private String menuImage1;
        private String menuImage2;
        private String menuImage3;
        private String menuImage4;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getHoursOfOperation() {
            return hoursOfOperation;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getRestaurantImage() {
            return restaurantImage;
        }

        public String getRestaurantImage1() {
            return restaurantImage1;
        }

        public String getRestaurantImage2() {
            return restaurantImage2;
        }

        public String getRestaurantImage3() {
            return restaurantImage3;
        }

        public String getRestaurantImage4() {
            return restaurantImage4;
        }

        public String getMenuImage0() {
            return menuImage0;
        }

        public String getMenuImage1() {
            return menuImage1;
        }

        public String getMenuImage2() {
            return menuImage2;
        }

        public String getMenuImage3() {
            return menuImage3;
        }

        public String getMenuImage4() {
            return menuImage4;
        }
    }
}
