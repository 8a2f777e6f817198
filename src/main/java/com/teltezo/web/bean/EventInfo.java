/*
 * Immutable event record with an integer id, a message, an arbitrary attached object and an
 * optional Bundle. The constructor sets all four once, and the getters only read them back.
 */
package com.teltezo.web.bean;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {

    public final int id;//事件id
    public final String msg;//事件消息
    public final Object obj;//事件携带的附加数据
    public final Bundle bundle;

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

}
