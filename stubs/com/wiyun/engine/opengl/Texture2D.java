// Stand-in for the WiYun engine: a texture, known by its drawable id; nothing is loaded to a GPU.
package com.wiyun.engine.opengl;

public class Texture2D {
    public final int resId;

    private Texture2D(int resId) {
        this.resId = resId;
    }

    public static Texture2D make(int resId) {
        return new Texture2D(resId);
    }
}
