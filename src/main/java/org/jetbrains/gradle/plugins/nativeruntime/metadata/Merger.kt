package org.jetbrains.gradle.plugins.nativeruntime.metadata

import java.io.File

// todo: maybe not inline merge and define through property, is that fine?
internal inline fun merger(
    fileName: String,
    crossinline merge: (List<File>, File) -> Unit
) = object : GraalVMMetadataFiles.Merger {
    override val fileName: String = fileName

    // The lambda is crossinline because it runs inside this object, not the inline body.
    override fun merge(sources: List<File>, target: File) = merge(sources, target)
}
