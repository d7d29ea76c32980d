// Stand-in for the WiYun engine: a node showing a texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
    Texture2D texture;

    public static Sprite make(int resId) {
        return make(Texture2D.make(resId));
    }

    public static Sprite make(Texture2D texture) {
        Sprite s = new Sprite();
        s.texture = texture;
        return s;
    }

    public void setTexture(Texture2D texture) {
        this.texture = texture;
    }
}
