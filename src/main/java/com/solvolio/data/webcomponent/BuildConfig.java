package com.solvolio.data.webcomponent;

public final class BuildConfig {
}
