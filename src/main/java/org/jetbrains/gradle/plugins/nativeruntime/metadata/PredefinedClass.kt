/*
 * Serializable grouping of ClassInfo entries under one type string, with an empty class list when
 * none are given.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class PredefinedClass(
    val type: String,
    val classes: List<ClassInfo> = emptyList(),
)
