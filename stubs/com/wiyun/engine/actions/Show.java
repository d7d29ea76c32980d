// Stand-in for the WiYun engine: shows a node.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Show extends FiniteTimeAction {
    public static Show make() {
        return new Show();
    }

    @Override
    public void apply(Node node) {
        node.setVisible(true);
    }
}
