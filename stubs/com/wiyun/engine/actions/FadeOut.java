// Stand-in for the WiYun engine: fades a node out.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction {
    public static FadeOut make(float duration) {
        FadeOut a = new FadeOut();
        a.duration = duration;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setAlpha(0);
    }
}
