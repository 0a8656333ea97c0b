/*
 * Holds the string name of the app's custom push-message permission.
 */
package com.symetec.kaomoji;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.symetec.kaomoji.permission.JPUSH_MESSAGE";
    }
}
