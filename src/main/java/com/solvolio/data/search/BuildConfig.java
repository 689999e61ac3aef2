package com.solvolio.data.search;

public final class BuildConfig {
}
