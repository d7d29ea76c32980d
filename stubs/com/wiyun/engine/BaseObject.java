// Stand-in for the WiYun engine: the common base of engine objects. Nothing is native here, so
// autoRelease only hands the object back.
package com.wiyun.engine;

public class BaseObject {
    public BaseObject autoRelease() {
        return this;
    }
}
