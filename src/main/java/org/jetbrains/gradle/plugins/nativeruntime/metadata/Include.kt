/*
 * One include rule, with an optional pattern and an optional condition.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

@Serializable
data class Include(
    val condition: Condition? = null,
    val pattern: String? = null,
)
