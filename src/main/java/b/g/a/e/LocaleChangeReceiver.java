package b.g.a.e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltezo.web.AppApplication;
import com.teltezo.web.utils.ChangeLanguageUtil;

/**
 * When the system locale changes, applies the language chosen in the app again.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. The language is reapplied to the application context, not the
        // receiver's.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            ChangeLanguageUtil.updateLanguage(AppApplication.getAppContext());
        }
    }
}
