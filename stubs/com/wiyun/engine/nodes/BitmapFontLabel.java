// Stand-in for the WiYun engine: a label drawn with a bitmap font.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.BitmapFont;

public class BitmapFontLabel extends Label {
    public static BitmapFontLabel make(BitmapFont font, String text) {
        BitmapFontLabel l = new BitmapFontLabel();
        l.text = text;
        return l;
    }

    public void setLineSpacing(float spacing) {
    }
}
