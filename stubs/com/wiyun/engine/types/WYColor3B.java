// Stand-in for the WiYun engine: an RGB colour.
package com.wiyun.engine.types;

public class WYColor3B {
    public int r;
    public int g;
    public int b;

    public WYColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
