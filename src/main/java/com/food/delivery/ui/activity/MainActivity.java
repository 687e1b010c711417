/*
 * Runs the main ordering screen. It loads an index of weeks, shows the goods of the selected week
 * in a category list and a goods list, and keeps a per-week shopping cart in the session with a
 * total-price bar. MainPresenter requests (index, classifyProductWeek, handlerCarNum, clearCart)
 * come back through the view callbacks, which set currentWeek, fill the adapters and redraw the
 * bar through update(). Every cart read and write is keyed by currentWeek, and the main countdown
 * text only changes while currentWeek equals oldWeek. A countdown reaching zero, a pull-to-refresh
 * or a finished order reloads the index.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.food.delivery.R;
import com.food.delivery.model.ClassifyProductWeek;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.IndexBean;
import com.food.delivery.model.InitOrderBean;
import com.food.delivery.model.ItemBean;
import com.food.delivery.model.SupplierClassifyProductBean;
import com.food.delivery.model.TimeModel;
import com.food.delivery.model.Version;
import com.food.delivery.model.WeekModel;
import com.food.delivery.network.Session;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.adapter.CatograyAdapter;
import com.food.delivery.ui.adapter.GoodsAdapter;
import com.food.delivery.ui.adapter.GoodsDetailAdapter;
import com.food.delivery.ui.adapter.ProductAdapter;
import com.food.delivery.ui.adapter.WeekAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.CheckUpdateContract;
import com.food.delivery.ui.contract.MainContract;
import com.food.delivery.ui.presenter.CheckUpdatePresenter;
import com.food.delivery.ui.presenter.CommitOrderPresenter;
import com.food.delivery.ui.presenter.MainPresenter;
import com.food.delivery.ui.presenter.PushPresenter;
import com.food.delivery.ui.view.CountdownTextView;
import com.food.delivery.ui.view.JustifyTextView;
import com.food.delivery.ui.view.LeftMenuView;
import com.food.delivery.ui.view.MoreMenuPop;
import com.food.delivery.ui.view.MyListView;
import com.food.delivery.ui.view.UpdateDialog;
import com.food.delivery.utils.CountdownUtils;

import java.text.DecimalFormat;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.IView, CheckUpdateContract.IView {
  @BindView(R.id.tv_totle_money)
  TextView      mTvTotleMoney;
  @BindView(R.id.rl_shopcar)
  RelativeLayout mRlShopcar;
  @BindView(R.id.tv_count)
  TextView      mTvCount;
  @BindView(R.id.lv_catogary)
  ListView      mLvCatogary;
  @BindView(R.id.lv_good)
  ListView      mLvGood;
  @BindView(R.id.ll_menu)
  LinearLayout  mLlMenu;
  @BindView(R.id.tv_empty)
  TextView      mTvEmpty;
  @BindView(R.id.ll_empty)
  LinearLayout  mLlEmpty;
  @BindView(R.id.view)
  View          mView;
  @BindView(R.id.ib_car)
  ImageButton   mIbCar;
  @BindView(R.id.bv_unm)
  TextView      mBvUnm;
  @BindView(R.id.view2)
  View          mView2;
  @BindView(R.id.tv_time_down)
  CountdownTextView mTvTimeDown;
  @BindView(R.id.rl_bottom)
  RelativeLayout    mRlBottom;
  @BindView(R.id.bottomSheetLayout)
  BottomSheetLayout mBottomSheetLayout;
  @BindView(R.id.enterpriseNameTV)
  TextView enterpriseNameTV;
  @BindView(R.id.weekRV)
  RecyclerView weekRV;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.orderTimeTV)
  JustifyTextView orderTimeTV;
  @BindView(R.id.btn_resupply_order)
  Button btnResupplyOrder;
  @BindView(R.id.messageCenterIV)
  ImageView messageCenterIV;
  @BindView(R.id.moreMenuIV)
  ImageView moreMenuIV;
  @BindView(R.id.drawerLayout)
  DrawerLayout drawerLayout;
  @BindView(R.id.leftMenuView)
  LeftMenuView leftMenuView;

  /**
   * Full-screen transparent layer added to the decor view by createAnimLayout; setAnim replaces
   * the reference on each call.
   */
  private ViewGroup             anim_mask_layout;//动画层
  /**
   * Scratch total used only inside update(): it is summed from the cart and then reset to 0 at the
   * end, so each call starts from zero.
   */
  private double totleMoney = 0.0;
  private WeekAdapter weekAdapter;
  private CatograyAdapter catograyAdapter;
  private GoodsAdapter    goodsAdapter;
  private IndexBean       mIndexBean;
  private DecimalFormat   df;
  private CountdownUtils countdownUtils;
  private String supplierCode;
  private CheckUpdatePresenter checkUpdatePresenter;
  private ProductAdapter productAdapter;
  private GoodsDetailAdapter goodsDetailAdapter;

  /**
   * Week returned by the last index load; -1 until the first load succeeds.
   */
  private int oldWeek = -1; //起始周
  /**
   * Week whose goods and cart are shown; set from the index and then from each loaded week.
   */
  private int currentWeek = -1; //所选周
  private boolean orderFlag;
  private View bottomDetailSheet;
  private QBadgeView carCoutBV;
  /**
   * Countdown view inside the cart sheet, kept so that setTimeText can mirror each tick into it
   * while the sheet exists.
   */
  CountdownTextView tempCountdownTextView;

  @Override
  protected int getLayout() {
    return R.layout.activity_main;
  }

  @Override
  protected void initViews() {
    // The countdown callback below refreshes the screen when it reaches zero seconds; the post
    // defers the refresh to the UI queue so the spinner shows before the reload starts.
    PushPresenter.registDevice(mActivity);
    leftMenuView.setCloseLeftMenuListener(isCloseMenu -> drawerLayout.closeDrawer(Gravity.LEFT, false));
    countdownUtils = new CountdownUtils(new CountdownUtils.OnCountDownListener() {
      @Override public void setText(long seconds, String timeFormatStr) {
        if (seconds == 0) {
          swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
              swipeRefreshLayout.setRefreshing(true);
              onRefresh();
            }
          });
        }
        setTimeText(timeFormatStr);
      }
    });
    // Pull-to-refresh starts disabled; onScrollListener enables it only while a list is scrolled
    // to its very top.
    swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    swipeRefreshLayout.setEnabled(false);
    mLvCatogary.setOnScrollListener(onScrollListener);
    mLvGood.setOnScrollListener(onScrollListener);
    mTvTimeDown.setVisibility(View.VISIBLE);
    //被取消时恢复倒计时显示
    mBottomSheetLayout.addOnSheetDismissedListener(bottomSheetLayout -> {
      LogUtils.i(bottomSheetLayout.isSheetShowing());
      if (bottomSheetLayout.isSheetShowing()) {
        mTvTimeDown.setVisibility(View.GONE);
      } else {
        mTvTimeDown.setVisibility(View.VISIBLE);
      }
    });

    weekRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
    // Tapping a week only requests that week's goods; currentWeek changes later, in
    // viewClassifyProductWeekSuccess.
    weekAdapter = new WeekAdapter(mActivity, null, (v, position, model) -> loadGoods(false, model.getWeek()));
    weekRV.setAdapter(weekAdapter);

    catograyAdapter = new CatograyAdapter(mActivity);
    mLvCatogary.setAdapter(catograyAdapter);
    // After the presenter applies a plus or minus, the callback redraws the goods list so the row
    // counts match the session cart.
    goodsAdapter = new GoodsAdapter(mActivity, (type, bean) -> handlerCarNum(type, bean, () -> goodsAdapter.notifyDataSetChanged()));
    mLvGood.setAdapter(goodsAdapter);

    // The badge sits on the message-center icon and shows the number passed to
    // viewBoxRemindSuccess.
    carCoutBV = (QBadgeView) new QBadgeView(this).bindTarget(messageCenterIV);
    carCoutBV.setBadgeBackgroundColor(getResources().getColor(R.color.red));
    carCoutBV.setBadgeTextColor(getResources().getColor(R.color.white));
    carCoutBV.setBadgeTextSize(8, true);
    carCoutBV.setBadgeGravity(Gravity.END | Gravity.TOP);
    carCoutBV.setGravityOffset(0, 0, true);
  }

  private void onRefresh() {
    // Stops the running countdown before reloading, so that viewIndexSuccess can start a fresh one
    // from the new remaining time.
    countdownUtils.onDestroy();
    presenter.index(true);
  }

  @Override
  protected void initData() {
    // Two fixed decimals for prices; update() uses it, and update() is called once here so the bar
    // shows an empty cart before any data arrives.
    df = new DecimalFormat("0.00");
    update();
    checkUpdatePresenter = new CheckUpdatePresenter(this);
    checkUpdatePresenter.checkUpdate(this);
    presenter.index(true);
  }

  /**
   * Stores the index as the new starting week, loads that week's goods and restarts the countdown.
   * getTimeLast() is in milliseconds and the countdown takes seconds, so 90500 becomes 90. A
   * non-positive value shows the closed text instead. With isClearCart the server cart is cleared,
   * and viewCartCleanSuccess then empties the session cart.
   */
  @Override public void viewIndexSuccess(IndexBean indexBean, boolean isClearCart) {
    swipeRefreshLayout.setRefreshing(false);
    if (indexBean != null) {
      currentWeek = indexBean.getWeek();
      oldWeek = currentWeek;
      orderFlag = indexBean.isOrderFlag();
      // Both week fields are set to the same value, so the countdown text is shown for this week.
      weekAdapter.setDatas(indexBean.getWeek(), indexBean.getDayList());
      mIndexBean = indexBean;
      supplierCode = indexBean.getSupplierCode();
      loadGoods(false, indexBean.getWeek());
      enterpriseNameTV.setText(indexBean.getUserInfo().getEnterpriseName());
      leftMenuView.setUserInfo(indexBean.getUserInfo());
      leftMenuView.setLeftMoneyTV(indexBean.getDrawBalance());
      if (indexBean.getTimeLast() > 0) {
        countdownUtils.start(indexBean.getTimeLast() / 1000);
      } else {
        setTimeText("订餐时间已过");
      }
      if (isClearCart) presenter.clearCart();
    }
  }

  @Override protected void onResume() {
    presenter.index(false);
    presenter.boxRemind(Session.getSession().getLastTime(),"100");
    super.onResume();
  }

  /**
   * isShowProgress does not affect the request; the result arrives in
   * viewClassifyProductWeekSuccess or viewClassifyProductWeekFailure.
   */
  private void loadGoods(boolean isShowProgress, int week) {
    presenter.classifyProductWeek(supplierCode, week);
  }

  @Override public void viewIndexFailure(String errMsg) {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override protected MainPresenter getPresenter() {
    return new MainPresenter(this);
  }

  /**
   * Builds the detail sheet for one meal. Each item's getNote2() is parsed as a quantity and
   * summed, so notes "2" and "1" give "(共3件)"; a non-numeric note throws NumberFormatException.
   */
  private View createMealDetailView(List<ItemBean> listItem, String mealName) {
    View view = LayoutInflater.from(this).inflate(R.layout.activity_goods_detail, (ViewGroup) getWindow().getDecorView(), false);
    MyListView lv_product = (MyListView) view.findViewById(R.id.lv_product);
    TextView tv_meal = (TextView) view.findViewById(R.id.tv_meal);
    TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
    int count = 0;
    for (int i = 0; i < listItem.size(); i++) {
      count += Integer.parseInt(listItem.get(i).getNote2());
    }
    tv_meal.setText(mealName);
    tv_num.setText("(共" + count + "件)");
    goodsDetailAdapter = new GoodsDetailAdapter(this, listItem);
    lv_product.setAdapter(goodsDetailAdapter);
    goodsDetailAdapter.notifyDataSetChanged();
    return view;
  }

  //显示商品列表
  private void showBottomSheet() {
    // Toggles the cart sheet. It opens only when the current week's cart has items, so tapping the
    // cart icon with an empty cart does nothing.
    if (mBottomSheetLayout.isSheetShowing()) {
      mBottomSheetLayout.dismissSheet();
      mTvTimeDown.setVisibility(View.VISIBLE);
    } else {
      List<FoodBean> shopCartList = Session.getSession().getShopCartList(currentWeek);
      if (shopCartList != null && shopCartList.size() != 0) {
        View bottomSheet = createBottomSheetView();
        mBottomSheetLayout.showWithSheetView(bottomSheet);
        mTvTimeDown.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The view is rebuilt on every call even when the call only closes an open sheet. An empty item
   * list never opens a sheet.
   */
  public void showDetailSheet(List<ItemBean> listItem, String mealName) {
    bottomDetailSheet = createMealDetailView(listItem, mealName);
    if (mBottomSheetLayout.isSheetShowing()) {
      mBottomSheetLayout.dismissSheet();
    } else {
      if (listItem.size() != 0) {
        mBottomSheetLayout.showWithSheetView(bottomDetailSheet);
      }
    }
  }

  //创建列表视图
  private View createBottomSheetView() {
    View view = LayoutInflater.from(this)
        .inflate(R.layout.layout_bottom_sheet, ((ViewGroup) getWindow().getDecorView()), false);
    MyListView lv_product = (MyListView) view.findViewById(R.id.lv_product);
    TextView clear = (TextView) view.findViewById(R.id.clear);
    ImageView back = (ImageView) view.findViewById(R.id.iv_back);
    // The sheet carries its own countdown copy; it is seeded from the current text so it does not
    // wait for the next tick.
    tempCountdownTextView = (CountdownTextView) view.findViewById(R.id.tv_time_down);
    if (countdownUtils != null) {
      tempCountdownTextView.setText(countdownUtils.getTextStr());
    }
    clear.setOnClickListener(v -> clearCart());
    back.setOnClickListener(v -> showBottomSheet());
    // The adapter is bound to the week selected at creation time; plus and minus go through the
    // same presenter path as the main goods list.
    productAdapter = new ProductAdapter(currentWeek, (type, bean) -> handlerCarNum(type, bean, () -> goodsAdapter.notifyDataSetChanged()));
    lv_product.setAdapter(productAdapter);
    return view;
  }

  //清空购物车
  public void clearCart() {
    presenter.clearCart();
  }

  /**
   * Server clear succeeded: the session cart of the selected week is emptied and the bar redrawn.
   */
  @Override public void viewCartCleanSuccess() {
    Session.getSession().clearShopCart(currentWeek);
    update();
  }

  @Override public void viewBoxRemindSuccess(int num) {
    carCoutBV.setBadgeNumber(num);
  }

  //通过ID获取选中数量 并向Adapter提供更新数据
  public int getSelectedItemCountById(int id) {
    FoodBean temp = Session.getSession().getShopCartBean(currentWeek, id);
    return temp == null ? 0 : temp.getNum();
  }

  //刷新当前购物车中对应商品的数量[type：0为减少，1为增加]
  public void handlerCarNum(int type, FoodBean goodsBean, OnHandlerCarListener onHandlerCarListener) {
    presenter.handlerCarNum(onHandlerCarListener, type, goodsBean);
  }

  /**
   * Applies a confirmed change to the session cart of currentWeek: type 0 subtracts, 1 adds, and
   * any other type changes nothing but still redraws.
   */
  @Override public void viewHandlerCarNum(int type, FoodBean goodsBean) {
    if (type == 0) {
      Session.getSession().subShopCart(currentWeek, goodsBean);
    } else if (type == 1) {
      Session.getSession().addShopCart(currentWeek, goodsBean);
    }
    update();
  }

  //刷新购物车里面的价格
  private void update() {
    // The bar sums the cart of currentWeek, the selected week.
    List<FoodBean> shopCartList = Session.getSession().getShopCartList(currentWeek);
    int count = 0;
    if (shopCartList != null) {
      // Sums count and price from the items: an item with num 2 and priceSale 1250 adds 2 to count
      // and 2500 to the total.
      for (int i = 0, size = shopCartList.size(); i < size; i++) {
        FoodBean item = shopCartList.get(i);
        count += item.getNum();
        totleMoney = totleMoney + item.getNum() * item.getPriceSale();
      }
    }

    // The total is divided by 100 before formatting, so 2500 shows as "共¥25.00"; a zero total
    // shows "共¥0" without decimals.
    mTvTotleMoney.setText(buildPrice(String.format("共¥%s", totleMoney == 0 ? 0 : df.format(totleMoney / 100.0))));
    if (count < 1) {
      mBvUnm.setVisibility(View.GONE);
    } else {
      mBvUnm.setVisibility(View.VISIBLE);
    }
    mIbCar.setImageResource(count < 1 ? R.drawable.btn_shop_0 : R.drawable.btn_shop_1);
    mBvUnm.setText(String.valueOf(count));
    if (productAdapter != null) {
      productAdapter.notifyDataSetChanged();
    }
    if (goodsAdapter != null) {
      goodsAdapter.notifyDataSetChanged();
    }
    if (catograyAdapter != null) {
      catograyAdapter.notifyDataSetChanged();
    }

    // Closes the cart sheet once the cart becomes empty, so the sheet never stays open over no
    // items.
    if (mBottomSheetLayout.isSheetShowing() && (shopCartList == null || shopCartList.size() < 1)) {
      mBottomSheetLayout.dismissSheet();
    }

    boolean isEnable = true;
    if (totleMoney > 0) {
      isEnable = true;
    } else {
      isEnable = false;
    }
    // The checkout text is enabled and shown in full colour only when the total is above zero.
    mTvCount.setBackgroundColor(Color.parseColor(!isEnable ? "#FFCACA" : "#fc404e"));
    mTvCount.setTextColor(Color.parseColor(!isEnable ? "#66FFFFFF" : "#FFFFFF"));
    mTvCount.setEnabled(isEnable);
    // Resets the accumulator; without this the next call would add onto the old total.
    totleMoney = 0;
  }

  //创建动画层
  private ViewGroup createAnimLayout() {
    ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
    LinearLayout animLayout = new LinearLayout(this);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    animLayout.setLayoutParams(lp);
    animLayout.setId(Integer.MAX_VALUE - 1);
    animLayout.setBackgroundResource(android.R.color.transparent);
    rootView.addView(animLayout);
    return animLayout;
  }

  //将商品视图添加到动画层
  private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] currentLocation) {
    int x = currentLocation[0];
    int y = currentLocation[1];
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = x;
    lp.topMargin = y;
    view.setLayoutParams(lp);
    return view;
  }

  /**
   * 动画效果
   */
  public void setAnim(final View v, int[] startLocation) {
    anim_mask_layout = null;
    anim_mask_layout = createAnimLayout();
    anim_mask_layout.addView(v);//把动画小球添加到动画层
    final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
    int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
    mIbCar.getLocationInWindow(endLocation);// mIbCar是那个购物车

    // 计算位移
    int endX = 0 - startLocation[0] + 40;
    int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标

    TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
    translateAnimationX.setInterpolator(new LinearInterpolator());
    translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
    translateAnimationX.setFillAfter(true);

    TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
    translateAnimationY.setInterpolator(new AccelerateInterpolator());
    translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
    translateAnimationY.setFillAfter(true);

    AnimationSet set = new AnimationSet(false);
    // The set does not keep its end state; onAnimationEnd hides v so it does not snap back into
    // view.
    set.setFillAfter(false);
    set.addAnimation(translateAnimationY);
    set.addAnimation(translateAnimationX);
    set.setDuration(800);// 动画的执行时间
    view.startAnimation(set);
    // 动画监听事件
    set.setAnimationListener(new Animation.AnimationListener() {
      // 动画的开始
      @Override public void onAnimationStart(Animation animation) {
        v.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }

      // 动画的结束
      @Override public void onAnimationEnd(Animation animation) {
        v.setVisibility(View.GONE);
      }
    });
  }

  @OnClick({ R.id.leftMenuIV, R.id.moreMenuIV, R.id.tv_count, R.id.ib_car, R.id.btn_resupply_order, R.id.messageCenterIV})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.leftMenuIV:
        drawerLayout.openDrawer(Gravity.LEFT);
        break;
      case R.id.moreMenuIV:
        new MoreMenuPop(MainActivity.this) {
          @Override protected void qrcode() {
            startActivity(new Intent(mActivity, QRCodeActivity.class));
          }

          @Override protected void scan() {
            startActivity(new Intent(mActivity, ScanActivity.class));
          }
        }.showAsDropDown(moreMenuIV);
        break;
      case R.id.tv_count:
      // Both buttons first load the order setup and then open the commit screen with request code
      // 110; on failure only the loading dialog is closed.
      case R.id.btn_resupply_order:
        showLoading("正在加载");
        CommitOrderPresenter.initOrderBeanObservable()
            .subscribe(initOrderBean -> {
                  dismissLoading();
                  Intent intent = new Intent(mActivity, CommitOrderActivity.class);
                  startActivityForResult(intent,110);
                }, new ErrorAction<Throwable>() {
                  @Override public void errorMsg(Throwable throwable, String errMsg) {
                    dismissLoading();
                  }
                });
        break;
      case R.id.messageCenterIV:
        startActivity(new Intent(mActivity, MessageCenterActivity.class));
        break;
      case R.id.ib_car:
        showBottomSheet();
        break;
      default:
        break;
    }
  }

  //设置时间
  private void setTimeText(String timeStr) {
    if (mTvTimeDown != null && oldWeek == currentWeek) {
      mTvTimeDown.setText(timeStr);
    }
    if (tempCountdownTextView != null) {
      tempCountdownTextView.setText(timeStr);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a successful order (request 110) the index is reloaded, the cart cleared and the
    // consume-record screen opened. Every result is also passed to the left menu.
    if(resultCode==RESULT_OK && requestCode == 110 ){
      presenter.index(true);
      clearCart();
      Intent intent = new Intent(mActivity, ConsumeRecordActivity.class);
      startActivityForResult(intent,103);
    }
    leftMenuView.onActivityResult(requestCode, resultCode, data);
  }

  @OnItemClick(R.id.lv_catogary) public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    catograyAdapter.setSelection(position);
    catograyAdapter.notifyDataSetChanged();
    setRightDatas(position);
  }

  /**
   * Shows the goods of the chosen category; positions past the end are ignored.
   */
  private void setRightDatas(int position) {
    if (position < catograyAdapter.getCount()) {
      SupplierClassifyProductBean classifyProductBean = catograyAdapter.getItem(position);
      goodsAdapter.setData(classifyProductBean.getList());
    }
  }

  /**
   * currentWeek becomes the loaded week here, so cart operations after this point use it. The
   * first category is selected and its goods shown; with no categories the goods list is emptied.
   * The main countdown is visible only when the loaded week is the starting week.
   */
  @Override public void viewClassifyProductWeekSuccess(ClassifyProductWeek classifyProductWeek, int week) {
    weekAdapter.setCurrentWeek(week);
    currentWeek = week;
    if (classifyProductWeek != null) {
      showFoodListView(true);
      btnResupplyOrder.setVisibility(View.VISIBLE);
      List<SupplierClassifyProductBean> productClassifyList = classifyProductWeek.getProductClassifyList();
      catograyAdapter.setDatas(productClassifyList);
      if (productClassifyList != null && productClassifyList.size() > 0) {
        catograyAdapter.setSelection(0);
      }
      if (catograyAdapter.getCount() > 0) {
        goodsAdapter.setData(catograyAdapter.getItem(0).getList(), currentWeek);
      } else {
        goodsAdapter.setData(null);
      }
      if (oldWeek == week) {
        mTvTimeDown.setVisibility(View.VISIBLE);
      } else {
        mTvTimeDown.setVisibility(View.GONE);
      }
      viewUpdateTimes(classifyProductWeek.getTimeList());
    } else {
      catograyAdapter.setDatas(null);
      goodsAdapter.setData(null);
    }
  }

  /**
   * Joins the periods as name, then start-end, with a comma between them; for example, periods A
   * 11:00-12:00 and B 17:00-18:00 give "订餐时间:A：11:00-12:00，B：17:00-18:00". A null list leaves only
   * the label.
   */
  public void viewUpdateTimes(List<TimeModel> mTimeList) {
    StringBuilder sb = new StringBuilder("订餐时间:");
    if (mTimeList != null) {
      for (int index = 0; index < mTimeList.size(); index++) {
        TimeModel timeModel = mTimeList.get(index);
        sb.append(timeModel.getName() + "：");
        sb.append(timeModel.getStart() + "-" + timeModel.getEnd());
        if (index != mTimeList.size() - 1) {
          sb.append("，");
        }
      }
    }
    orderTimeTV.setText(sb.toString());
  }

  /**
   * Hides the menu, bottom bar and resupply button and shows the message, or a default text when
   * the message is empty.
   */
  @Override public void viewClassifyProductWeekFailure(String errMsg) {
    mLlMenu.setVisibility(View.GONE);
    mRlBottom.setVisibility(View.GONE);
    btnResupplyOrder.setVisibility(View.GONE);
    mTvEmpty.setText(TextUtils.isEmpty(errMsg) ? "当天不配送" : errMsg);
    mLlEmpty.setVisibility(View.VISIBLE);
  }

  /**
   * Shows a dialog only when a forced or prompted update is flagged. A forced update cannot be
   * cancelled, hides the cancel control and stays open after download starts.
   */
  @Override public void viewShowUpdate(Version version) {
    final boolean isFource = version.isFourceUpGradeFlag();
    boolean isUpdate = version.isPromtUpGradeFlag();
    if (isFource || isUpdate) {
      final String md5 = version.getMd5file();
      final String apkUrl = version.getUrl();
      UpdateDialog dialog = new UpdateDialog(this) {
        @Override public void downloadApk(UpdateDialog updateDialog) {
          presenter.versionUpdate(mActivity, apkUrl, md5);
          if (!isFource) {
            dismiss();
          }
        }
      };
      dialog.show();
      dialog.setTextContent(version.getDescription());
      dialog.setTvTitle(version.getTitleText());
      dialog.setUpdaateVersion(version.getVersionName());
      dialog.setCancelable(!isFource);
      dialog.setCanceledOnTouchOutside(!isFource);
      dialog.setCancelVisible(isFource ? false : true);
    }
  }

  /**
   * 改变价格字符串一部分文字的颜色
   *
   * @param price 字符
   * @return 颜色字符串
   */
  public SpannableString buildPrice(String price) {
    ForegroundColorSpan red = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.red));
    SpannableString ss = new SpannableString(price);
    ss.setSpan(red, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  @NonNull
  private CountdownTextView.OnCountDownListener getOnCountDownListener() {
    return () -> {
      mTvTimeDown.onDestroy();
      presenter.index(true);
    };
  }

  private void showFoodListView(boolean isShow) {
    if (isShow) {
      mLlMenu.setVisibility(View.VISIBLE);
      mRlBottom.setVisibility(View.VISIBLE);
      mLlEmpty.setVisibility(View.GONE);
    } else {
      mLlMenu.setVisibility(View.GONE);
      mRlBottom.setVisibility(View.GONE);
      mLlEmpty.setVisibility(View.VISIBLE);
      mTvEmpty.setText("点餐时间已过！");
    }
  }

  /**
   * Pull-to-refresh is enabled only when the first visible item is position 0 and its child has no
   * top offset, or no child is found.
   */
  private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      View firstView = view.getChildAt(firstVisibleItem);
      if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
        swipeRefreshLayout.setEnabled(true);
      } else {
        swipeRefreshLayout.setEnabled(false);
      }
    }
  };

  /**
   * Callback that the presenter fires after a cart change succeeds, so the caller can redraw its
   * list.
   */
  public interface OnHandlerCarListener {
    void onHandlerCarSuccess();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Two back presses within 2000 ms exit the app; a single press only shows a toast and records
    // the time.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if ((System.currentTimeMillis() - exitTime) > 2000) {
        ShowMessage.showToast(this, getString(R.string.confirm_exit_app));
        exitTime = System.currentTimeMillis();
      } else {
        exitApp();
      }
    }
    // Consumes back so it never finishes this activity through the default handling. Other keys
    // get the default handling.
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }

  /**
   * Time in milliseconds of the last back press that showed the exit toast; 0 before any press.
   */
  private long exitTime = 0;

  /**
   * 退出应用程序
   */
  private void exitApp() {
    // Clears the activity stack tracked by ActivityManagerUtils, then ends the process.
    ActivityManagerUtils.getInstance().popAllActivities();
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  /**
   * Stops the update subscription and the countdown so neither calls back into the destroyed
   * activity.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (checkUpdatePresenter != null) {
      checkUpdatePresenter.onUnSubscribe();
    }
    if (countdownUtils != null) {
      countdownUtils.onDestroy();
    }
  }
}
