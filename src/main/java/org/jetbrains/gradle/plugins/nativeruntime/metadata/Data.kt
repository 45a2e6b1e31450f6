/*
 * Describes one reflection or JNI entry; `+` combines two entries for the same class.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import kotlinx.serialization.Serializable

// An entry of reflect-config.json and jni-config.json
@Serializable
data class Data(
    val name: String,
    val condition: Condition? = null,
    val fields: List<Named> = emptyList(),
    val methods: List<Method> = emptyList(),
) {
    /**
     * Name and condition come from the left entry; repeated fields or methods keep only their
     * first occurrence.
     */
    operator fun plus(other: Data) = copy(fields = (fields + other.fields).distinct(), methods = (methods + other.methods).distinct())
}
