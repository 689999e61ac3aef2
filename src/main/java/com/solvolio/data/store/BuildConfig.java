package com.solvolio.data.store;

public final class BuildConfig {
}
