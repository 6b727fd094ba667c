/*
 * Four constants; their declared order fixes each one's ordinal, 0 to 3.
 */
package com.calrevex.color.animenumbercolor.gape.natnoct

/** The bottom tabs of the main activity. */
enum class MainTab {
    Gallery, Daily, Found, MyWork
}
