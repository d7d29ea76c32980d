// Stand-in for the WiYun engine: the one director of the process. It knows the Activity and the
// window, keeps the stack of scenes and hands touches and keys to the running scene's layers.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;

public class Director {
    private static final Director instance = new Director();

    private Context context;
    private final ArrayList<Scene> scenes = new ArrayList<Scene>();

    public static Director getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public WYSize getWindowSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new WYSize(dm.widthPixels, dm.heightPixels);
    }

    /**
     * A touch is counted from the top of the window, GL coordinates from the bottom.
     */
    public WYPoint convertToGL(float x, float y) {
        return WYPoint.make(x, getWindowSize().height - y);
    }

    public Scene getRunningScene() {
        return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
    }

    public void runWithScene(Scene scene) {
        while (!scenes.isEmpty()) {
            popScene();
        }
        pushScene(scene);
    }

    public void pushScene(Scene scene) {
        if (!scenes.isEmpty()) {
            getRunningScene().onExit();
        }
        scenes.add(scene);
        scene.onEnter();
    }

    public void popScene() {
        scenes.remove(scenes.size() - 1).onExit();
        if (!scenes.isEmpty()) {
            getRunningScene().onEnter();
        }
    }

    public void replaceScene(Scene scene) {
        scenes.remove(scenes.size() - 1).onExit();
        pushScene(scene);
    }

    public boolean dispatchTouch(MotionEvent event) {
        return dispatch(event, null);
    }

    public boolean dispatchKey(KeyEvent event) {
        return dispatch(null, event);
    }

    /**
     * The layers of the running scene that take touches (or keys) get the event, top layer first,
     * until one returns true.
     */
    private boolean dispatch(MotionEvent touch, KeyEvent key) {
        Scene scene = getRunningScene();
        // Only layers that are direct children of the running scene get events in this stub; the
        // engine also reaches layers deeper in the tree that take touches or keys.
        for (int i = scene == null ? -1 : scene.children.size() - 1; i >= 0; i--) {
            if (!(scene.children.get(i) instanceof Layer)) {
                continue;
            }
            Layer l = (Layer) scene.children.get(i);
            if (touch != null ? l.touchEnabled && l.wyTouchesBegan(touch) : l.keyEnabled && l.wyKeyDown(key)) {
                return true;
            }
        }
        return false;
    }
}
