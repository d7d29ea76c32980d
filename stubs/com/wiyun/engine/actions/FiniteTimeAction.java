// Stand-in for the WiYun engine: an action with a duration.
package com.wiyun.engine.actions;

public class FiniteTimeAction extends Action {
    protected float duration;
}
