// Stand-in for the WiYun engine: scales a node from one scale to another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleTo extends IntervalAction {
    private float from, to;

    public static ScaleTo make(float duration, float from, float to) {
        ScaleTo a = new ScaleTo();
        a.duration = duration;
        a.from = from;
        a.to = to;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setScale(to);
    }

    @Override
    public IntervalAction reverse() {
        return make(duration, to, from);
    }
}
