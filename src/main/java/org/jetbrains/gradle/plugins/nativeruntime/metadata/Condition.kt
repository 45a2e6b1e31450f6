package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

// todo: other condition types?
@Serializable
data class Condition(val typeReachable: String)
