package com.mirono.ktwelve;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
