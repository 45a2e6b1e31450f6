/*
 * Prints one fixed line from a top-level main, compiled into class example.ClockLambdaKt.
 */
package example

fun main() = System.out.println("the clock lambda ran")
