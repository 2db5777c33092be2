package com.obtevex.util;

/**
 * Line type from getSimType; eLTE is the default when nothing else matches.
 */
public enum SimType {
    /**
     * eLTE == LTE, e3G == 3G, e070 == 070
     */
    eLTE, e3G, e070
}
