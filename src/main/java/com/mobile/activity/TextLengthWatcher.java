/*
 * Limits the feedback content field. beforeTextChanged remembers the prior text. When that text
 * was over 250 characters, afterTextChanged shows a short toast, removes the selection plus one
 * character before it, and writes the text back. onTextChanged copies the new text into the field
 * whenever the two differ.
 */
package com.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TextLengthWatcher
    implements TextWatcher
{

    /**
     * Stays null until beforeTextChanged runs, which afterTextChanged relies on.
     */
    private CharSequence lastText;
    private int selectionEnd;
    private int selectionStart;
    final mobile_activity_feedback owner;

    TextLengthWatcher(mobile_activity_feedback feedback)
    {
        owner = feedback;
    }

    public void afterTextChanged(Editable editable)
    {
        selectionStart = owner.editContent.getSelectionStart();
        selectionEnd = owner.editContent.getSelectionEnd();
        if (lastText.length() > 250)
        {
            Toast.makeText(owner, "\u4F60\u8F93\u5165\u7684\u5B57\u6570\u5DF2\u7ECF\u8D85\u8FC7\u4E86\u9650\u5236\uFF01", 0).show();
            // For example, with the caret at 251 and no selection, only index 250 is deleted.
            editable.delete(selectionStart - 1, selectionEnd);
            owner.editContent.setText(editable);
            // Restores the cursor to where it was before the text was reset, kept within the text.
            owner.editContent.setSelection(Math.min(selectionStart, owner.editContent.getText().length()));
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        lastText = charsequence;
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (!charsequence.toString().equals(owner.editContent.getText().toString()))
        {
            owner.editContent.setText(charsequence);
        }
    }
}
