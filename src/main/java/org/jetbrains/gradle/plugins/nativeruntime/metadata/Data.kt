package org.jetbrains.gradle.plugins.nativeruntime.metadata
