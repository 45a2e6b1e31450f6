package org.jetbrains.gradle.plugins.nativeruntime.metadata

import java.io.File

// Same merge logic as this merger, written to a different file name
internal fun GraalVMMetadataFiles.Merger.copy(fileName: String) = object : GraalVMMetadataFiles.Merger {
    override val fileName: String = fileName

    override fun merge(sources: List<File>, target: File) {
        // Qualified this delegates to the original; an unqualified merge would call itself
        // forever.
        this@copy.merge(sources, target)
    }
}
