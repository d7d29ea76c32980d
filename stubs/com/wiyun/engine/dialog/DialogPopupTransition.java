// Stand-in for the WiYun engine: the pop-up transition of a Dialog; the Android dialog shows it.
package com.wiyun.engine.dialog;

public class DialogPopupTransition {
    public static DialogPopupTransition make() {
        return new DialogPopupTransition();
    }
}
