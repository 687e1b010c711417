/*
 * Feeds a tabbed pager with one fragment per tab title. For each page it filters the full item
 * list down to the items whose category name, or Chinese category name when the saved language is
 * "Chinese", equals that tab's title ignoring case, copying each match into a new MenuItems
 * object. The last tab gets a CustomMenuFragment and every other tab a MenuFragment, each given
 * its 1-based page number and its filtered list.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.ui.fragments.CustomMenuFragment;
import com.valmerix.fca.ui.fragments.MenuFragment;
import com.valmerix.fca.utils.PreferenceConnector;

import java.util.ArrayList;

public class MenuAdapter  extends FragmentPagerAdapter {
    int PAGE_COUNT;
    private String[] tabTitles = { "Recommended", "Deseret","Main Course", "Italian", "Spanish","Non vegetarian", "Tab7", "Tab8" };
    private ArrayList<String> tabTitle = new ArrayList<>();
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private Context context;
    public MenuAdapter(FragmentManager fm, ArrayList<String> tabTitle, ArrayList<MenuItemsModel.MenuItems> menuItemses, Context context) {
        super(fm);
        // The page count is fixed when the adapter is built from the size of tabTitle.
        PAGE_COUNT = tabTitle.size();
        this.tabTitle = tabTitle;
        this.menuItemses = menuItemses;
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<MenuItemsModel.MenuItems> menuItemes = new ArrayList<>();
        for(MenuItemsModel.MenuItems menuItems : menuItemses) {
            String ctname = menuItems.getCategoryName();
            if(PreferenceConnector.getInstance(context).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese"))
                ctname = menuItems.getCategoryChineseName();
            // Example: an item with category "Main Course" lands on a tab titled "main course",
            // since the match ignores case.
            if (ctname.equalsIgnoreCase(tabTitle.get(position))) {
                MenuItemsModel.MenuItems menuItem = new MenuItemsModel().new MenuItems();
                menuItem.setCategoryId(menuItems.getCategoryId());
                menuItem.setCategoryName(menuItems.getCategoryName());
                menuItem.setName(menuItems.getName());
                menuItem.setChineseName(menuItems.getChineseName());
                menuItem.setPrice(menuItems.getPrice());
                menuItem.setId(menuItems.getId());
                menuItemes.add(menuItem);
            }
        }
        Log.e("TAG", position+" "+(tabTitle.size()-1));
        // Example with three titles: positions 0 and 1 build MenuFragment pages numbered 1 and 2,
        // and position 2 builds a CustomMenuFragment numbered 3.
        if(position == tabTitle.size()-1) {
            return CustomMenuFragment.newInstance(position + 1, menuItemes);
        } else {
            return MenuFragment.newInstance(position + 1, menuItemes);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        String cap = tabTitle.get(position);
        // Upper-cases only the first character, so "main course" becomes "Main course"; a null or
        // empty title shows "NA".
        return cap != null && !cap.equalsIgnoreCase("") ?  cap.substring(0, 1).toUpperCase() + cap.substring(1) : "NA";
    }

}
