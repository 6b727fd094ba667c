/*
 * Sets the layout named by the subclass in onCreate, and empties the main-thread handler when the
 * activity is destroyed.
 */
package com.base.app.combasic

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the main activity: sets the layout that the subclass names, and keeps a main-thread
 * handler.
 */
open class ComMainAct : AppCompatActivity() {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 0 means no layout: onCreate then sets none, and the subclass sets its own view.
     */
    open fun getContentViewLayoutId(): Int = 0

    fun getHandler(): Handler = mainHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId())
        }
    }

    override fun onDestroy() {
        // Pending work is dropped so that nothing posted runs after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
