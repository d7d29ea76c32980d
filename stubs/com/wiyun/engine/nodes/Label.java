// Stand-in for the WiYun engine: a node showing a line of text.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
    String text;

    public static Label make(String text, float fontSize) {
        Label l = new Label();
        l.text = text;
        return l;
    }

    public static Label make(String text, float fontSize, int style) {
        return make(text, fontSize);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setColor(WYColor3B color) {
    }
}
