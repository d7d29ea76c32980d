// Stand-in for the WiYun engine: moves a node from one point to another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {
    private float endX, endY;

    public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
        MoveTo a = new MoveTo();
        a.duration = duration;
        a.endX = endX;
        a.endY = endY;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setPosition(endX, endY);
    }
}
