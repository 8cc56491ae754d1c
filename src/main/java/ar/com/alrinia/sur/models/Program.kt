/*
 * One schedule entry read from the API's JSON; day 0 is Monday and the times are text.
 */
package ar.com.alrinia.sur.models

class Program(
    val name: String = "",
    val day: Int = 0,
    val start_time: String = "",
    val end_time: String = "",
    val image: String = ""
)
