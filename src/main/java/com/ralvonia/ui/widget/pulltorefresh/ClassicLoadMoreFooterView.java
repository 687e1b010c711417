/*
 * Reflects the swipe layout's pull-up callbacks in a text label, a spinner and a success icon: the
 * hint flips once the pull passes the footer height, loading shows the spinner, and completion
 * swaps the spinner for the icon until the next prepare or reset.
 */
package com.ralvonia.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.ralvonia.ui.R;

/**
 * 上拉加载更多FooterView
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private LoadView progressBar;
    /**
     * Pull distance in pixels at which the hint switches to the release prompt, read once from
     * resources at construction.
     */
    private int mFooterHeight;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These children exist only after inflation, so the layout must contain these ids before
        // any callback runs.
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (LoadView) findViewById(R.id.recyclerview_header_progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Skipped after completion so the completed text and icon stay while the footer scrolls
        // back.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(INVISIBLE);
            // Pulling up reports a negative y: with a 60 px footer, y = -70 gives 70 ≥ 60 and the
            // release prompt, while y = -30 keeps the pull prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("松开加载更多");
            } else {
                tvLoadMore.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("加载中...");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        tvLoadMore.setText("加载完成");
        progressBar.setVisibility(INVISIBLE);
        ivSuccess.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }
}
