/*
 * Keeps one page at a time and calls its hooks from the matching fragment callbacks. A flag makes
 * the creation hook run once per bound page. bindPresenter attaches the binding and clears that
 * flag. onResume then runs creation before resume, and onDestroyView tears the page down and drops
 * it.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.picture.BasePage

/**
 * A screen that hands its view binding to a page and forwards its lifecycle to it. The page's
 * creation hooks run when the screen first comes to the front, so a pager's screens that are
 * kept off screen do not load until shown.
 */
open class BaseFragment : Fragment() {
    private var page: BasePage<ViewBinding>? = null
    private var pageCreated = false

    @Suppress("UNCHECKED_CAST")
    fun bindPresenter(binding: ViewBinding, page: BasePage<*>) {
        val attached = page as BasePage<ViewBinding>
        this.page = attached
        attached.attach(binding)
        // Reset so that a newly bound page gets its own creation call on the next resume, even if
        // an earlier page already had one.
        pageCreated = false
    }

    fun attachPresenter(binding: ViewBinding, page: BasePage<*>) = bindPresenter(binding, page)

    /** The view is going away; hosts release their page here. */
    open fun release() {
    }

    /** The screen is hidden. Not run on pause: several hosts run their page's creation hooks here. */
    open fun onInvisible() {
    }

    override fun onStart() {
        super.onStart()
        page?.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (!pageCreated) {
            pageCreated = true
            // Runs once, just before the first resumed call; later resumes after a pause skip it.
            page?.dispatchCreated()
        }
        page?.dispatchResumed()
    }

    override fun onPause() {
        super.onPause()
        page?.dispatchPaused()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) onInvisible()
    }

    override fun onStop() {
        super.onStop()
        page?.onStop()
    }

    override fun onDestroyView() {
        page?.dispatchViewDestroyed()
        release()
        // onDestroy runs after the view-destroyed hook and release, and only while the page
        // reports itself alive. The reference is then cleared, so later callbacks do nothing until
        // a new page is bound.
        page?.let { if (it.isAlive) it.onDestroy() }
        page = null
        super.onDestroyView()
    }
}
