package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

// todo: other condition types?
@Serializable
internal data class Condition(val typeReachable: String)
