/*
 * Serializable proxy entry with an optional condition plus interface names, which default to empty
 * when absent.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
public data class Proxy(
    public val condition: Condition? = null,
    public val interfaces: List<String> = emptyList(),
)
