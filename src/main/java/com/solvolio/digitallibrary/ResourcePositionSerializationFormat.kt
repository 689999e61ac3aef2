/*
 * Names the formats in which a resource position can be serialized.
 */
package com.solvolio.digitallibrary

enum class ResourcePositionSerializationFormat {
    ParametersDictionary,
    ReflyPath,
}
