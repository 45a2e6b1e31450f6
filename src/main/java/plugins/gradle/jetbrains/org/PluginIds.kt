/*
 * Holds the ids of five plugins, each a getter-only top-level property returning a fixed string
 * literal.
 */
package plugins.gradle.jetbrains.org

val dockerPluginId get() = "org.jetbrains.gradle.docker"
val liquibasePluginId get() = "org.jetbrains.gradle.liquibase"
val nativeRuntimeId get() = "org.jetbrains.gradle.aws-lambda-native-runtime"
val terraformPluginId get() = "org.jetbrains.gradle.terraform"
val upxPluginId get() = "org.jetbrains.gradle.upx"
