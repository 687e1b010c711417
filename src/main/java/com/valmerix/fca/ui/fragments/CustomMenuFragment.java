/*
 * Lets the user build a list of custom menu items from a name field and a price field, and shows
 * them in a nested list. newInstance stores the page number and an optional starting list in the
 * arguments. onCreate adopts that list as the working list, and onCreateView binds the views and
 * attaches the adapter to it. Each add appends to that same list and refreshes the adapter. Added
 * items get ids counted from 0 within this fragment instance.
 */
package com.valmerix.fca.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.ui.adapters.DynamicMenuAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import java.util.ArrayList;

public class CustomMenuFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_MENU = "ARG_MENU";

    @BindView(R.id.itemNameEdtTw)
    EditText itemNameEdtTw;
    @BindView(R.id.priceEdtTw)
    EditText priceEdtTw;
    @BindView(R.id.menuListVw)
    NestedListView menuListVw;
    /**
     * Working list shared with the adapter; when a list was passed in the arguments, onCreate
     * replaces this one with it, so later adds go into that list object.
     */
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    private int mPage;
    private DynamicMenuAdapter dynamicMenuAdapter;
    /**
     * Next id to assign, advanced after each successful add, so items are numbered "0", "1", "2"
     * in order.
     */
    private int menuId = 0;

    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static CustomMenuFragment newInstance(int page, ArrayList<MenuItemsModel.MenuItems> menuItemses) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(ARG_MENU, menuItemses);
        CustomMenuFragment fragment = new CustomMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance; with no arguments set, getArguments returns
        // null here.
        mPage = getArguments().getInt(ARG_PAGE);
        @SuppressWarnings("unchecked")
        ArrayList<MenuItemsModel.MenuItems> items = (ArrayList<MenuItemsModel.MenuItems>) getArguments().getSerializable(ARG_MENU);
        if (items != null) {
            menuItemses = items;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_custom_menu, container, false);
        ButterKnife.bind(this, rootView);
        // The "self_menu" string is passed to DynamicMenuAdapter as it stands.
        dynamicMenuAdapter = new DynamicMenuAdapter(getActivity(), menuItemses, "self_menu");
        menuListVw.setAdapter(dynamicMenuAdapter);
        return rootView;
    }


    @OnClick(R.id.addLayout)
    void onAddClick() {
        String menuName = itemNameEdtTw.getText().toString().trim();
        String price = priceEdtTw.getText().toString().trim();
        // The name is checked before the price, so with both fields blank only the food item
        // warning shows; because of trim, input of only spaces counts as blank.
        if (menuName.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_food_item), getString(R.string.ok), getActivity());
        } else if (price.equalsIgnoreCase("")) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_price), getString(R.string.ok), getActivity());
        } else {
            MenuItemsModel menuItemsModel = new MenuItemsModel();
            MenuItemsModel.MenuItems menuItems = menuItemsModel.new MenuItems();
            // Parsing normalises the text, e.g. "5" is stored as "5.0"; text that is not a number
            // shows the price warning and adds nothing.
            try {
                menuItems.setPrice(String.valueOf(Double.parseDouble(price)));
            } catch (NumberFormatException e) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_enter_price), getString(R.string.ok), getActivity());
                return;
            }
            // The same text fills both the name and the Chinese name.
            menuItems.setName(menuName);
            menuItems.setChineseName(menuName);
            menuItems.setId(String.valueOf(menuId));
            menuItemses.add(menuItems);
            // Creates the adapter here if it is still null; otherwise it hands the adapter the
            // updated list to redraw.
            if (dynamicMenuAdapter == null) {
                dynamicMenuAdapter = new DynamicMenuAdapter(getActivity(), menuItemses, "self_menu");
                menuListVw.setAdapter(dynamicMenuAdapter);
            } else {
                dynamicMenuAdapter.setAdapter(menuItemses);
            }
            // The inputs are cleared and the id advanced only after a successful add, so a
            // rejected entry keeps the typed text and reuses the same id.
            itemNameEdtTw.setText("");
            priceEdtTw.setText("");
            menuId++;
        }
    }
}
