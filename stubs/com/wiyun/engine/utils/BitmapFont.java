// Stand-in for the WiYun engine: a bitmap font, known by the raw id of its descriptor.
package com.wiyun.engine.utils;

public class BitmapFont {
    public final int resId;

    private BitmapFont(int resId) {
        this.resId = resId;
    }

    public static BitmapFont loadFont(int resId, int density) {
        return new BitmapFont(resId);
    }
}
