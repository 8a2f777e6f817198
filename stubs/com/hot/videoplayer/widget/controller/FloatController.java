// Stand-in for the video player library's controller of the floating player window.
package com.hot.videoplayer.widget.controller;

import android.content.Context;

import com.hot.videoplayer.videocontroller.StandardVideoController;

public class FloatController extends StandardVideoController {

    public FloatController(Context context) {
        super(context);
    }
}
