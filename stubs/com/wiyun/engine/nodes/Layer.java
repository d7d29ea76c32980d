// Stand-in for the WiYun engine: a layer that may take touches and keys from the Director.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {
    boolean touchEnabled;
    boolean keyEnabled;

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setKeyEnabled(boolean enabled) {
        keyEnabled = enabled;
    }

    public boolean wyTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean wyKeyDown(KeyEvent event) {
        return false;
    }
}
