/*
 * Names one execution and holds its entry class and metadata output directory as lazy Gradle
 * properties.
 */
package org.jetbrains.gradle.plugins.nativeruntime

import org.gradle.api.Named
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.provider.Property

class LambdaExecution(
    private val name: String,
    val entryClass: Property<String>,
    val outputMetadataDir: DirectoryProperty
) : Named {
    override fun getName(): String = name
}
