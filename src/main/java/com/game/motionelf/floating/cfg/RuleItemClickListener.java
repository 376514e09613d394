package com.game.motionelf.floating.cfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * A rule tapped in the key rule list.
 */
class RuleItemClickListener implements AdapterView.OnItemClickListener {
	final KeyConfigWindow window;

	RuleItemClickListener(KeyConfigWindow keyConfigWindow) {
		window = keyConfigWindow;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		window.applyRule(i);
	}
}
