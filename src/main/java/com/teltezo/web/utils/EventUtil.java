package com.teltezo.web.utils;

import android.os.Handler;
import android.os.Looper;

import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.base.BaseFragment;
import com.teltezo.web.bean.EventInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events on the main thread to every live BaseActivity and BaseFragment.
 */
public class EventUtil {

    public static final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public static void post(int id) {
        post(new EventInfo(id, null, null, null));
    }

    public static void post(int id, Object obj) {
        post(new EventInfo(id, null, obj, null));
    }

    public static void post(final EventInfo info) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(info);
                }
            });
            return;
        }
        for (Object receiver : receivers) {
            if (receiver instanceof BaseActivity) {
                ((BaseActivity) receiver).onEvent(info);
            } else if (receiver instanceof BaseFragment) {
                ((BaseFragment) receiver).onEvent(info);
            }
        }
    }
}
