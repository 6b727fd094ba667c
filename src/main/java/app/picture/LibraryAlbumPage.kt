/*
 * Shows a list of material albums and opens the one the user taps. onEnter creates the adapter 200
 * ms later, and onPrepare loads albums from the view model and hands them to the adapter 300 ms
 * after they arrive. If no adapter exists by then, that batch is dropped. On leave, the adapter's
 * saved state is stored in the view model and passed back with the next item set.
 */
package app.picture

import com.calrevex.color.animenumbercolor.gape.ui.adapter.AlbumAdapter
import com.calrevex.color.animenumbercolor.databinding.Zx021584994Binding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.MaterialAlbumViewModel
import app.game.util.NavigationHelper
import common.base.core.callback.ChildGroupCallback
import tada.entity.MaterialParentEntity

internal class LibraryAlbumPage(
    val libraryAlbumModel: MaterialAlbumViewModel
) : BasePage<Zx021584994Binding>() {

    private var albumAdapter: AlbumAdapter? = null

    private fun initAlbumAdapter() {
        // Nothing is built once the page is dead or its binding is gone.
        if (!this.isAlive || binding == null) {
            return
        }
        albumAdapter = AlbumAdapter()
        albumAdapter!!.attachTo(binding.categoryList)
        // A tapped album opens its pictures, as the Found tab opens the same groups.
        albumAdapter!!.listener = object : AlbumAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // position indexes the adapter's current items; if items is null, null is passed
                // to the navigator.
                NavigationHelper.navigateToEntityDetail(albumAdapter?.items?.get(position))
            }
        }
    }

    override fun onEnter() {
        super.onEnter()

        this.handler()?.postDelayed({
            this.initAlbumAdapter()
        }, 200)
    }

    override fun onExit() {
        super.onExit()
    }

    override fun onPrepare() {
        super.onPrepare()

        libraryAlbumModel.loadMaterials(object : ChildGroupCallback<ArrayList<MaterialParentEntity>?> {
            override fun onResult(tiles: ArrayList<MaterialParentEntity>?) {
                // A null or empty result leaves the list untouched.
                if (tiles.isNullOrEmpty()) {
                    return
                }
                if (!this@LibraryAlbumPage.isAlive) {
                    return
                }

                this@LibraryAlbumPage.handler().postDelayed({
                    if (!this@LibraryAlbumPage.isAlive) {
                        return@postDelayed
                    }

                    if (albumAdapter != null) {
                        // Items are set together with the state saved in onLeave.
                        albumAdapter!!.setItems(tiles, libraryAlbumModel.savedState)
                    }
                }, 300)
            }
        })
    }

    override fun onLeave() {
        super.onLeave()
        if (albumAdapter != null) {
            // Stores the adapter's state for the next setItems call; with no adapter nothing is
            // saved and the old state stays.
            libraryAlbumModel.savedState = albumAdapter!!.getSavedState()
        }
    }
}
