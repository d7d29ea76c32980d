// Stand-in for the WiYun engine: calls a public method of its target by reflection. The signature
// names the method and its parameter types, as in "of_score_adding_one( float , int )".
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;

public class TargetSelector {
    private final Object target;
    private final String signature;
    private final Object[] args;

    public TargetSelector(Object target, String signature, Object[] args) {
        this.target = target;
        this.signature = signature.replace(" ", "");
        this.args = args;
    }

    public void invoke() {
        int open = signature.indexOf('(');
        String params = signature.substring(open + 1, signature.indexOf(')'));
        String[] names = params.isEmpty() ? new String[0] : params.split(",");
        Class<?>[] types = new Class<?>[names.length];
        try {
            for (int i = 0; i < names.length; i++) {
                switch (names[i]) {
                    case "float": types[i] = float.class; break;
                    case "int": types[i] = int.class; break;
                    default: types[i] = Class.forName("java.lang." + names[i]);
                }
            }
            target.getClass().getMethod(signature.substring(0, open), types).invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
