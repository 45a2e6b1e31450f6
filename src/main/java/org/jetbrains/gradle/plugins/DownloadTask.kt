/*
 * Gradle task that sends an HTTP GET to the configured URL and writes the response body to the
 * output file, failing unless the status is 2xx; url is marked as the task input and outputFile as
 * its output.
 */
package org.jetbrains.gradle.plugins

import java.io.FileOutputStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import javax.inject.Inject
import org.gradle.api.DefaultTask
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.model.ObjectFactory
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.OutputFile
import org.gradle.api.tasks.TaskAction

public open class DownloadTask @Inject constructor(@field:Inject public val objects: ObjectFactory) : DefaultTask() {
	@get:Input
	public val url: Property<String> = objects.property(String::class.java)

	@get:OutputFile
	public val outputFile: RegularFileProperty = objects.fileProperty()

	@TaskAction
	public fun download() {
		val request = HttpRequest.newBuilder()
			.uri(URI(url.get()))
			.GET()
			.build()

		val client = HttpClient.newBuilder()
			.followRedirects(HttpClient.Redirect.ALWAYS)
			.build()

		val res = client.send(request, HttpResponse.BodyHandlers.ofInputStream())
		// check throws IllegalStateException here, failing the task before the target file is
		// touched, so an existing file survives a non-2xx answer.
		check(res.statusCode() in 200..299) { "${url.get()} answered ${res.statusCode()}" }
		val input = res.body()

		val target = outputFile.get().asFile
		target.parentFile.mkdirs()
		if (target.exists()) {
			target.delete()
		}
		// The whole body is read into memory before being written.
		FileOutputStream(target).use { output ->
			output.write(input.readAllBytes())
		}
	}
}
