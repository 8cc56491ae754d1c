package ar.com.alrinia.sur.models

/** A program under the API's JSON names: day 0 (Monday) to 6, times "HH:mm:ss". */
class Program(
    val name: String = "",
    val day: Int = 0,
    val start_time: String = "",
    val end_time: String = "",
    val image: String = ""
)
