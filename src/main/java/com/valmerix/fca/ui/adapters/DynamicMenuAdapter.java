/*
 * Shows menu items as list rows with an Add button or a plus/minus quantity stepper, and keeps
 * orderItemsModels as a parallel list holding one order entry per menu item at the same index.
 * totalPrice is static, so every instance and every caller shares one running total. The
 * constructor seeds the entries, setAdapter appends one, and the row buttons change quantities,
 * each adjusting the total and posting PriceModel, OrderItemsModel, list or CustomOrderAddedModel
 * objects on the default EventBus for subscribers to track the order. onEditChange switches rows
 * into a mode where a delete icon is shown.
 */
package com.valmerix.fca.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valmerix.fca.model.CustomOrderAddedModel;
import com.valmerix.fca.model.MenuItemsModel;
import com.valmerix.fca.model.OrderItemsModel;
import com.valmerix.fca.model.PriceModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The two lists must stay the same length and in the same order, since getView reads both by the
 * same position.
 */
public class DynamicMenuAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MenuItemsModel.MenuItems> menuItemses = new ArrayList<>();
    /**
     * Public and static: one value shared across instances and readable from outside the adapter.
     */
    public static double totalPrice = 0;
    private ArrayList<OrderItemsModel> orderItemsModels = new ArrayList<>();
    private boolean isEditOn = false;
    private String from;

    /**
     * from decides the starting state: with "self_menu" every item starts in the order at quantity
     * 1; with any other value every item starts at 0 and the row shows its Add button.
     */
    public DynamicMenuAdapter(Context mContext, ArrayList<MenuItemsModel.MenuItems> menuItemses, String from) {
        this.mContext = mContext;
        this.menuItemses = menuItemses;
        this.from = from;
        for(MenuItemsModel.MenuItems menuItemes : menuItemses) {
            OrderItemsModel orderItemsModel = new OrderItemsModel();
            orderItemsModel.setItemId(menuItemes.getId());
            orderItemsModel.setItemName(menuItemes.getName());
            orderItemsModel.setItemChineseName(menuItemes.getChineseName());
            // Quantities are kept as strings and parsed with Integer.parseInt wherever arithmetic
            // is needed.
            orderItemsModel.setQuantity(from.equalsIgnoreCase("self_menu") ? "1" : "0");
            orderItemsModel.setUnitPrice(menuItemes.getPrice());
            orderItemsModels.add(orderItemsModel);
            // Example in "self_menu" with prices "2.50" and "4.00": the total becomes 2.5 and then
            // 6.5, and one PriceModel and one entry are posted per item. Outside "self_menu" the
            // static total is left at whatever value it already had.
            if(from.equalsIgnoreCase("self_menu")) {
                // The first item restarts the shared total; each later item adds its price to it
                // before posting it.
                totalPrice = (orderItemsModels.size() == 1 ? 0 : totalPrice) + Double.parseDouble(menuItemes.getPrice());
                PriceModel priceModel = new PriceModel();
                priceModel.setTotalPrice(totalPrice);
                EventBus.getDefault().post(priceModel);
                EventBus.getDefault().post(orderItemsModel);
            }
        }
        // Posted for any value of from, carrying orderItemsModels with the label "Dynamic".
        CustomOrderAddedModel customOrderAddedModel = new CustomOrderAddedModel();
        customOrderAddedModel.setFrom("Dynamic");
        customOrderAddedModel.setOrderItemsModels(orderItemsModels);
        EventBus.getDefault().post(customOrderAddedModel);
    }

    /**
     * Expects a non-empty list whose last element is the newly added item and whose earlier
     * elements match the current rows, because only one entry, built from that last element, is
     * appended to keep the lists aligned.
     */
    public void setAdapter(ArrayList<MenuItemsModel.MenuItems> menuItemses){
        this.menuItemses = null;
        this.menuItemses = menuItemses;
        OrderItemsModel orderItemsModel = new OrderItemsModel();
        orderItemsModel.setItemId(menuItemses.get(menuItemses.size() - 1).getId());
        orderItemsModel.setItemName(menuItemses.get(menuItemses.size() - 1).getName());
        orderItemsModel.setItemChineseName(menuItemses.get(menuItemses.size() - 1).getChineseName());
        orderItemsModel.setQuantity("1");
        orderItemsModel.setUnitPrice(menuItemses.get(menuItemses.size() - 1).getPrice());
        orderItemsModels.add(orderItemsModel);
        // Example: total 6.5 and a new item priced "3.00" gives 9.5. The new item always enters at
        // quantity 1, whatever from is.
        totalPrice += Double.parseDouble(menuItemses.get(menuItemses.size() - 1).getPrice());
        notifyDataSetChanged();
        // Unlike the constructor, the CustomOrderAddedModel is posted here only for "self_menu";
        // the PriceModel and the new entry are posted in every case.
        if(from.equalsIgnoreCase("self_menu")) {
            CustomOrderAddedModel customOrderAddedModel = new CustomOrderAddedModel();
            customOrderAddedModel.setFrom("Dynamic");
            customOrderAddedModel.setOrderItemsModels(orderItemsModels);
            EventBus.getDefault().post(customOrderAddedModel);
        }
        PriceModel priceModel = new PriceModel();
        priceModel.setTotalPrice(totalPrice);
        EventBus.getDefault().post(priceModel);
        EventBus.getDefault().post(orderItemsModel);
    }

    /**
     * Flips delete mode; the redraw makes getView show or hide the delete icon on every row.
     */
    public void onEditChange(){
        if(isEditOn)
            isEditOn = false;
        else isEditOn = true;
        notifyDataSetChanged();
    }

    private void setOrderItemModel(){

    }

    @Override
    public int getCount() {
        return menuItemses.size();
    }

    /**
     * Returns the position itself, not the menu item; getItemId does the same.
     */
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
        // A new row is inflated on every call; the recycled view in arg1 is not reused, so all
        // visibility and text is set from the two lists each time.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.adapter_menu_items, parent, false);
        final TextView itemNameTxtVw = (TextView)rowView.findViewById(R.id.itemName);
        final TextView quantityTxtVw = (TextView)rowView.findViewById(R.id.quantityTxtVw);
        final TextView priceTextVw = (TextView)rowView.findViewById(R.id.priceTextVw);
        final Button addBtn = (Button)rowView.findViewById(R.id.addBtn);
        final ImageView minuBtn = (ImageView)rowView.findViewById(R.id.minuBtn);
        final ImageView plusBtn = (ImageView)rowView.findViewById(R.id.plusBtn);
        final ImageView deleteImg = (ImageView)rowView.findViewById(R.id.deleteImg);
        final LinearLayout plusMinusLayout = (LinearLayout)rowView.findViewById(R.id.plusMinusLayout);
        addBtn.setVisibility(View.VISIBLE);
        plusMinusLayout.setVisibility(View.GONE);
        deleteImg.setVisibility(View.GONE);
        final MenuItemsModel.MenuItems menuItems = menuItemses.get(position);
        // Quantity "0" shows the Add button; any other value shows the plus/minus controls with
        // that quantity and its line price.
        OrderItemsModel orderItemsModel = orderItemsModels.get(position);
        itemNameTxtVw.setTag(menuItems);

        // With the saved language "Chinese" the Chinese name is preferred and the English name is
        // the fallback when it is null or empty; otherwise the order is reversed.
        if (PreferenceConnector.getInstance(mContext).loadSavedPreferences("language", "").equalsIgnoreCase("Chinese")) {
            if (menuItems.getChineseName() != null && !menuItems.getChineseName().equalsIgnoreCase(""))
                itemNameTxtVw.setText(menuItems.getChineseName());
            else itemNameTxtVw.setText(menuItems.getName());
        } else {
            if (menuItems.getName() != null && !menuItems.getName().equalsIgnoreCase(""))
                itemNameTxtVw.setText(menuItems.getName());
            else itemNameTxtVw.setText(menuItems.getChineseName());
        }
        // The unit price is shown first and is replaced below by the line total when the item has
        // a quantity.
        priceTextVw.setText(menuItems.getPrice());

        //Condition to show the add button or to show the plus minus button
        addBtn.setVisibility(View.VISIBLE);
        plusMinusLayout.setVisibility(View.VISIBLE);
        if(!orderItemsModel.getQuantity().equalsIgnoreCase("0")) {
            addBtn.setVisibility(View.GONE);
            quantityTxtVw.setText(orderItemsModel.getQuantity());
            // Example: price "2.50" and quantity "3" pass 7.5 to Utils.getConvertedPrice_a for
            // display.
            priceTextVw.setText(Utils.getConvertedPrice_a(Double.parseDouble(menuItems.getPrice()) * Integer.parseInt(orderItemsModel.getQuantity())));
        }
        else plusMinusLayout.setVisibility(View.GONE);
        if(isEditOn) {
            deleteImg.setVisibility(View.VISIBLE);
        }
        deleteImg.setTag(position);
        // The handlers below capture this row's position, menu item and views, so they act on the
        // row as drawn when getView ran.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm path changes state; dismissing the dialog another way leaves
                // the item in place.
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("You want to delete the item")
                        .setConfirmText("Yes,delete it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Leaving delete mode here means the redraw below hides the delete
                                // icons on all rows.
                                isEditOn = false;
                                // The unit price and quantity are read and the total posted before the
                                // entry is removed, because the removal drops the entry it reads from.
                                totalPrice -= Double.parseDouble(orderItemsModels.get(position).getUnitPrice())
                                        * Integer.parseInt(orderItemsModels.get(position).getQuantity());
                                PriceModel priceModel = new PriceModel();
                                priceModel.setTotalPrice(totalPrice);
                                EventBus.getDefault().post(priceModel);
                                // Both lists drop the same index, which keeps them aligned for
                                // later getView calls.
                                menuItemses.remove(position);
                                orderItemsModels.remove(position);
                                // This path posts the whole remaining list instead of a single
                                // entry.
                                EventBus.getDefault().post(orderItemsModels);
                                notifyDataSetChanged();
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        addBtn.setTag(position);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the same position captured by the final parameter.
                int position = (Integer)v.getTag();
                addBtn.setVisibility(View.GONE);
                plusMinusLayout.setVisibility(View.VISIBLE);
                // The quantity is read from the row's text view, not from the entry; for a row
                // with quantity "0" that text comes from the layout, because the quantity text is
                // only set from the entry when it is non-zero.
                int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
                double price = Double.parseDouble(menuItems.getPrice())*quantity;
                quantityTxtVw.setText(String.valueOf(quantity));
                priceTextVw.setText(Utils.getConvertedPrice_a(price));
                // The line price, unit price times the parsed quantity, is added to the shared
                // total before the PriceModel is posted.
                totalPrice += price;
                if(from.equalsIgnoreCase("self_menu")) {
                    CustomOrderAddedModel customOrderAddedModel = new CustomOrderAddedModel();
                    customOrderAddedModel.setFrom("Dynamic");
                    customOrderAddedModel.setOrderItemsModels(orderItemsModels);
                    EventBus.getDefault().post(customOrderAddedModel);
                }
                PriceModel priceModel = new PriceModel();
                priceModel.setTotalPrice(totalPrice);
                EventBus.getDefault().post(priceModel);
                // The entry is updated after the PriceModel post, so subscribers get the new total
                // before the updated entry.
                orderItemsModels.get(position).setQuantity(String.valueOf(quantity));
                OrderItemsModel orderItemsModel = new OrderItemsModel();
                orderItemsModel = orderItemsModels.get(position);
                EventBus.getDefault().post(orderItemsModel);
            }
        });

        minuBtn.setTag(position);
        minuBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example with unit price 2.50: at quantity 1 the row goes back to its Add
                        // button, the entry becomes "0" and the total drops by 2.5; at quantity 3
                        // the total drops by 2.5, the quantity becomes 2 and the line price shows
                        // 5.0.
                        int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
                        double price = Double.parseDouble(menuItems.getPrice());
                        if(quantity == 1) {
                            addBtn.setVisibility(View.VISIBLE);
                            plusMinusLayout.setVisibility(View.GONE);
                            totalPrice -= price;
                            orderItemsModels.get(position).setQuantity("0");
                        } else {
                            totalPrice -= price;
                            quantity--;
                            price = price * quantity;
                            quantityTxtVw.setText(String.valueOf(quantity));

                            orderItemsModels.get(position).setQuantity(String.valueOf(quantity));
                        }
                        // The events are posted on every click, after the entry has been updated
                        // in either branch.
                        if(from.equalsIgnoreCase("self_menu")) {
                            CustomOrderAddedModel customOrderAddedModel = new CustomOrderAddedModel();
                            customOrderAddedModel.setFrom("Dynamic");
                            customOrderAddedModel.setOrderItemsModels(orderItemsModels);
                            EventBus.getDefault().post(customOrderAddedModel);
                        }
                        priceTextVw.setText(Utils.getConvertedPrice_a(price));

                        PriceModel priceModel = new PriceModel();
                        priceModel.setTotalPrice(totalPrice);
                        EventBus.getDefault().post(priceModel);
                        OrderItemsModel orderItemsModel = new OrderItemsModel();
                        orderItemsModel = orderItemsModels.get(position);
                        EventBus.getDefault().post(orderItemsModel);
                    }
                }
        );

        plusBtn.setTag(position);
        plusBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer)v.getTag();
                        int quantity = Integer.parseInt(quantityTxtVw.getText().toString());
                        // Quantity is capped at 100: at 100 nothing changes, but the same events
                        // are still posted with the unchanged total and entry.
                        if(quantity < 100) {
                            quantity++;
                            double price = Double.parseDouble(menuItems.getPrice());
                            // Example: quantity 2 at unit price 2.50 becomes 3, the total rises by
                            // 2.5 and the line price shows 7.5.
                            totalPrice += price;
                            price = price *quantity;
                            quantityTxtVw.setText(String.valueOf(quantity));
                            priceTextVw.setText(Utils.getConvertedPrice_a(price));
                            orderItemsModels.get(position).setQuantity(String.valueOf(quantity));
                        }
                        if(from.equalsIgnoreCase("self_menu")) {
                            CustomOrderAddedModel customOrderAddedModel = new CustomOrderAddedModel();
                            customOrderAddedModel.setFrom("Dynamic");
                            customOrderAddedModel.setOrderItemsModels(orderItemsModels);
                            EventBus.getDefault().post(customOrderAddedModel);
                        }
                        PriceModel priceModel = new PriceModel();
                        priceModel.setTotalPrice(totalPrice);
                        EventBus.getDefault().post(priceModel);
                        OrderItemsModel orderItemsModel = new OrderItemsModel();
                        orderItemsModel = orderItemsModels.get(position);
                        EventBus.getDefault().post(orderItemsModel);
                    }
                }
        );



        return rowView;
    }
}
