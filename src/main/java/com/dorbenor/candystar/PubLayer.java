/*
 * Base layer for the game screens. It converts dp to pixels, places sprites fitted to rectangles,
 * hands out rising tags and removes children after a delay through the engine scheduler.
 * of_get_particle_explorsion makes a star sprite that grows, fades and removes itself. The inner
 * ParticleManager adds five such stars across the screen and plays a fireworks sound.
 */
package com.dorbenor.candystar;

import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/*
 游戏界面的公共基类
 */
public class PubLayer extends Layer {

    /**
     * Pre-incremented, so the first tag handed out is 1001.
     */
    int ii_tag = 1000; //of_get_tag 的计数

    ParticleManager particle_manager = new ParticleManager();

    /**
     * A subclass that implements INodeVirtualMethods gets its enter and exit callbacks.
     */
    public PubLayer() {
        // Only subclasses that implement INodeVirtualMethods are registered, so the rest get no
        // callbacks.
        if (this instanceof INodeVirtualMethods) {
            setJavaVirtualMethods((INodeVirtualMethods) this);
        }
    }

    //dp 转为像素
    public float DP(float v) {
        // With a display density of 2.0, DP(10) returns 20 pixels.
        return v * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
    }

    public Sprite of_create_label_sprite(WYRect r, int id) {
        return of_create_label_sprite(r, id, 1);
    }

    /**
     * A sprite of the drawable, centred in r and fitted to its size.
     */
    public Sprite of_create_label_sprite(WYRect r, int id, int z) {
        Sprite s = Sprite.make(id);
        // Position and size both come from r, so the sprite fills r, and setAutoFit scales the
        // picture to that size.
        s.setPosition(r.midX(), r.midY());
        s.setContentSize(r.size.width, r.size.height);
        s.setAutoFit(true);
        // The default z of 1 draws labels above a background added at z 0.
        addChild(s, z);
        return s;
    }

    public int of_get_tag() {
        return ++ii_tag;
    }

    public void of_remove_by_time(float t, int tag) {
        // The child is looked up by tag now, at scheduling time, not when the delay ends.
        of_remove_by_time(t, getChildByTag(tag));
    }

    private void of_remove_by_time(float t, Node n) {
        // TargetSelector finds of_remove_child by this signature string, so renaming it or
        // changing its parameters breaks removal. The first array element is the float that the
        // signature needs.
        scheduleOnce(new TargetSelector(this, "of_remove_child(float,Object)", new Object[] { 0f, n }), t);
    }

    public void of_remove_child(float t, Object n) {
        // Removed with cleanup set to true.
        removeChild((Node) n, true);
    }

    /**
     * A star of the colour that bursts at the point and is removed after 0.5 s.
     */
    public Node of_get_particle_explorsion(int color, WYPoint p) {
        // color indexes star_ids, so it must be 0 to 5.
        Sprite s = Sprite.make(GameStateManager.star_ids[color]);
        s.setPosition(p);
        // Scales from 1 to 2 over 0.5 s, then fades over 0.5 s.
        s.runAction(Sequence.make(ScaleTo.make(0.5f, 1, 2), FadeOut.make(0.5f)));
        of_remove_by_time(0.5f, s);
        return s;
    }

    //烟花效果
    public class ParticleManager {
        public void of_play_particle_fireup(int n) {
            WYSize s = Director.getInstance().getWindowSize();
            for (int i = 1; i <= 5; i++) {
                // Stars of colours 1 to 5 go at i/6 of the width for i from 1 to 5, at 60% of the
                // height, on z 3.
                addChild(of_get_particle_explorsion(i, WYPoint.make(s.width * i / 6, s.height * 0.6f)), 3);
            }
            int[] sounds = { PubSoundPool.sound_fireworks_01, PubSoundPool.sound_fireworks_02,
                    PubSoundPool.sound_fireworks_03 };
            // The three sounds repeat in turn: n = 1 and n = 4 both play the first. n must be at
            // least 1, because Java's % keeps the sign, so (0 - 1) % 3 is -1.
            PubSoundPool.play_action(sounds[(n - 1) % 3]);
        }
    }
}
