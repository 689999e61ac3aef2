package com.solvolio.data.sync;

public final class BuildConfig {
    /** Variant is beta. */
    public static final boolean BETA = false;
    public static final String BUILD_TYPE = "release";
    /** Whether it is a debug build. */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.solvolio.data.sync";
}
