// Stand-in for the WiYun engine: a label drawn with characters cut from one texture.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Label {
    public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
        AtlasLabel l = new AtlasLabel();
        l.text = text;
        return l;
    }

    public void setAlignment(int alignment) {
    }
}
