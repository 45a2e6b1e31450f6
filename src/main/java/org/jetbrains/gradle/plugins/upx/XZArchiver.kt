/*
 * Wraps another readable resource: backing file and display name pass straight through, the URI
 * gains an xz: scheme prefix, and read opens the backing file via the seekable and lzma2
 * extensions instead of the wrapped resource's own read.
 */
package org.jetbrains.gradle.plugins.upx

import java.io.File
import java.io.InputStream
import java.net.URI
import org.gradle.api.internal.file.archive.compression.URIBuilder
import org.gradle.api.resources.internal.ReadableResourceInternal
import org.jetbrains.gradle.plugins.lzma2
import org.jetbrains.gradle.plugins.seekable

// Readable resource that reads the backing file of the wrapped resource through an LZMA2 stream
class XZArchiver(
    private val resource: ReadableResourceInternal
) : ReadableResourceInternal {
    /**
     * Built once at construction, so every getURI call returns the same prefixed URI.
     */
    private val uri: URI = URIBuilder(resource.uri)
        .schemePrefix("xz:")
        .build()

    override fun getURI(): URI = uri

    override fun getBackingFile(): File = resource.backingFile

    override fun getDisplayName(): String = resource.displayName

    override fun getBaseName(): String = displayName

    override fun read(): InputStream = resource.backingFile.seekable().lzma2()

    override fun toString(): String = displayName
}
