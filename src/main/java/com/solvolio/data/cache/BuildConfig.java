package com.solvolio.data.cache;

public final class BuildConfig {
}
