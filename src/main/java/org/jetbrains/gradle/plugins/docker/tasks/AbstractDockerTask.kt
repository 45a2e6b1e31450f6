/*
 * Gives Docker tasks two bases. One talks to the daemon through a docker-java client; the other
 * runs the docker command line with arguments and standard input supplied by the subclass.
 * DockerBuildSpec names the tags, context folder and build arguments a build task exposes.
 */
package org.jetbrains.gradle.plugins.docker.tasks

import com.github.dockerjava.api.DockerClient
import com.github.dockerjava.core.DefaultDockerClientConfig
import com.github.dockerjava.core.DockerClientImpl
import com.github.dockerjava.zerodep.ZerodepDockerHttpClient
import java.io.File
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Internal
import org.gradle.api.tasks.TaskAction

abstract class AbstractDockerTask : DefaultTask() {
    @get:Internal
    val client: DockerClient by lazy {
        val config = DefaultDockerClientConfig.createDefaultConfigBuilder().build()
        DockerClientImpl.getInstance(config, ZerodepDockerHttpClient.Builder().dockerHost(config.dockerHost).build())
    }
}

interface DockerBuildSpec {
    var tags: List<String>
    var contextFolder: File
    var buildArgs: Map<String, String>
}

abstract class AbstractDockerExecTask : DefaultTask() {
    abstract fun provideArguments(): List<String>

    open fun provideInput() = ""

    @TaskAction
    fun execute() {
        // A nonzero exit from docker fails the task, since exec checks the exit value by default.
        project.exec { it.commandLine(listOf("docker") + provideArguments()).setStandardInput(provideInput().byteInputStream()) }
    }
}
