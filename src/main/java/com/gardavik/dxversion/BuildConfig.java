package com.gardavik.dxversion;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
