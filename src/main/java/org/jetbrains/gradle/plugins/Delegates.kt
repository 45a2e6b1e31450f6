/*
 * Lets Gradle list and map properties back Kotlin `by` delegates, reading through get() and
 * writing through set(). nullable() wraps a Property so that an absent value reads as null and
 * assigning null clears it. The last two helpers open a file as a seekable stream and wrap such a
 * stream in an XZ decoder that can seek within it.
 */
package org.jetbrains.gradle.plugins

import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.gradle.api.provider.ListProperty
import org.gradle.api.provider.MapProperty
import org.gradle.api.provider.Property
import org.tukaani.xz.SeekableFileInputStream
import org.tukaani.xz.SeekableInputStream
import org.tukaani.xz.SeekableXZInputStream

operator fun <T> ListProperty<T>.getValue(thisRef: Any?, property: KProperty<*>) = get()

operator fun <T> ListProperty<T>.setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) = set(value)

operator fun <K, V> MapProperty<K, V>.getValue(thisRef: Any?, property: KProperty<*>) = get()

operator fun <K, V> MapProperty<K, V>.setValue(thisRef: Any?, property: KProperty<*>, value: Map<K, V>) = set(value)

fun <T : Any> nullable(delegate: Property<T>) = object : ReadWriteProperty<Any?, T?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = delegate.orNull

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) = delegate.set(value)
}

fun File.seekable() = SeekableFileInputStream(this)

fun SeekableInputStream.lzma2() = SeekableXZInputStream(this)
