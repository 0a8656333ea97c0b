package com.symetec.kaomoji;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
