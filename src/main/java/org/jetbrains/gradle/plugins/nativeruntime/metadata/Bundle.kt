/*
 * Serializable bundle record; missing keys decode as null, or as an empty locale list.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Bundle(
    val condition: Condition? = null,
    val name: String? = null,
    val locale: List<String> = emptyList()
)
