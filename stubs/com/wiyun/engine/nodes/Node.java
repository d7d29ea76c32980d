// Stand-in for the WiYun engine: a node of the scene tree. It keeps children, position, size,
// scale, alpha and visibility; nothing is drawn. An action takes its end state at once.
package com.wiyun.engine.nodes;

import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Node extends BaseObject {
    Node parent;
    final ArrayList<Node> children = new ArrayList<Node>();
    int z;
    int tag;
    private float x, y, scaleX = 1, scaleY = 1;
    private int alpha = 255;
    private boolean visible = true;
    private INodeVirtualMethods virtualMethods;

    public void addChild(Node child) {
        addChild(child, 0);
    }

    public void addChild(Node child, int z) {
        addChild(child, z, child.tag);
    }

    /**
     * Children stay in z order; among equal z the one added last is on top.
     */
    public void addChild(Node child, int z, int tag) {
        child.parent = this;
        child.z = z;
        child.tag = tag;
        int i = children.size();
        while (i > 0 && children.get(i - 1).z > z) {
            i--;
        }
        children.add(i, child);
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node getChildByTag(int tag) {
        for (Node child : children) {
            if (child.tag == tag) {
                return child;
            }
        }
        return null;
    }

    /**
     * The cleanup flag is ignored in this stub, so a selector given to scheduleOnce still runs
     * after the child is removed; in the engine, cleanup stops the child's actions and scheduled
     * calls.
     */
    public void removeChild(Node child, boolean cleanup) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void setPosition(WYPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getPositionX() {
        return x;
    }

    public float getPositionY() {
        return y;
    }

    public WYPoint getAbsolutePosition() {
        // Adds up only the positions of the node and its parents in this stub; the engine also
        // applies each parent's scale and anchor, so the two results differ once a parent is
        // scaled.
        WYPoint p = WYPoint.make(x, y);
        for (Node n = parent; n != null; n = n.parent) {
            p.x += n.x;
            p.y += n.y;
        }
        return p;
    }

    /**
     * The anchor is ignored in this stub, so positions always refer to the same point of the node;
     * in the engine the anchor sets which point of the node the position places.
     */
    public void setAnchor(float x, float y) {
    }

    public void setContentSize(float width, float height) {
    }

    public void setAutoFit(boolean autoFit) {
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public void setScaleX(float sx) {
        scaleX = sx;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void runAction(Action action) {
        action.apply(this);
    }

    /**
     * Does nothing in this stub, because runAction has already applied each action's end state; in
     * the engine it stops the actions still running on the node.
     */
    public void stopAllActions() {
    }

    /**
     * The selector runs on the main looper after delay seconds.
     */
    public void scheduleOnce(final TargetSelector selector, float delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                selector.invoke();
            }
        }, (long) (delay * 1000));
    }

    public void setJavaVirtualMethods(INodeVirtualMethods methods) {
        virtualMethods = methods;
    }

    void onEnter() {
        if (virtualMethods != null) {
            virtualMethods.jOnEnter();
            virtualMethods.jOnEnterTransitionDidFinish();
        }
        for (Node child : new ArrayList<Node>(children)) {
            child.onEnter();
        }
    }

    void onExit() {
        if (virtualMethods != null) {
            virtualMethods.jOnExit();
        }
        for (Node child : new ArrayList<Node>(children)) {
            child.onExit();
        }
    }
}
