package com.teltezo.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import app.config.RemoteConfigManager;

import com.alibaba.fastjson.JSON;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Host state as a real device has it, and the passing of the app's own delays. */
public final class Device {

    private Device() {
    }

    /** Robolectric reports no free memory and no storage unless told; a phone has both. */
    public static void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 2 GiB free of 4 GiB.
        memoryInfo.availMem = 2L << 30;
        memoryInfo.totalMem = 4L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memoryInfo);
        // 1,048,576 blocks, half of them free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Storage as a fresh process on a phone has it: the public folders (Download, Pictures) inside
     * external storage, and no FileProvider roots kept from an earlier test's folders.
     */
    public static void setUpStorage() {
        // Public folders resolve inside the external storage directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            // FileProvider keeps its path roots in a static map. Clearing it makes the next lookup
            // read the current folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the given time pass on the main looper, waiting for background work between steps. */
    public static void settle(long millis) {
        // Steps are 100 ms each. settle(250) runs steps at 0, 100 and 200, which is 300 ms in all.
        // settle(0) still runs one step.
        for (long passed = 0; passed <= millis; passed += 100) {
            // Background work goes first, so what it posts is queued before the clock moves.
            waitForBackground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitForBackground();
        // Runs what is already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The remote-config server's answer (remote_config.json in the files dir), fetched and
     * activated by a fresh RemoteConfigManager as at a process start. Tests that call it set
     * RemoteConfigManager.instance to null when done. Once per test: within the hour the
     * fetched values stay cached, as on a device.
     */
    public static void remoteConfig(String json) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Dropping the instance makes the next getInstance build a fresh manager, which fetches
        // again.
        RemoteConfigManager.instance = null;
        // The first key of the json is the one waited for. An empty object throws here. A key
        // whose value reads back empty makes the loop wait the full 10 s.
        String key = JSON.parseObject(json).keySet().iterator().next();
        long deadline = System.currentTimeMillis() + 10000;
        while (RemoteConfigManager.getInstance().getString(key).isEmpty()
                && System.currentTimeMillis() < deadline) {
            waitForBackground();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper's due work, without moving its clock, until the app shows what a step
     * awaits: on a busy machine a background task can start after settle has already looked.
     */
    public static void settleUntil(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Real time passes so background threads can post, while the looper's clock stays put.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A finger held on the view past the long-press time, then lifted. The touch comes through
     * the view's parent, as on a device, so a parent that drops the view meanwhile cancels it.
     */
    public static void longPress(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // The touch lands 5 px inside the view's top-left corner, in the parent's coordinates.
        float x = view.getLeft() + 5;
        float y = view.getTop() + 5;
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second is past the default long-press timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The lift keeps the press's down time, so both events belong to one gesture.
        parent.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    private static void waitForBackground() {
        // AppApplication.executor must be a ThreadPoolExecutor; the cast fails otherwise.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppApplication.executor;
        long deadline = System.currentTimeMillis() + 10000;
        // A task just handed to a new worker thread does not count as active yet: the pool
        // must be seen idle a few times in a row.
        for (int idle = 0; idle < 3 && System.currentTimeMillis() < deadline; ) {
            // Any sign of work resets the count.
            idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
