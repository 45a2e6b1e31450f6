/*
 * Merges GraalVM metadata files from several directories into one target directory. For each file
 * name in `mergers`, `merge` gathers the copies that exist and hands them to that merger. The
 * merger decodes each copy with kotlinx JSON, folds them pairwise with a combine rule specific to
 * the type, and writes the result. jni-config.json reuses the reflect-config.json rule under its
 * own name.
 */
package org.jetbrains.gradle.plugins.nativeruntime.metadata

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

// Same merge logic as this merger, written to a different file name
internal fun GraalVMMetadataFiles.Merger.copy(fileName: String) = object : GraalVMMetadataFiles.Merger {
    override val fileName: String = fileName

    override fun merge(sources: List<File>, target: File) {
        this@copy.merge(sources, target)
    }
}

object GraalVMMetadataFiles {
    interface Merger {
        val fileName: String

        fun merge(sources: List<File>, target: File)
    }

    /**
     * reduce throws on an empty list, so at least one source is needed. A single source is only
     * decoded and re-encoded.
     */
    private inline fun <reified T> merging(fileName: String, crossinline combine: (T, T) -> T) = merger(fileName) { sources, target ->
        target.writeText(Json.encodeToString(sources.map { Json.decodeFromString<T>(it.readText()) }.reduce(combine)))
    }

    private fun <T> unite(a: List<T>?, b: List<T>?) = (a.orEmpty() + b.orEmpty()).distinct()

    /**
     * Entries with both the same condition and the same name collapse through Data.plus. For
     * example, two Foo entries with fields [a] and [a, b] become one Foo with [a, b].
     */
    private val reflect = merging<List<Data>>("reflect-config.json") { a, b -> (a + b).groupBy { it.condition to it.name }.values.map { it.reduce(Data::plus) } }

    val mergers = listOf(
        reflect,
        reflect.copy("jni-config.json"),
        merging<List<Proxy>>("proxy-config.json") { a, b -> unite(a, b) },
        merging<ResourcesMetadata>("resource-config.json") { a, b ->
            ResourcesMetadata(Resources(unite(a.resources?.includes, b.resources?.includes), unite(a.resources?.exclude, b.resources?.exclude)), unite(a.bundles, b.bundles))
        },
        merging<SerializationMetadata>("serialization-config.json") { a, b ->
            SerializationMetadata(unite(a.types, b.types), unite(a.lambdaCapturingTypes, b.lambdaCapturingTypes), JsonArray(unite(a.proxies, b.proxies)))
        },
        merging<List<PredefinedClass>>("predefined-classes-config.json") { a, b ->
            (a + b).groupBy { it.type }.map { (type, entries) -> PredefinedClass(type, entries.flatMap { it.classes }.distinct()) }
        },
    )

    fun merge(sources: List<File>, target: File) {
        target.mkdirs()
        for (merger in mergers) {
            val files = sources.map { it.resolve(merger.fileName) }.filter { it.exists() }
            // Skipping a name when no file exists keeps reduce off empty lists, and that file is
            // then not written to target.
            if (files.isNotEmpty()) merger.merge(files, target.resolve(merger.fileName))
        }
    }
}
