/*
 * Tests the plugins by loading the example build in-process and driving its tasks with runTasks,
 * which runs only each task's own actions, so any needed tasks are listed explicitly. Each test
 * gets its own temporary folder and, through the lazy property, its own example project. The
 * Docker tests need a DOCKER_HOST endpoint, and the lambda test needs a JVM that provides the
 * native-image agent.
 */
package org.jetbrains.gradle.plugins

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import org.gradle.api.resources.internal.ReadableResourceInternal
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.gradle.plugins.docker.tasks.AbstractGenerateDockerfile
import org.jetbrains.gradle.plugins.nativeruntime.metadata.GraalVMMetadataFiles
import org.jetbrains.gradle.plugins.upx.XZArchiver
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import runTasks

class JobsTest {
    @TempDir
    lateinit var dir: File

    private val example by lazy {
        ProjectBuilder.builder().withProjectDir(File("example")).build().also { it.apply(mapOf("from" to "build.gradle")) }
    }

    @Test
    fun `downloads through a redirect into a new folder and over a file`() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        // Answers with a redirect and no body (-1), so the download must follow Location to /file.
        server.createContext("/moved") { it.responseHeaders.add("Location", "/file"); it.sendResponseHeaders(302, -1) }
        server.createContext("/file") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("content".toByteArray()) } }
        val download = example.tasks.getByName("download")
        download.setProperty("url", "http://127.0.0.1:${server.address.port}/moved")
        // The new folder does not exist yet, so the task must create it.
        download.setProperty("outputFile", dir.resolve("new/file"))
        example.runTasks("download")
        dir.resolve("new/file").appendText(", left from before")
        // Downloading again over the appended file must replace it, as the final check expects the
        // plain content.
        example.runTasks("download")
        download.setProperty("url", "http://127.0.0.1:${server.address.port}/missing")
        // No context matches /missing, so the server answers 404; this must raise
        // IllegalStateException and leave the earlier file untouched.
        assertThrows<IllegalStateException> { example.runTasks("download") }
        assertEquals("content", dir.resolve("new/file").readText())
    }

    @Test
    fun `reads an xz tar through tarTree`() {
        dir.resolve("hello").writeText("hello")
        // Uses the system tar with xz compression; waitFor ignores the exit code, so a failing tar
        // only shows up in the assertion below.
        ProcessBuilder("tar", "-cJf", "hello.tar.xz", "hello").directory(dir).start().waitFor()
        assertEquals("hello", example.tarTree(XZArchiver(example.resources.gzip(dir.resolve("hello.tar.xz")) as ReadableResourceInternal)).singleFile.readText())
    }

    @Test
    fun `builds an image under its tags, and fails without a Dockerfile`() {
        example.runTasks("dockerBuild")
        // Turns a tcp DOCKER_HOST into an http URL to ask the daemon for its image listing.
        val listing = URI(System.getenv("DOCKER_HOST").replace("tcp", "http") + "/images/json").toURL().readText()
        assertEquals("""[{"RepoTags": ["example:1.0", "example:latest"], "BuildArgs": {"GREETING": "hello"}}]""", listing.trim())
        // The empty temp folder has no Dockerfile, so the next build must fail.
        example.tasks.getByName("dockerBuild").setProperty("contextFolder", dir)
        assertThrows<Exception> { example.runTasks("dockerBuild") }
    }

    abstract class Generate : AbstractGenerateDockerfile()

    @Test
    fun `generates Dockerfiles under build, in group docker`() {
        val task = example.tasks.create("generate", Generate::class.java)
        assertEquals(example.file("build/dockerfiles/Dockerfile") to "docker", task.outputDockerfile to task.group)
    }

    @Test
    fun `logs in with the right password only`() {
        val login = example.tasks.getByName("dockerLogin")
        login.setProperty("username", "user")
        // Without a password the task fails with this exact message, naming the registry from the
        // build script.
        assertEquals("Password for registry.example.test is null", assertThrows<IllegalArgumentException> { example.runTasks("dockerLogin") }.message)
        login.setProperty("password", "wrong")
        assertThrows<Exception> { example.runTasks("dockerLogin") }
        login.setProperty("password", "secret")
        example.runTasks("dockerLogin")
        // Only username and url are recorded as inputs, so the password stays out of them.
        assertEquals(setOf("username", "url"), login.inputs.properties.keys)
    }

    @Test
    fun `runs the lambdas under the agent and merges their metadata`() {
        example.runTasks("greetingLambda", "clockLambda", "mergeLambdaMetadata")
        assertEquals("""[{"name":"example.ClockLambdaKt"},{"name":"example.GreetingLambdaKt"}]""", File("example/build/native-image-metadata/reflect-config.json").readText())
    }

    @Test
    fun `merges metadata, combining entries of a class, passing over missing files`() {
        val proxy = """[{"interfaces":["I"]}]"""
        // Class A is split between a and b, the jni file exists only in a, and the two proxy files
        // are the same.
        for ((path, text) in listOf(
            "a/reflect-config.json" to """[{"name":"A","fields":[{"name":"f"}]},{"name":"B"}]""",
            "b/reflect-config.json" to """[{"name":"A","methods":[{"name":"m"}]}]""",
            "a/jni-config.json" to """[{"name":"J"}]""",
            "a/proxy-config.json" to proxy,
            "b/proxy-config.json" to proxy,
        )) dir.resolve(path).apply { parentFile.mkdirs() }.writeText(text)
        GraalVMMetadataFiles.merge(listOf(dir.resolve("a"), dir.resolve("b")), dir.resolve("c"))
        val merged = listOf("reflect", "jni", "proxy").joinToString("") { dir.resolve("c/$it-config.json").readText() }
        // A's fields and methods end up in one entry, the jni entries come from a alone, and the
        // duplicate proxy entry appears only once.
        assertEquals("""[{"name":"A","fields":[{"name":"f"}],"methods":[{"name":"m"}]},{"name":"B"}][{"name":"J"}]$proxy""", merged)
    }
}
