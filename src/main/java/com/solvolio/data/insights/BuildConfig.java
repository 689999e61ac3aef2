package com.solvolio.data.insights;

public final class BuildConfig {
}
