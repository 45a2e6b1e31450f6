// Stand-in for the part of Gradle's Kotlin DSL that the sources import
package org.gradle.kotlin.dsl

import kotlin.reflect.KProperty
import org.gradle.api.model.ObjectFactory
import org.gradle.api.provider.Property

inline fun <reified T> ObjectFactory.property() = property(T::class.java)

inline fun <reified T> ObjectFactory.listProperty() = listProperty(T::class.java)

inline fun <reified K, reified V> ObjectFactory.mapProperty() = mapProperty(K::class.java, V::class.java)

operator fun <T> Property<T>.provideDelegate(thisRef: Any?, property: KProperty<*>) = this

operator fun <T> Property<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

operator fun <T> Property<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
