/*
 * Fills each row of a dish list with a FoodBean's name, description, sale price, struck-through
 * market price and source tag. It also sets up the add and remove buttons from the shared Session
 * cart. The cart quantity is looked up by the adapter's week together with the dish id. The
 * buttons stay usable only when that week equals the Session's current week and the dish's
 * order-type tags do not rule it out for the Session's current order type. Add and remove clicks
 * go to the listener as 1 or 0 with the dish, and a picture tap opens PicActivity with the picture
 * URL.
 */
package com.food.delivery.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.food.delivery.R;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.OrderTypeTag;
import com.food.delivery.network.Session;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.PicActivity;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点餐菜品列表
 */
public class GoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned list, created in the constructor so it is never null, and refilled wholesale
     * by setData.
     */
    private List<FoodBean> list;
    /**
     * Day the rows belong to; used as the cart lookup key and compared with the Session's week to
     * decide whether ordering is allowed. It stays 0 until the two-argument setData is called.
     */
    private int week;
    /**
     * May be null; add and remove clicks then do nothing beyond the week check.
     */
    private AddAndSubShopcartListener addAndSubShopcartListener;

    /**
     * Caches a row's child views on the row through setTag, so recycled rows skip the findViewById
     * lookups.
     */
    class Viewholder {
        TextView productSourceTV;
        TextView tv_name;
        TextView tv_des;
        TextView tv_markit_price;
        TextView tv_price;
        ImageView iv_add;
        ImageView iv_remove;
        TextView tv_acount;
        ImageView iv_pic;
        TextView orderTypeNameTV;//适用的点餐类型文字
        RelativeLayout rl_item;
        FlowLayout mFlowLayout;
    }

    /**
     * 回调接口
     */
    public interface AddAndSubShopcartListener {
        /**
         * shopCountNum is 1 for an add click and 0 for a remove click, not a quantity; the
         * receiver decides how the cart changes.
         */
        void handlerCarNum(int shopCountNum, FoodBean foodInfo);
    }

    public GoodsAdapter(Context context, AddAndSubShopcartListener listener) {
        this.context = context;
        list = new ArrayList<>();
        this.addAndSubShopcartListener = listener;
    }

    /**
     * Replaces the rows with the given list's elements; a null or empty list leaves the adapter
     * empty. The week is left as it was, so cart lookups keep using the previous day.
     */
    public void setData(List<FoodBean> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Same as the one-argument form but also records the day, stored before notifyDataSetChanged
     * so the rebind reads the new week.
     */
    public void setData(List<FoodBean> list, int week) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        this.week = week;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow a dish across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder in its
        // tag is reused, so every view state below must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcart_right_listview, null);

            viewholder = new Viewholder();
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.productSourceTV = (TextView) convertView.findViewById(R.id.productSourceTV);
            viewholder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            viewholder.tv_markit_price = (TextView) convertView.findViewById(R.id.tv_markit_price);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewholder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewholder.tv_acount = (TextView) convertView.findViewById(R.id.tv_acount);
            viewholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewholder.orderTypeNameTV = (TextView) convertView.findViewById(R.id.orderTypeNameTV);
            viewholder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            viewholder.mFlowLayout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        final FoodBean bean = list.get(position);
        viewholder.tv_name.setText(bean.getProductName());// 菜名
        viewholder.tv_des.setText(bean.getProductDes());
        // Reset to red on every bind because the order-type branches below turn the price grey,
        // and a recycled row would otherwise keep that grey.
        viewholder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.red));
        viewholder.tv_price.setText("¥" + StringUtils.formatPrice(bean.getPriceSale() + ""));//价格
        String markitPrice = bean.getPriceMarket();
        // The market price is shown only when it parses as a number above zero: "12.5" shows,
        // while "0", an empty value or text that does not parse all hide it.
        if (!android.text.TextUtils.isEmpty(markitPrice)) {
            try {
                double priceDouble = Double.parseDouble(markitPrice);
                if (priceDouble > 0) {
                    viewholder.tv_markit_price.setText(StringUtils.formatPriceWithPrefix(markitPrice));// 原价
                    // setFlags replaces all paint flags, keeping only strike-through and
                    // anti-aliasing.
                    viewholder.tv_markit_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
                    viewholder.tv_markit_price.setVisibility(View.VISIBLE);
                } else {
                    viewholder.tv_markit_price.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewholder.tv_markit_price.setVisibility(View.GONE);
            }
        } else {
            viewholder.tv_markit_price.setVisibility(View.GONE);
        }

        String productSource = bean.getProductSource();
        if (TextUtils.isEmpty(productSource)) {
            viewholder.productSourceTV.setVisibility(View.GONE);
        } else {
            viewholder.productSourceTV.setVisibility(View.VISIBLE);
            String productTagName = "";
            // Codes 1, 2 and 3 map to fixed labels; any other non-empty code leaves the tag
            // visible with empty text.
            switch (productSource) {
                case "1":
                    productTagName = "清真";
                    break;
                case "2":
                    productTagName = "西餐";
                    break;
                case "3":
                    productTagName = "普通";
                    break;
                default:
                    break;
            }
            viewholder.productSourceTV.setText(productTagName);
        }

        // Cart entry for this dish on this adapter's day. A missing entry is drawn like a quantity
        // of 0: the zero-state add image only, with count and minus hidden.
        FoodBean foodBean = Session.getSession().getShopCartBean(week, bean.getId());
        if (foodBean != null) {
            viewholder.iv_add.setVisibility(View.VISIBLE);
            if (foodBean.getNum() == 0) {//数量为0的时候，不显示减和同时加的背景也不同
                viewholder.iv_add.setImageResource(R.drawable.btn_add_0);
                viewholder.tv_acount.setVisibility(View.INVISIBLE);
                viewholder.iv_remove.setVisibility(View.INVISIBLE);
            } else {
                viewholder.iv_add.setImageResource(R.drawable.btn_add_1);
                viewholder.tv_acount.setVisibility(View.VISIBLE);
                viewholder.iv_remove.setVisibility(View.VISIBLE);
                viewholder.tv_acount.setText(String.valueOf(foodBean.getNum()));
            }
        } else {
            viewholder.iv_add.setVisibility(View.VISIBLE);
            viewholder.iv_add.setImageResource(R.drawable.btn_add_0);
            viewholder.tv_acount.setVisibility(View.INVISIBLE);
            viewholder.iv_remove.setVisibility(View.INVISIBLE);
        }


        // Glide shows img_default while loading and again if loading fails.
        Glide.with(context).load(bean.getProductPic()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).into(viewholder.iv_pic);
        // Empty when the dish has a tag for the Session's current order type or has no tags at
        // all; otherwise the comma-joined names of the types it does serve.
        String orderTypeName = showOrderTypeTag(bean.getOrderList());
        // These branches can hide the cart controls set above, so they must run after the cart
        // lookup. With Session order type 0, every row shows its type label and no controls. For a
        // specific type, controls are hidden only when the label is non-empty, meaning the dish is
        // not offered for that type. On any day other than the Session's, all controls are hidden
        // and the price greyed.
        if (week == Session.getSession().getWeek()) {
            if (Session.getSession().getOrderType() == 0) {//全部类型
                viewholder.orderTypeNameTV.setVisibility(View.VISIBLE);
                viewholder.orderTypeNameTV.setText(orderTypeName);
                viewholder.iv_add.setVisibility(View.INVISIBLE);
                viewholder.tv_acount.setVisibility(View.INVISIBLE);
                viewholder.iv_remove.setVisibility(View.INVISIBLE);
                viewholder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.color_3f));
            } else {//具体的点餐类型
                if (TextUtils.isEmpty(orderTypeName)) {
                    viewholder.orderTypeNameTV.setVisibility(View.GONE);
                } else {
                    viewholder.orderTypeNameTV.setVisibility(View.VISIBLE);
                    viewholder.orderTypeNameTV.setText(orderTypeName);
                    viewholder.iv_add.setVisibility(View.INVISIBLE);
                    viewholder.tv_acount.setVisibility(View.INVISIBLE);
                    viewholder.iv_remove.setVisibility(View.INVISIBLE);
                    viewholder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.color_3f));
                }
            }
        } else {
            viewholder.orderTypeNameTV.setVisibility(View.GONE);
            viewholder.iv_add.setVisibility(View.INVISIBLE);
            viewholder.tv_acount.setVisibility(View.INVISIBLE);
            viewholder.iv_remove.setVisibility(View.INVISIBLE);
            viewholder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.color_3f));
        }

        // Listeners are reassigned on every bind so a recycled row acts on the dish now at its
        // position.
        viewholder.iv_pic.setOnClickListener((v) -> {
            Intent intent = new Intent(context, PicActivity.class);
            intent.putExtra("extra_url", bean.getProductPic());
            context.startActivity(intent);
        });

        viewholder.iv_add.setOnClickListener(v -> {
            // The day is compared again at click time, against the Session's week as it is then
            // rather than at bind time.
            if (week == Session.getSession().getWeek()) {
                if (addAndSubShopcartListener != null) {
                    addAndSubShopcartListener.handlerCarNum(1, bean);
                }

            } else {
                ShowMessage.showToast(context, "不能跨日点餐");
            }
        });

        viewholder.iv_remove.setOnClickListener(v -> {
            if (week == Session.getSession().getWeek()) {
                if (addAndSubShopcartListener != null) {
                    addAndSubShopcartListener.handlerCarNum(0, bean);
                }
            } else {
                ShowMessage.showToast(context, "不能跨日点餐");
            }
        });

        // 拦截条目点击，不做处理
        viewholder.rl_item.setOnClickListener((v) -> {

        });

        return convertView;
    }

    //是否显示点餐的购物车
    private boolean isShowBT(int orderType, List<OrderTypeTag> list) {
        // True as soon as any tag's type equals orderType; an empty list gives false, and the list
        // must not be null.
        boolean isType = false;
        for (OrderTypeTag orderTypeTag : list) {
            if (orderTypeTag.getOrderType() == orderType) {
                isType = true;
                break;
            }
        }
        return isType;
    }

    //设置显示的标签
    private String showOrderTypeTag(List<OrderTypeTag> typeList) {
        // Builds the label in one pass and returns an empty string as soon as a tag matches the
        // current order type, dropping names already added. With tags A (type 1) and B (type 2),
        // current type 3 gives "A，B" while current type 2 gives "". A null or empty list also
        // gives "".
        int orderType = Session.getSession().getOrderType();
        StringBuilder tipBuilder = new StringBuilder();
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                OrderTypeTag info = typeList.get(i);
                if (info.getOrderType() == orderType) {
                    return "";
                }
                tipBuilder.append(info.getOrderTypeName());
                // The full-width comma goes between names, never after the last one.
                if (i != typeList.size() - 1) {
                    tipBuilder.append("，");
                }
            }
        }
        return tipBuilder.toString();
    }

    /**
     * 旋转、平移并淡入的显示动画
     *
     * @return
     */
    private Animation getShowAnimation() {
        // The set shares one interpolator and runs its parts together over 500 ms: two full turns
        // about the centre, a slide in from two of its own widths to the right, and a fade from
        // clear to opaque.
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }

    private Animation getHiddenAnimation() {
        // Mirror of getShowAnimation: the same two turns while sliding out to two widths right and
        // fading to clear.
        AnimationSet set = new AnimationSet(true);

        RotateAnimation rotate = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        set.addAnimation(alpha);
        set.setDuration(500);
        return set;
    }


    private void startAnim(Viewholder viewholder, View v) {
        int[] madBuilding = new int[2];
        viewholder.iv_add.getLocationInWindow(madBuilding);
        for (int i = 0; i < madBuilding.length; i++) {
            Log.i("fyg", "" + madBuilding[i]);
        }
        int[] startLocation = new int[2];// 一个整型数组，用来存储按钮在窗口中的X、Y坐标
        // Window coordinates of the clicked view become the animation's start point.
        v.getLocationInWindow(startLocation);// 获取按钮在窗口中的X、Y坐标（这也是动画开始的坐标）
        // The context must be a MainActivity, since it is cast to one to start the animation; any
        // other context throws ClassCastException.
        ImageView ball = new ImageView(context);
        ball.setImageResource(R.drawable.number);// 设置小球的图片
        ((MainActivity) context).setAnim(ball, startLocation);// 开始执行动画
    }

    private void initFlowTags(FlowLayout mFlowLayout, List<String> tagList) {
        // Old tags are removed first so a reused layout does not pile them up; a null or empty
        // list leaves it empty.
        mFlowLayout.removeAllViews();
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every tag gets a 5 dp right margin as spacing from the next.
        lp.rightMargin = DensityUtil.dip2px(context, 5);

        for (int i = 0; i < tagList.size(); i++) {
            TextView textView = buildTextView(tagList.get(i), i);
            mFlowLayout.addView(textView, lp);
        }
    }

    private TextView buildTextView(String tag, int position) {
        TextView textView = new TextView(context);
        int padding = DensityUtil.dip2px(context, 3);
        int paddingVertical = DensityUtil.dip2px(context, 2);

        textView.setText(tag);
        // The view's tag holds its index in tagList.
        textView.setTag(position);
        textView.setTextSize(9);
        textView.setPadding(padding, paddingVertical, padding, paddingVertical);
        textView.setBackgroundResource(R.drawable.border_gray_2dp);

        // The cast needs border_gray_2dp to inflate as a GradientDrawable; setColor then fills it
        // transparent while the text takes color_99.
        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();

        int colorBack = R.color.transparent;
        int colorText = R.color.color_99;

        myGrad.setColor(context.getResources().getColor(colorBack));
        textView.setTextColor(context.getResources().getColor(colorText));

        return textView;
    }

}
