package com.solvolio.data.network;

public final class BuildConfig {
}
