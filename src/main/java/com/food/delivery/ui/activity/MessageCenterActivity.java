/*
 * Shows the user's message list in a pull-to-refresh recycler view, fetched through
 * MessageCenterPresenter. initViews builds the adapter over mDatas, wires both the refresh and
 * load-more gestures to the same request, and issues the first fetch. The presenter answers
 * through viewMessageInfoListSuccess or viewMessageInfoListFailure, and each of them first ends
 * the swipe layout's loading state. On success the server's system time is stored in the Session
 * and the rows are replaced with the response's list.
 */
package com.food.delivery.ui.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.DensityUtil;

import com.food.delivery.R;
import com.food.delivery.model.MessageBox;
import com.food.delivery.model.MessageInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.adapter.MessageCenterAdapter;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.MessageCenterContract;
import com.food.delivery.ui.presenter.MessageCenterPresenter;
import com.food.delivery.utils.SwipeToLoadLayoutSupportUtils;
import com.ralvonia.ui.widget.pulltorefresh.RecyclerViewSupport;
import com.ralvonia.ui.widget.pulltorefresh.SwipeToLoadLayoutSupport;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.IView {

    @BindView(R.id.titleTV)
    TextView        titleTV;
    @BindView(R.id.swipe_target)
    RecyclerViewSupport   consumeRecordRV;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayoutSupport swipeToLoadLayout;

    /**
     * Created once in initViews and then cleared and refilled in place on each successful load.
     */
    private List<MessageInfo> mDatas;

    MessageCenterAdapter messageCenterAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViews() {
        titleTV.setText("消息中心");

        mDatas = new ArrayList<>();
        messageCenterAdapter = new MessageCenterAdapter(mActivity, mDatas);
        // Passes a 10dp size, converted to pixels for the current screen density, and the divider
        // colour to the row decoration.
        consumeRecordRV.addItemDecoration(new CustomerDecoration(mActivity, 0,
                    DensityUtil.dip2px(mActivity, 10), ContextCompat.getColor(mActivity, R.color.divider)));
        consumeRecordRV.setLayoutManager(new LinearLayoutManager(mActivity));
        consumeRecordRV.setAdapter(messageCenterAdapter);

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        // Refresh and load-more both call the same fetch, so either gesture sends an identical
        // request.
        swipeToLoadLayout.setOnRefreshListener(() -> getMessageList());
        swipeToLoadLayout.setOnLoadMoreListener(() -> getMessageList());

        getMessageList();
    }

    private void getMessageList() {
        // Every fetch passes the same null argument.
        presenter.messageInfoList(null);
    }

    @OnClick({R.id.backRL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    @Override
    protected MessageCenterPresenter getPresenter() {
        return new MessageCenterPresenter(this);
    }

    @Override
    public void viewMessageInfoListSuccess(MessageBox messageBox) {

        // Ends the swipe layout's refreshing or loading state first, as the failure path below
        // also does.
        SwipeToLoadLayoutSupportUtils.onLoad(swipeToLoadLayout);

        // Records the server-reported system time in the Session singleton before the rows are
        // touched.
        Session.getSession().setLastTime(messageBox.getSystemTime());
        // Clear then addAll replaces every previous row with this response's list, rather than
        // appending to it.
        mDatas.clear();
        mDatas.addAll(messageBox.getList());
        messageCenterAdapter.setDatas(mDatas);
    }

    @Override
    public void viewMessageInfoListFailure(String errMsg) {
        SwipeToLoadLayoutSupportUtils.onLoad(swipeToLoadLayout);

        showToast(errMsg);
    }
}
