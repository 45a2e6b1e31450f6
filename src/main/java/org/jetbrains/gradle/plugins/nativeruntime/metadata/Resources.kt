/*
 * Serializable includes and excludes, both lists of Include, which stay null when absent.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
public data class Resources(
    public val includes: List<Include>? = null,
    public val exclude: List<Include>? = null,
)
