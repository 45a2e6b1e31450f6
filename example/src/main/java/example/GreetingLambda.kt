/*
 * Prints one fixed line from a top-level main, compiled into class example.GreetingLambdaKt.
 */
package example

fun main() = System.out.println("the greeting lambda ran")
