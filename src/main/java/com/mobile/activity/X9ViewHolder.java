/*
 * Per-row holder for X9SelectionAdapter. It keeps the row's CheckedTextView so recycled rows skip
 * findViewById, plus the last label passed to setText.
 */
package com.mobile.activity;

import android.widget.CheckedTextView;

public class X9ViewHolder {
	final mobile_activity_dialog_x9_selection owner;
	private String text;
	CheckedTextView textView;

	public X9ViewHolder(mobile_activity_dialog_x9_selection owner) {
        this.owner = owner;
        this.text = null;
    }

    public void setText(String str) {
        this.text = str;
    }
}
