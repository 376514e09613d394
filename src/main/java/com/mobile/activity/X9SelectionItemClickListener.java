/*
 * Runs after each list item click in mobile_activity_dialog_x9_selection. It rescans the
 * ListView's checked positions and sets okButton enabled exactly when some entry is true, so a
 * click that leaves nothing checked disables the button again.
 */
package com.mobile.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;

// Enables the OK button once any list item is checked
class X9SelectionItemClickListener implements AdapterView.OnItemClickListener {
    final mobile_activity_dialog_x9_selection dialog;

    X9SelectionItemClickListener(mobile_activity_dialog_x9_selection dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This requires a choice mode on the list; with none set, getCheckedItemPositions returns
        // null.
        SparseBooleanArray checked = this.dialog.listView.getCheckedItemPositions();
        boolean anySelected = false;
        // The array can hold false entries for unchecked positions, so each value is tested rather
        // than relying on the array's size.
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                anySelected = true;
            }
        }
        this.dialog.okButton.setEnabled(anySelected);
    }
}
