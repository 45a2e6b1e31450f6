/*
 * Serializable class record; both fields default to null when their keys are missing.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ClassInfo(
    val hash: String? = null,
    val nameInfo: String? = null,
)
