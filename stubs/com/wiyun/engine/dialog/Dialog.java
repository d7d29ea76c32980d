// Stand-in for the WiYun engine: a dialog, shown as an Android AlertDialog on the Director's
// Activity with the text of its title, content and two buttons.
package com.wiyun.engine.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class Dialog extends BaseObject {
    private Node title, content;
    private final Node[] labels = new Node[2];
    private final TargetSelector[] selectors = new TargetSelector[2];
    private int backKeyIndex = -1;

    public static Dialog make() {
        return new Dialog();
    }

    public Dialog setBackground(Node background) {
        // The background node is ignored in this stub, since the Android dialog draws its own
        // look; the engine draws this node behind the dialog.
        return this;
    }

    public Dialog setBackgroundPadding(float left, float top, float right, float bottom) {
        return this;
    }

    public Dialog setTitle(Node title) {
        this.title = title;
        return this;
    }

    public Dialog setContent(Node content) {
        this.content = content;
        return this;
    }

    public Dialog addTwoColumnsButton(Node button1, Node label1, TargetSelector selector1,
            Node button2, Node label2, TargetSelector selector2) {
        // Only the labels and selectors are kept in this stub; the two button nodes are ignored,
        // and each Android button shows just its label's text.
        labels[0] = label1;
        selectors[0] = selector1;
        labels[1] = label2;
        selectors[1] = selector2;
        return this;
    }

    public Dialog setTransition(DialogPopupTransition transition) {
        return this;
    }

    public Dialog setBackKeyEquivalentButtonIndex(int index) {
        backKeyIndex = index;
        return this;
    }

    public void show(boolean withAnimation) {
        new AlertDialog.Builder(Director.getInstance().getContext())
                .setTitle(((Label) title).getText())
                .setMessage(((Label) content).getText())
                .setPositiveButton(((Label) labels[0]).getText(), listener(0))
                .setNegativeButton(((Label) labels[1]).getText(), listener(1))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        press(backKeyIndex);
                    }
                })
                .show();
    }

    private DialogInterface.OnClickListener listener(final int index) {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                press(index);
            }
        };
    }

    /**
     * A button without a selector only closes the dialog.
     */
    private void press(int index) {
        if (index >= 0 && index < selectors.length && selectors[index] != null) {
            selectors[index].invoke();
        }
    }
}
