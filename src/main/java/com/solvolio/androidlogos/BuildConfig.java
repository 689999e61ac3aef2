package com.solvolio.androidlogos;

public final class BuildConfig {
}
