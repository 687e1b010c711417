/*
 * Holds a menu list reply: a status string and a list of entries. Each entry carries its own id,
 * names and price, plus its category's id and names beside them. Gson fills the private fields
 * directly, and the getters only hand them out.
 */
package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of menu_api (Gson).
 */
public class MenuItemsModel implements Serializable {

    private String status;
    /**
     * Gson reads the JSON key menuItems into this field, so the field name can change but the
     * annotation value must match the reply. The list stays null when the key is absent.
     */
    @SerializedName("menuItems")
    private ArrayList<MenuItems> menuItemses;

    public String getStatus() {
        return status;
    }

    public ArrayList<MenuItems> getMenuItemses() {
        return menuItemses;
    }

    public class MenuItems implements Serializable {

        private String id;
        private String name;
        private String chineseName;
        /**
         * Price is kept as the text sent, so callers must parse it before any arithmetic.
         */
        private String price;
        private String categoryId;
        private String categoryName;
        private String categoryChineseName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryChineseName() {
            return categoryChineseName;
        }
    }
}
