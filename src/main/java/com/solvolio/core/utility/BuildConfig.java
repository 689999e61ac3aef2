package com.solvolio.core.utility;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
