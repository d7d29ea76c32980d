// Stand-in for the WiYun engine: a rectangle from its lower left corner, y counted up.
package com.wiyun.engine.types;

public class WYRect {
    public WYPoint origin;
    public WYSize size;

    public static WYRect make(float x, float y, float width, float height) {
        WYRect r = new WYRect();
        r.origin = WYPoint.make(x, y);
        r.size = new WYSize(width, height);
        return r;
    }

    public float minX() {
        return origin.x;
    }

    public float maxX() {
        return origin.x + size.width;
    }

    public float midX() {
        return origin.x + size.width / 2;
    }

    public float minY() {
        return origin.y;
    }

    public float maxY() {
        return origin.y + size.height;
    }

    public float midY() {
        return origin.y + size.height / 2;
    }

    public boolean containsPoint(WYPoint p) {
        return p.x >= minX() && p.x < maxX() && p.y >= minY() && p.y < maxY();
    }
}
