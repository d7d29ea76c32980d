// Stand-in for the WiYun engine: an action that runs over a time and may be reversed.
package com.wiyun.engine.actions;

public class IntervalAction extends FiniteTimeAction {
    /**
     * An action whose end changes nothing reverses to itself.
     */
    public IntervalAction reverse() {
        return this;
    }
}
