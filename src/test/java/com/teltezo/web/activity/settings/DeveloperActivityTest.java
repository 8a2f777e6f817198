/*
 * A Robolectric test of the developer screen's country-code row. A code typed into its dialog must
 * be stored upper-cased, shown in the row and used by CommonUtil.isEU, and a cancelled dialog must
 * change nothing. typeCode is the shared step that opens the dialog and fills its edit field.
 */
package com.teltezo.web.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    /** Opens the country dialog, types the code and returns the dialog. */
    private static CustomDialog typeCode(DeveloperActivity activity, String code) {
        activity.siv_set_mcc.performClick();
        // The 400 ms idle lets the dialog show and attach its view, so that currentDialog and its
        // custom view are set before they are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        CustomDialog dialog = activity.currentDialog;
        ((EditText) ((ViewGroup) dialog.customView).getChildAt(0)).setText(code);
        return dialog;
    }

    @Test
    public void countryCodeIsStoredUpperCasedAndReadByTheEuCheck() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        // No code is stored yet, so the EU check starts false; storing DE must make it true.
        assertFalse(CommonUtil.isEU());

        CustomDialog dialog = typeCode(activity, "de");
        assertTrue(dialog.isAdded());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening the dialog is expected to raise the soft keyboard for typing.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertEquals("DE", PrefUtils.getString("country_custom_key"));
        assertEquals("DE", activity.siv_set_mcc.tv_item_desc_settings_fragment.getText().toString());
        assertTrue(CommonUtil.isEU());

        // Typing us and then cancelling must leave both the stored code and the row text at DE,
        // and must clear currentDialog.
        dialog = typeCode(activity, "us");
        dialog.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertNull(activity.currentDialog);
        assertEquals("DE", PrefUtils.getString("country_custom_key"));
        assertEquals("DE", activity.siv_set_mcc.tv_item_desc_settings_fragment.getText().toString());
    }
}
