/*
 * Shows one category of menu items in a NestedListView. newInstance puts the page number and the
 * item list into the fragment's arguments. onCreate reads the list back, and onCreateView shows it
 * with a DynamicMenuAdapter in "menu" mode. Passing data through arguments lets the framework
 * rebuild the fragment with the same items.
 */
package com.valmerix.fca.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.ui.adapters.DynamicMenuAdapter;
import com.valmerix.fca.ui.views.NestedListView;
import com.food.delivery.R;

import java.util.ArrayList;

/**
 * One menu tab of the order screen: the restaurant's items of one category, each with an add
 * button and a quantity stepper (DynamicMenuAdapter, which posts every change on the EventBus).
 */
public class MenuFragment extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_MENU = "ARG_MENU";

    /**
     * Replaced in onCreate by the list from the arguments.
     */
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();

    /**
     * Use this factory rather than the constructor, since onCreate expects ARG_MENU in the
     * arguments.
     */
    public static MenuFragment newInstance(int page, ArrayList<MenuItemsModel.MenuItems> menuItemses) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(ARG_MENU, menuItemses);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on newInstance having stored an ArrayList of MenuItems under ARG_MENU.
        menuItemses = (ArrayList<MenuItemsModel.MenuItems>) getArguments().getSerializable(ARG_MENU);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        NestedListView menuListVw = (NestedListView) rootView.findViewById(R.id.menuListVw);
        // "menu" is the mode string passed to DynamicMenuAdapter; the activity is its context.
        menuListVw.setAdapter(new DynamicMenuAdapter(getActivity(), menuItemses, "menu"));
        return rootView;
    }
}
