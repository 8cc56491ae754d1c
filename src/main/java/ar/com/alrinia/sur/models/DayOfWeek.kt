/*
 * A day label paired with the number that programs use for that day.
 */
package ar.com.alrinia.sur.models

class DayOfWeek(val name: String, val number: Int)
