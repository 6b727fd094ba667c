/*
 * Passes the context to WindowInfoTracker.getOrCreate and returns its tracker unchanged.
 */
package app.windowutil

import android.content.Context
import androidx.window.layout.WindowInfoTracker

fun getOrCreate(
    context: Context,
): WindowInfoTracker {
    return androidx.window.layout.WindowInfoTracker.getOrCreate(context)
}
