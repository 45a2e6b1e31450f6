/*
 * Base Gradle task that declares one output file, defaulting to dockerfiles/Dockerfile under the
 * build directory, and puts subclasses in the docker group.
 */
package org.jetbrains.gradle.plugins.docker.tasks

import java.io.File
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.OutputFile
import org.gradle.kotlin.dsl.getValue
import org.gradle.kotlin.dsl.property
import org.gradle.kotlin.dsl.provideDelegate
import org.gradle.kotlin.dsl.setValue

abstract class AbstractGenerateDockerfile : DefaultTask() {
    /**
     * Marked as output so Gradle tracks this file for up-to-date checks.
     */
    @get:OutputFile
    var outputDockerfile by project.objects.property<File>().apply { set(project.file("${project.buildDir}/dockerfiles/Dockerfile")) }

    init {
        group = "docker"
    }
}
