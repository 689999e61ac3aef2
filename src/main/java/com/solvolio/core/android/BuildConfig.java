package com.solvolio.core.android;

public final class BuildConfig
{
}
