// Gradle's part in example/start: applies args[0]/build.gradle, runs the tasks after it
import java.io.File
import kotlin.system.exitProcess
import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder

/**
 * Looks up every name before running any, so an unknown name fails first; then runs only each
 * task's own actions, in the given order, never its dependencies.
 */
fun Project.runTasks(vararg names: String) = names.map(tasks::getByName).forEach { task ->
    println("> Task ${task.path}")
    task.actions.forEach { it.execute(task) }
}

fun main(args: Array<String>) {
    val project = ProjectBuilder.builder().withProjectDir(File(args[0])).build()
    val run = runCatching { project.apply(mapOf("from" to "build.gradle")); project.runTasks(*args.drop(1).toTypedArray()) }
    // Exits with 0 on success, or with 1 after printing the stack trace.
    exitProcess(run.onFailure { it.printStackTrace() }.fold({ 0 }, { 1 }))
}
