// Stand-in for the WiYun engine: the Activity's view. It hands the Director its Activity and
// passes touches and keys on to the running scene; nothing is rendered.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
    public WYGLSurfaceView(Context context) {
        super(context);
        Director.getInstance().setContext(context);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a press reaches the layers in this stub; the engine also delivers touch moves and
        // ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Director.getInstance().dispatchTouch(event);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return Director.getInstance().dispatchKey(event) || super.onKeyDown(keyCode, event);
    }
}
