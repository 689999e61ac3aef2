package com.solvolio.commonlogos;

/**
 * Whether a navigation fails when its location cannot be found (REQUIRED), or falls back to a
 * default location (OPTIONAL).
 */
public enum ResourceLocationRequirement {
    REQUIRED,
    OPTIONAL
}
