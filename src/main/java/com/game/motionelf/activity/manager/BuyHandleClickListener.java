/*
 * Click handler for the four product items of ActivityBuyHandle, where each item maps to one fixed
 * product page address. It first tries an ACTION_VIEW intent so an external app opens the link. If
 * that launch throws, for example ActivityNotFoundException when no app can handle it, the same
 * address opens in the in-app ActivityWebView instead. Clicks on any other view are ignored.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BuyHandleClickListener implements View.OnClickListener {
	final ActivityBuyHandle activity;
	BuyHandleClickListener(ActivityBuyHandle activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		// Items are matched by reference against the activity's fields, so those fields must be
		// assigned before any click arrives.
		if (arg0 == activity.item1) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://detail.tmall.com/item.htm?id=39283029913"));
				activity.startActivity(intent);
			} catch (Exception e) {
				// Fallback path: the same address goes to ActivityWebView under the "path" extra.
				Intent intent = new Intent(activity, ActivityWebView.class);
				intent.putExtra("path", "https://detail.tmall.com/item.htm?id=39283029913");
				activity.startActivity(intent);
			}
		} else if (arg0 == activity.item2) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://detail.tmall.com/item.htm?id=524157858679"));
				activity.startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(activity, ActivityWebView.class);
				intent.putExtra("path", "https://detail.tmall.com/item.htm?id=524157858679");
				activity.startActivity(intent);
			}
		} else if (arg0 == activity.item3) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://detail.tmall.com/item.htm?id=522589906119"));
				activity.startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(activity, ActivityWebView.class);
				intent.putExtra("path", "https://detail.tmall.com/item.htm?id=522589906119");
				activity.startActivity(intent);
			}
		} else if (arg0 == activity.item4) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://detail.tmall.com/item.htm?id=37034287027"));
				activity.startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(activity, ActivityWebView.class);
				intent.putExtra("path", "https://detail.tmall.com/item.htm?id=37034287027");
				activity.startActivity(intent);
			}
		}
	}
}
