package com.solvolio.core.resources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
