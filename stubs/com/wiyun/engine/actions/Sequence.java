// Stand-in for the WiYun engine: runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
    private FiniteTimeAction[] actions;

    public static Sequence make(FiniteTimeAction... actions) {
        Sequence a = new Sequence();
        a.actions = actions;
        return a;
    }

    @Override
    public void apply(Node node) {
        for (FiniteTimeAction action : actions) {
            action.apply(node);
        }
    }
}
