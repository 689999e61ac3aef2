package com.solvolio.data.tracking.api;

public final class BuildConfig {
}
