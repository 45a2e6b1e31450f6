/*
 * Serializable holder of optional resources and bundles, each null when absent from the input.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ResourcesMetadata(
    val resources: Resources? = null,
    val bundles: List<Bundle>? = null,
)
