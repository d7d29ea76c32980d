// Stand-in for the WiYun engine: waits; changes nothing.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction {
    public static DelayTime make(float duration) {
        DelayTime a = new DelayTime();
        a.duration = duration;
        return a;
    }
}
