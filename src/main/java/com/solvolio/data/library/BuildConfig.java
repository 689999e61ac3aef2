package com.solvolio.data.library;

public final class BuildConfig {
}
