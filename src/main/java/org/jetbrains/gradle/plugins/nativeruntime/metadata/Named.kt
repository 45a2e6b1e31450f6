/*
 * Serializable holder for a single name string.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Named(
    val name: String,
)
