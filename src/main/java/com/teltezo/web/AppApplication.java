/*
 * Application class that applies a language-adjusted base context and keeps the process-wide
 * context in AppHolder. attachBaseContext runs first and stores the base context, or on API 24+ a
 * wrapped one. onCreate later replaces it with the Application itself. Only the main process runs
 * setup: log level, analytics, a locale-change receiver, foreground and background tracking, and
 * creating the download folder on the shared thread pool. Any code can read the static executor,
 * main-thread handler and foreground flag.
 */
package com.teltezo.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import b.e.AppHolder;
import app.util.LogUtil;
import app.config.AppSettings;
import b.g.a.e.LocaleChangeReceiver;

import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.utils.AppFrontBackHelper;
import com.teltezo.web.utils.ChangeLanguageUtil;
import com.teltezo.web.utils.CommonUtil;
import com.teltezo.web.widget.dialog.ExitDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppApplication extends MultiDexApplication {

  /**
   * A shared cached pool that grows threads on demand; here it creates the download folder off the
   * main thread.
   */
  public static final ExecutorService executor = Executors.newCachedThreadPool();
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Starts true and is then flipped by the AppFrontBackHelper callbacks registered in onCreate.
   */
  public static boolean isForeground = true;

  public static void logStartTime(String tag) {
    // startTime stays 0 until onCreate sets it, so a call made before then logs milliseconds since
    // the epoch instead of since start.
    long startUp = System.currentTimeMillis() - startTime;
    Log.i("START_TIME", tag + ", t=" + startUp);
  }

  public static long startTime = 0;

  public static Context getAppContext() {
    return AppHolder.getInstance().context;
  }

  @Override
  public void attachBaseContext(Context base) {
    // The raw base is stored first. On API 24+ it is replaced by the wrapped context, which is
    // also the one passed to super; older versions update the language on base in place.
    AppHolder.getInstance().context = base;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Context context = ChangeLanguageUtil.wrapContext(base);
      AppHolder.getInstance().context = context;
      super.attachBaseContext(context);
    } else {
      ChangeLanguageUtil.updateLanguage(base);
      super.attachBaseContext(base);
    }
  }

  public final void registerLocaleReceiver() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
    BroadcastReceiver receiver = new LocaleChangeReceiver();
    // Registered on the application, so the receiver stays for the life of the process; nothing
    // here unregisters it.
    registerReceiver(receiver, filter);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    startTime = System.currentTimeMillis();

    // The context stored during attachBaseContext is replaced by the Application itself from here
    // on.
    AppHolder.getInstance().context = this;
    // Secondary processes skip all setup below and only log the start time.
    if (CommonUtil.isMainProcess(this)) {
      LogUtil.setLevel(Log.WARN);

      AnalyticsUtil.init(this);
      registerLocaleReceiver();
      postInitTask();

        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {

          @Override
          public void onFront() {
            LogUtil.log("AppFrontBackHelper on front");
            AnalyticsUtil.logEvent("app_open_from_recent");
            isForeground = true;
          }

          @Override
          public void onBack() {
            LogUtil.log("AppFrontBackHelper on back");
            isForeground = false;
          }
        });
        executor.execute(new Runnable() {
          @Override
          public void run() {
            // Creating folders is disk I/O, so it runs on the executor and not on the main thread.
            File dir = new File(AppSettings.getDownloadPath());
            if (!dir.exists()) {
              dir.mkdirs();
            }
          }
        });
    } else {
      LogUtil.log("not main process, ignore application init");
    }
    logStartTime("Application end");
  }

  public final void postInitTask() {
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
      }
    }, 300);
  }

  public static void showExitDialog(Activity activity) {
    // The class's simple name serves as the tag for the dialog.
    String dialogTag = ExitDialog.class.getSimpleName();
    ExitDialog dialog = new ExitDialog();
    dialog.show(activity, dialogTag);
  }
}
