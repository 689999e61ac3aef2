package com.solvolio.data.biblestudybuilder;

public final class BuildConfig {
}
