/*
 * Builds a Docker image with the client inherited from AbstractDockerTask. The build args and tags
 * are copied onto a build command, and contextFolder is used as the build context. The command is
 * then started and the task blocks until it finishes.
 */
package org.jetbrains.gradle.plugins.docker.tasks

import java.io.File
import org.gradle.api.tasks.TaskAction
import org.gradle.kotlin.dsl.getValue
import org.gradle.kotlin.dsl.listProperty
import org.gradle.kotlin.dsl.mapProperty
import org.gradle.kotlin.dsl.property
import org.gradle.kotlin.dsl.provideDelegate
import org.gradle.kotlin.dsl.setValue
import org.jetbrains.gradle.plugins.getValue
import org.jetbrains.gradle.plugins.setValue

open class DockerBuild : AbstractDockerTask(), DockerBuildSpec {
    override var tags: List<String> by project.objects.listProperty<String>()
    override var contextFolder by project.objects.property<File>()
    override var buildArgs: Map<String, String> by project.objects.mapProperty<String, String>()

    @TaskAction
    fun execute() {
        val cmd = client.buildImageCmd()

        for ((name, value) in buildArgs)
            cmd.withBuildArg(name, "$value")

        // Duplicate tags collapse in the set, which is printed to stdout before use.
        cmd.withTags(tags.toSet().also { println(it) })
        cmd.withBaseDirectory(contextFolder)
        // Only a file named Dockerfile directly inside contextFolder is used.
        cmd.withDockerfile(contextFolder.resolve("Dockerfile"))
        cmd.start().awaitCompletion()
    }
}
