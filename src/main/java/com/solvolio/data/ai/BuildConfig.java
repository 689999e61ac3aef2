package com.solvolio.data.ai;

public final class BuildConfig {
}
