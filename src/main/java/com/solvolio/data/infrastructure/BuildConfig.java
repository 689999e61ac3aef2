package com.solvolio.data.infrastructure;

public final class BuildConfig {
}
