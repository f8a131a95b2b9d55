package com.cylazo.sjyxdld.demo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
