/*
 * Starts the app: loads the sounds, restores the music and sound switches from preferences (both
 * on by default), shows the engine's GL view and runs a scene holding the main menu. The switches
 * are set before LayerMain is built, because its constructor chooses the button pictures from
 * them.
 */
package com.dorbenor.candystar;

import android.app.Activity;
import android.os.Bundle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/*
 启动: 声音, 开关状态, 主菜单
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PubSoundPool.of_pre_load(this);
        PubSoundPool.ib_music = PubFun3.of_read_key(this, "ibmusic", true);
        PubSoundPool.set_sound(PubFun3.of_read_key(this, "ibsound", true));
        // The engine's surface view becomes the whole content, and touch tests send their events
        // to it.
        setContentView(new WYGLSurfaceView(this));
        Scene scene = Scene.make();
        scene.addChild(new LayerMain());
        Director.getInstance().runWithScene(scene);
    }
}
