/*
 * Robolectric tests drive the direct-chat screen and its country picker through real clicks, then
 * read back toasts, started intents and list contents. The first test walks the send button
 * through each refusal (no phone, no message, chat app not installed), then installs the package
 * the screen targets and picks a code, expecting a view intent with the code prefixed and the
 * message form-encoded. The second follows the picker from launch through loading, sorting and
 * locale-sensitive search to a tapped row, whose result is handed back to the chat screen. Both
 * tests pump queued work through the helpers so each assertion sees settled state.
 */
package com.teltezo.web.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.listener.CountryComparator;

import com.alibaba.fastjson.JSON;
import com.teltezo.web.Device;
import com.teltezo.web.activity.CountryActivity;
import com.teltezo.web.bean.CountryItem;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DirectChatActivityTest {

    /**
     * Started activities are recorded on this application's shadow, and each
     * getNextStartedActivity call consumes one in launch order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void sendChecksItsInputsAndOpensTheChatAppWithTheEncodedLink() {
        DirectChatActivity chat = Robolectric.buildActivity(DirectChatActivity.class).setup().get();
        click(chat.findViewById(R.id.tv_send));
        // With both fields empty, the phone check is the one that answers first.
        assertEquals(chat.getString(R.string.please_enter_phone_number), toast());
        chat.et_phone_number.setText("7700");
        click(chat.findViewById(R.id.tv_send));
        assertEquals(chat.getString(R.string.please_enter_message), toast());
        chat.et_message.setText("hi there & you");
        click(chat.findViewById(R.id.tv_send));
        assertEquals(chat.getString(R.string.toast_not_installed), toast());
        // A missing chat app gives a toast only, so nothing is launched.
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package under this name in the shadow package manager is what lets the
        // next send pass its installed check.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        click(chat.findViewById(R.id.ll_code));
        Intent pick = shadowOf(app).getNextStartedActivity();
        // The picker's own intent serves as the request, and the result carries code "44" as if a
        // country were chosen.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", "44"));
        click(chat.findViewById(R.id.tv_send));
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // Worked example: code "44" plus number "7700" gives phone=447700, and in the text spaces
        // become "+" and "&" becomes "%26".
        assertEquals("https://api.whatsapp.com/send?phone=447700&text=hi+there+%26+you", send.getDataString());
    }

    @Test
    public void countryPickerListsSortedCountriesFiltersAndReturnsTheCode() throws Exception {
        DirectChatActivity chat = Robolectric.buildActivity(DirectChatActivity.class).setup().get();
        click(chat.findViewById(R.id.ll_code));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(CountryActivity.class.getName(), pick.getComponent().getClassName());

        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        // The first load is waited out so the concurrent loads below are the only work in flight.
        settleUntil(() -> countries.adapter.items.size() > 0);
        // Edits made before the list is loaded (emptied here, the assets held busy so that no load
        // ends early) start loads of their own; each country still shows once.
        countries.countries.clear();
        synchronized (app.getAssets()) {
            for (int i = 0; i < 3; i++) {
                countries.loadCountries("");
            }
            // The pause gives the three queued loads time to start while the asset manager's
            // monitor is still held.
            Thread.sleep(50);
        }
        settleUntil(() -> countries.adapter.items.size() > 0);
        List<CountryItem> all = countries.adapter.items;
        try (InputStream in = app.getAssets().open("code.json")) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Counting against the raw entries of code.json means a country added twice by
            // overlapping loads would show up as a larger list.
            assertEquals(JSON.parseArray(json).size(), all.size());
        }
        CountryComparator order = new CountryComparator(null, Collator.getInstance(Locale.CHINA));
        for (int i = 1; i < all.size(); i++) {
            // Each adjacent pair must be in non-decreasing order under the same comparator and
            // Chinese-locale collator.
            assertTrue(order.compare(all.get(i - 1), all.get(i)) <= 0);
        }

        // With the app in Turkish a search still matches names that start with a capital I.
        Locale locale = Locale.getDefault();
        // Under Turkish rules, lowercasing "I" gives a dotless "ı", so a match that lowercases
        // with the default locale would miss "Italy".
        Locale.setDefault(new Locale("tr"));
        try {
            countries.search_bar.setText("italy");
            // The filter installs a new list, so a change of reference marks the search as
            // applied.
            settleUntil(() -> countries.adapter.items != all);
        } finally {
            // The default locale is restored even on failure so later tests are not run in
            // Turkish.
            Locale.setDefault(locale);
        }
        List<CountryItem> italy = countries.adapter.items;
        assertEquals(1, italy.size());
        assertEquals("Italy", italy.get(0).name);

        countries.search_bar.setText("united");
        settleUntil(() -> countries.adapter.items != italy);
        List<String> names = new ArrayList<>();
        for (CountryItem item : countries.adapter.items) {
            names.add(item.name);
        }
        assertEquals("[United Arab Emirates, United Kingdom, United States]", names.toString());

        RecyclerView rows = countries.rv_country;
        rows.measure(0, 0);
        // A RecyclerView creates no child rows until measured and laid out; this size leaves room
        // for all three filtered rows, so child 1 is United Kingdom.
        rows.layout(0, 0, 1080, 1920);
        View uk = rows.getChildAt(1);
        assertEquals("+44", ((TextView) uk.findViewById(R.id.country_code)).getText().toString());
        click(uk);
        assertTrue(countries.isFinishing());
        // The picker's result code and intent are delivered to the chat screen as the system would
        // on return.
        shadowOf(chat).receiveResult(pick, shadowOf(countries).getResultCode(),
                shadowOf(countries).getResultIntent());
        assertEquals("+44", chat.tv_code.getText().toString());
    }

    /** The app's list tasks run on its pool; a task just handed over may not count as active yet. */
    private static void settleUntil(BooleanSupplier done) {
        // A ten-second cap ends the loop if the condition never holds, and the do-while settles at
        // least once even when it already holds.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            Device.settle(0);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
    }

    private static void click(View view) {
        // performClick returns true only when a click listener handled it; idling the main looper
        // then runs whatever the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's own toast view, as it shows on screen. */
    private static String toast() {
        // getLatestToast returns null when no toast was shown, so a missing toast fails here with
        // an exception rather than a wrong string.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast);
        return text.getText().toString();
    }
}
