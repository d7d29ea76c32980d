// Stand-in for the WiYun engine: scales a node by a factor.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {
    private float factor;

    public static ScaleBy make(float duration, float factor) {
        ScaleBy a = new ScaleBy();
        a.duration = duration;
        a.factor = factor;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setScale(node.getScaleX() * factor, node.getScaleY() * factor);
    }

    @Override
    public IntervalAction reverse() {
        return make(duration, 1 / factor);
    }
}
