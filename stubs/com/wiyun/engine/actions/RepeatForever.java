// Stand-in for the WiYun engine: repeats an action for ever; changes nothing at once.
package com.wiyun.engine.actions;

public class RepeatForever extends Action {
    public static RepeatForever make(IntervalAction action) {
        // The wrapped action is dropped and never applied in this stub, while the engine runs it
        // again and again until the node's actions are stopped.
        return new RepeatForever();
    }
}
