/*
 * Runnable that opens the soft keyboard for the given EditText and moves the cursor to the end of
 * its text.
 */
package app.settings.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teltezo.web.activity.settings.DeveloperActivity;

public class ShowKeyboardTask implements Runnable {

    public final DeveloperActivity activity;
    public final EditText input;

    public ShowKeyboardTask(DeveloperActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
        imm.showSoftInput(input, 0);
        // Selection at the text length puts the cursor after the last character: for "abc" it
        // lands at 3.
        input.setSelection(input.getText().length());
    }
}
