// Stand-in for the WiYun engine: where each character of an AtlasLabel lies in its texture;
// nothing is drawn, so the places are not kept.
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.types.WYRect;

public class CharMap extends BaseObject {
    public static CharMap make() {
        return new CharMap();
    }

    public void mapChar(WYRect rect, char c) {
    }
}
