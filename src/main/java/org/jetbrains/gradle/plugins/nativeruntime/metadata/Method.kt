/*
 * Serializable record of a method name and its parameter type strings, which default to an empty
 * list when absent.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Method(
    val name: String,
    val parameterTypes: List<String> = emptyList(),
)
