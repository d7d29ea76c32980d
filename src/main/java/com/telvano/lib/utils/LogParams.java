/*
 * Log constants: a numeric SDK code and a tag built from it.
 */
package com.telvano.lib.utils;

/**
 * 日志的一些参数
 * 
 *
 */
public class LogParams {

    public static final int SDKCODE = 5000;

    /**
     * Joins the prefix with SDKCODE, giving "SDK_5000".
     */
    public static final String FLAG = "SDK_" + SDKCODE;
}
