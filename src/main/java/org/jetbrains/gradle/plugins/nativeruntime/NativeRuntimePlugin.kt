/*
 * Applies the java plugin and adds a lambdaExecutions container to the build script. Each entry
 * gets a task named <name>Lambda that runs its entry class on the main runtime classpath under the
 * native-image agent. mergeLambdaMetadata depends on all of these tasks and merges their output
 * folders into build/native-image-metadata.
 */
package org.jetbrains.gradle.plugins.nativeruntime

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.tasks.SourceSetContainer
import org.jetbrains.gradle.plugins.nativeruntime.metadata.GraalVMMetadataFiles

class NativeRuntimePlugin : Plugin<Project> {
    override fun apply(project: Project) = with(project) {
        pluginManager.apply("java")
        val executions = objects.domainObjectContainer(LambdaExecution::class.java) {
            LambdaExecution(it, objects.property(String::class.java), objects.directoryProperty())
        }
        extensions.add("lambdaExecutions", executions)
        val merge = tasks.register("mergeLambdaMetadata") { task ->
            task.doLast { GraalVMMetadataFiles.merge(executions.map { it.outputMetadataDir.get().asFile }, file("$buildDir/native-image-metadata")) }
        }
        executions.all { execution ->
            val run = tasks.register("${execution.name}Lambda") { task ->
                task.doLast {
                    // Created beforehand so the agent has a folder to write into.
                    val outputDir = execution.outputMetadataDir.get().asFile.apply { mkdirs() }
                    javaexec { spec ->
                        spec.classpath = extensions.getByType(SourceSetContainer::class.java).getByName("main").runtimeClasspath
                        spec.mainClass.set(execution.entryClass)
                        spec.jvmArgs("-agentlib:native-image-agent=config-output-dir=$outputDir")
                    }
                }
            }
            merge.configure { it.dependsOn(run) }
        }
    }
}
