/*
 * Run kinds used for text found in both resources, baseline-only text, and variant-only text.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model

enum class CompareRunType {
    SAME,
    BASE,
    VARIANT,
}
