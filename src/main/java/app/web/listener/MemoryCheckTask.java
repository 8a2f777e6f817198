/*
 * Start-up resource check tied to SplashActivity. It reads available RAM and then free internal
 * storage, and when a limit is not met it posts a toast and process exit to the UI thread. The RAM
 * check returns right after posting the exit, so the storage check runs only when memory is
 * sufficient.
 */
package app.web.listener;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import b.e.AppHolder;
import app.util.LogUtil;

import com.teltezo.web.activity.SplashActivity;
import com.teltezo.web.widget.XToast;

import java.io.File;

public class MemoryCheckTask implements Runnable {
    public final SplashActivity activity;

    public MemoryCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long availMem = memoryInfo.availMem;
        // available memory in MB
        long availMb = availMem >> 20;

        // Shifting right by 20 divides by 1,048,576: 52,428,800 bytes gives 50 and passes, while
        // 51,380,224 bytes gives 49 and triggers the exit.
        if (availMb < 50L) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XToast.showToast("no enough memory");
                    System.exit(0);
                }
            });
            return;
        }

        int apiLevel = Build.VERSION.SDK_INT;
        File dataDirectory = Environment.getDataDirectory();
        StatFs stBlock = new StatFs(dataDirectory.getPath());
        // Free bytes are block size times available blocks: 4096-byte blocks with 25,600 free give
        // 100 MB, which passes the under-100 check below.
        long availCount = stBlock.getAvailableBlocksLong();

        // free internal storage in MB
        if (stBlock.getBlockSizeLong() * availCount / 1024L / 1024L < 100L) {
            LogUtil.log("TTT storage less than 100MB");
            try {
                // Inside this branch, the storage toast and exit follow only when the files
                // directory is null or another exception is thrown; the loop builds a path under
                // tab_image_cache_file.
                File filePath = AppHolder.getInstance().context.getFilesDir();
                String[] directories = {"tab_image_cache_file"};
                if (filePath == null) {
                    throw new NullPointerException("directorydirectory must not be null");
                }
                for (String directory : directories) {
                    filePath = new File(filePath, directory);
                }
            } catch (Exception ex) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XToast.showToast("Not enough storage available");
                        System.exit(0);
                    }
                });
            }
        }
    }
}
