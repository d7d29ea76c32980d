// Stand-in for the WiYun engine: shakes a node in place; changes nothing at its end.
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {
    public static Shake make(float duration, float range) {
        Shake a = new Shake();
        a.duration = duration;
        return a;
    }
}
