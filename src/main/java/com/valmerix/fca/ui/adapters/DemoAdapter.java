/*
 * Shows order items with a name, a quantity and an editable price, and keeps a running total in
 * the static totalPrice, which is posted as a PriceModel on the default EventBus. The constructor
 * resets the total and sums every unit price; setAdapter swaps in a new list and adds only its
 * last item's unit price. Each bound price EditText is tagged with its position, and a
 * GenericTextWatcher stores the field's text in textValues under that tag. isTrue and
 * getValueFromFirstEditText later read those stored values.
 */
package com.valmerix.fca.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.fca.model.CouierOrderModel;
import com.valmerix.fca.model.PriceModel;
import com.valmerix.fca.utils.Utils;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.CustomViewHolder> {
    ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem;
    Activity activity;
    /**
     * Holds one slot per item. The constructor fills it with placeholder EditTexts, and binding
     * replaces slot i with that row's real field; isTrue takes its length as the number of rows to
     * check.
     */
    private ArrayList<EditText>  priceEditextList;
    private ArrayList<Boolean> quantityCheckList;
    /**
     * Static, so every DemoAdapter shares one total, and creating a new adapter resets it to 0.
     */
    public static double totalPrice=0;
    /**
     * Maps a row tag such as "theFirstEditTextAtPos:0" to the last text seen in that row's price
     * field.
     */
    private HashMap<String,String> textValues=new HashMap();

    public DemoAdapter(Activity activity, ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem) {
        priceEditextList = new ArrayList<EditText>();
    this.activity = activity;
    this.orderItem = orderItem;
        totalPrice = 0;
        for (CouierOrderModel.ORDER.OrderItems orderItems:orderItem ){
            // This adds each unit price and posts a PriceModel per item. For unit prices
            // "2.5" then "4", it posts 2.5 and then 6.5, and totalPrice ends at 6.5.
            totalPrice = totalPrice + Double.parseDouble(orderItems.getUnitPrice());
            Log.e("totalPrice","totalPrice" +totalPrice);
            PriceModel priceModel = new PriceModel();
            priceModel.setTotalPrice(totalPrice);
            EventBus.getDefault().post(priceModel);

        }

        quantityCheckList = new ArrayList<Boolean>();
        for (int i = 0; i < orderItem.size(); i++) {
            this.priceEditextList.add(new EditText(this.activity));
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_updateorder,parent,false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    public void setAdapter(ArrayList<CouierOrderModel.ORDER.OrderItems> orderItem) {
        this.orderItem = null;

        this.orderItem = orderItem;
        // keep one price field slot per item so binding new rows has a slot to fill
        while (priceEditextList.size() < orderItem.size()) {
            priceEditextList.add(new EditText(activity));
        }

        // Only the last item's unit price is added. For a total of 6.5 and a new list whose last
        // unit price is "3", the total becomes 9.5, and that value is posted after the rows are
        // redrawn. An empty list makes get(-1) throw.
        totalPrice = totalPrice+Double.parseDouble(orderItem.get(orderItem.size()-1).getUnitPrice());
        notifyDataSetChanged();
        PriceModel priceModel = new PriceModel();
        priceModel.setTotalPrice(totalPrice);
        EventBus.getDefault().post(priceModel);

    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.itemName.setText(orderItem.get(position).getItemName());
        holder.quantityTxtVw.setText(orderItem.get(position).getQuantity());
        // Each bind adds one more watcher to the field. All of them read the view's tag when the
        // text changes, so they all store under the same current key.
        holder.priceTextVw.addTextChangedListener(new GenericTextWatcher(holder.priceTextVw));
        // the tag is the key under which the entered price of this row is stored
        holder.priceTextVw.setTag("theFirstEditTextAtPos:" + position);

        // Quantity is read back from the text just set, so a non-integer quantity throws out of
        // the bind. For unit price "2.5" and quantity "3", price is 7.5 and the plus/minus layout
        // shows; a quantity of 0 gives 0, which shows the add button and the bare unit price.
        int quantity = Integer.parseInt(holder.quantityTxtVw.getText().toString());
        double price = (Double.parseDouble(orderItem.get(position).getUnitPrice())*quantity);
            if(price>0)
            {
                holder.plusMinusLayout.setVisibility(View.VISIBLE);
                holder.addBtn.setVisibility(View.GONE);
                // The tag was set before this setText, so the watcher records the formatted price
                // under this row's key; this is how isTrue sees bound rows as filled.
                holder.priceTextVw.setText(Utils.getConvertedPrice(price));

            }else
            {
                holder.plusMinusLayout.setVisibility(View.GONE);
                holder.addBtn.setVisibility(View.VISIBLE);
                holder.priceTextVw.setText(Utils.getConvertedPrice(Double.parseDouble(orderItem.get(position).getUnitPrice())));

            }


        // Both steppers stay hidden in either branch, so the plus/minus layout shows without its
        // buttons.
        holder.minuBtn.setVisibility(View.GONE);
        holder.plusBtn.setVisibility(View.GONE);
        holder.addBtn.setTag(position);
        // set needs the slot to exist; the constructor and setAdapter keep the list at least as
        // long as the items.
        priceEditextList.set(position, holder.priceTextVw);

    }


    @Override
    public int getItemCount() {
        return orderItem.size();
    }
    /**
     * Returns false as soon as any index below the slot count has no stored text or an empty one.
     * With no slots it returns true.
     */
    public boolean isTrue() {
        boolean trueValue = true;
        for (int i = 0; i < priceEditextList.size(); i++) {
            String quantity = getValueFromFirstEditText(i);
            if (quantity.equalsIgnoreCase("")) {
                trueValue = false;
                break;
            }
        }

        return trueValue;
    }
    public String getValueFromFirstEditText(int position){
        String value=textValues.get("theFirstEditTextAtPos:" + position);
        if(value==null){
            value="";
        }
        return value;
    }

    private class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {

            this.view = view;
        }



        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The key is read from the view's tag at each change, so a reused field writes under
            // the position it was last bound to. An untagged field would store under a null key.
            textValues.put((String) view.getTag(), editable.toString());

        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView quantityTxtVw;
        EditText priceTextVw;
        ImageView minuBtn,plusBtn;
        LinearLayout plusMinusLayout;
        Button addBtn;
        public CustomViewHolder(View itemView) {
            super(itemView);
            plusMinusLayout=(LinearLayout)itemView.findViewById(R.id.plusMinusLayout);
            addBtn=(Button)itemView.findViewById(R.id.addBtn);
            minuBtn=(ImageView)itemView.findViewById(R.id.minuBtn);
            plusBtn=(ImageView)itemView.findViewById(R.id.plusBtn);
            itemName=(TextView)itemView.findViewById(R.id.itemName);
            quantityTxtVw=(TextView)itemView.findViewById(R.id.quantityTxtVw);
            priceTextVw=(EditText)itemView.findViewById(R.id.priceTextVw);

        }

    }

}
