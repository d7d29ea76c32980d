// Stand-in for the WiYun engine: an action. It takes effect at once, as its node stands when its time is over.
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

public class Action extends BaseObject {
    /**
     * Sets the node as this action leaves it; an action that changes nothing leaves it alone.
     */
    public void apply(Node node) {
    }
}
