package com.solvolio.core;

public final class BuildConfig
{
}
