/*
 * A Robolectric test of the language list. Row 0 is the device language, followed by the supported
 * languages. Choosing a language asks to restart; confirming stores its name, finishes the screen
 * and kills the process. A fresh AppApplication attached afterwards must then apply that locale.
 * choose builds a new screen for each pick, as a restart would.
 */
package com.teltezo.web.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.teltezo.web.AppApplication;
import com.teltezo.web.utils.ChangeLanguageUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;


import common.util.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectListActivityTest {

    /** Taps the row named language and confirms the restart dialog. */
    private static SelectListActivity choose(String language) {
        SelectListActivity activity = Robolectric.buildActivity(SelectListActivity.class).setup().get();
        ListView list = activity.lv_select;
        int position = 0;
        // A linear search for the row whose item equals the given name; the name must be in the
        // list.
        while (!language.equals(list.getAdapter().getItem(position))) {
            position++;
        }
        // The position is also passed as the row id.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog confirm = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectListActivity.class.getName());
        // The restart dialog is tagged with the activity class name, and confirming it applies the
        // choice.
        confirm.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean marked(ListAdapter adapter, int position) {
        // Builds the row afresh from the adapter and reads whether its checkbox is selected, which
        // marks the current choice.
        return adapter.getView(position, null, null).findViewById(R.id.iv_checkbox).isSelected();
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedOnTheNextStart() {
        String device = RuntimeEnvironment.getApplication().getString(R.string.settings_language_device_language);
        SelectListActivity first = Robolectric.buildActivity(SelectListActivity.class).setup().get();
        ListAdapter adapter = first.lv_select.getAdapter();
        // There is one row more than the supported languages, for the device entry at 0, and that
        // entry is marked while nothing is chosen.
        assertEquals(ChangeLanguageUtil.getSupportLanguages().size() + 1, adapter.getCount());
        assertEquals(device, adapter.getItem(0));
        assertTrue(marked(adapter, 0));

        SelectListActivity chosen = choose("Deutsch");
        assertEquals("Deutsch", PrefUtils.getString("language_name"));
        assertTrue(chosen.isFinishing());
        // Confirming restarts the app by killing its own process, which Robolectric records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The next start: the application wraps its base context with the stored language.
        AppApplication next = new AppApplication();
        // attachBaseContext is called by hand, as on a real start, so the stored name decides the
        // locale.
        next.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        assertEquals("de",
                next.getResources().getConfiguration().getLocales().get(0).getLanguage());

        ListAdapter again = Robolectric.buildActivity(SelectListActivity.class).setup().get()
                .lv_select.getAdapter();
        // After choosing Deutsch it sits at row 1 and is marked, so the order stays fixed and the
        // mark follows the stored name.
        assertEquals("Deutsch", again.getItem(1));
        assertTrue(marked(again, 1));

        // The Brazilian entry has a name of its own and applies Brazilian Portuguese.
        choose("Português (Brasil)");
        AppApplication brazil = new AppApplication();
        brazil.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        // The full tag pt-BR is checked, not just the language, so the region must be applied too.
        assertEquals("pt-BR", brazil.getResources().getConfiguration().getLocales().get(0).toLanguageTag());

        // Choosing the device language again stores an empty name; the null default proves a value
        // was written.
        choose(device);
        assertEquals("", PrefUtils.getString("language_name", null));
    }
}
