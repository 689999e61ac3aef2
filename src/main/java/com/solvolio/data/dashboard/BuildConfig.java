package com.solvolio.data.dashboard;

public final class BuildConfig {
}
