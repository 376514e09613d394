package com.tormeren.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.motionelf.R;

/**
 * A list that is refreshed and paged on demand: a "refresh" line above the rows, with the time of
 * the last refresh, and a "more" line under them. Tapping one tells the XListViewListener and shows
 * that it is loading until stopRefresh / stopLoadMore. Either line can be turned off.
 */
public class XListView extends ListView {

	private XListViewListener listener = null;
	private final TextView headerText;
	private final TextView footerText;
	private String refreshTime = "";
	boolean refreshing = false;
	boolean loadingMore = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = makeLine(context);
		headerText.setOnClickListener(new RefreshClickListener(this));
		footerText = makeLine(context);
		footerText.setOnClickListener(new LoadMoreClickListener(this));
		addHeaderView((View) headerText.getParent(), null, false);
		addFooterView((View) footerText.getParent(), null, false);
		stopRefresh();
		stopLoadMore();
	}

	/** A line of text in a holder, so that hiding the text leaves no gap in the list. */
	private TextView makeLine(Context context) {
		LinearLayout holder = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		holder.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return text;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		headerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		if (!refreshing) {
			stopRefresh();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText(getContext().getString(R.string.video_list_refresh, refreshTime));
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText(R.string.video_list_more);
	}

	final void startRefresh() {
		if (!refreshing && listener != null) {
			refreshing = true;
			headerText.setText(R.string.video_list_loading);
			listener.onRefresh();
		}
	}

	final void startLoadMore() {
		if (!loadingMore && listener != null) {
			loadingMore = true;
			footerText.setText(R.string.video_list_loading);
			listener.onLoadMore();
		}
	}
}
