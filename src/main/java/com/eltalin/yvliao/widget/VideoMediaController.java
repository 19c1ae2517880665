package com.eltalin.yvliao.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The controller of the older video screen: the same bar as MediaController, with its own name
 * for the speed listener.
 */
public class VideoMediaController extends MediaController {

    public VideoMediaController(Context context) {
        super(context);
    }

    public VideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickSpeedAdjustListener extends MediaController.OnClickSpeedAdjustListener {
    }
}
