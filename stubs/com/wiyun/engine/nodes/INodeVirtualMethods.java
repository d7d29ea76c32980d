// Stand-in for the WiYun engine: the callbacks a node registered with setJavaVirtualMethods gets.
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
    void jDraw();

    void jOnEnter();

    void jOnEnterTransitionDidFinish();

    void jOnExit();
}
