/*
 * Serializable lists of type entries, both empty by default, with proxies kept as raw JSON rather
 * than typed objects.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
data class SerializationMetadata(
    val types: List<Type> = emptyList(),
    val lambdaCapturingTypes: List<Type> = emptyList(),
    val proxies: JsonArray? = JsonArray(emptyList()),
)

/**
 * Decoding needs a name; the condition stays null when omitted.
 */
@Serializable
data class Type(
    val condition: Condition? = null,
    val name: String,
)
