/*
 * Produces the arguments and stdin text for a docker login. The username and registry url go on
 * the command line, while the password is fed through standard input via --password-stdin.
 */
package org.jetbrains.gradle.plugins.docker.tasks

import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Internal
import org.gradle.kotlin.dsl.getValue
import org.gradle.kotlin.dsl.property
import org.gradle.kotlin.dsl.provideDelegate
import org.gradle.kotlin.dsl.setValue
import org.jetbrains.gradle.plugins.nullable

open class DockerExecLogin : AbstractDockerExecTask() {
    @get:Input
    var username: String? by nullable(project.objects.property<String>())
    /**
     * Internal leaves the password out of Gradle's input tracking, unlike username and url.
     */
    @get:Internal
    var password: String? by nullable(project.objects.property<String>())
    @get:Input
    var url: String by project.objects.property<String>()

    /**
     * Username and password may stay unset, but running the task then throws
     * IllegalArgumentException naming the registry url.
     */
    override fun provideArguments(): List<String> =
        listOf(
            "login",
            "-u",
            requireNotNull(username) { "Username for $url is null" },
            "--password-stdin",
            url
        )

    /**
     * Same null rule as the username; the password becomes the text written to the command's
     * input.
     */
    override fun provideInput() = requireNotNull(password) { "Password for $url is null" }

}
