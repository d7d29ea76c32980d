// Stand-in for the WiYun engine: fades a node from one alpha to another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeTo extends IntervalAction {
    private int from, to;

    public static FadeTo make(float duration, int from, int to) {
        FadeTo a = new FadeTo();
        a.duration = duration;
        a.from = from;
        a.to = to;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setAlpha(to);
    }

    @Override
    public IntervalAction reverse() {
        return make(duration, to, from);
    }
}
