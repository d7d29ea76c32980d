// Stand-in for the WiYun engine: jumps a node by an offset.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class JumpBy extends IntervalAction {
    private float dx, dy;

    public static JumpBy make(float duration, float dx, float dy, float height, int jumps) {
        JumpBy a = new JumpBy();
        a.duration = duration;
        a.dx = dx;
        a.dy = dy;
        return a;
    }

    @Override
    public void apply(Node node) {
        node.setPosition(node.getPositionX() + dx, node.getPositionY() + dy);
    }
}
