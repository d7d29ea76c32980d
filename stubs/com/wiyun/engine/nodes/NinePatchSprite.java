// Stand-in for the WiYun engine: a sprite stretched around a fixed centre rect.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Sprite {
    public static NinePatchSprite make(Texture2D texture, WYRect patchRect) {
        NinePatchSprite s = new NinePatchSprite();
        s.texture = texture;
        return s;
    }
}
