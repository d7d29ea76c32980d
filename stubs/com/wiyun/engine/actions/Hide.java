// Stand-in for the WiYun engine: hides a node.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Hide extends FiniteTimeAction {
    public static Hide make() {
        return new Hide();
    }

    @Override
    public void apply(Node node) {
        node.setVisible(false);
    }
}
