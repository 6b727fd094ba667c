/*
 * Builds the Found tab's list once the view model delivers the themes. Three adapters are joined
 * in one ConcatAdapter: themes first, then artists, then collections. The themes are available at
 * once, while the artist and collection lists start empty and are filled later by
 * ManHuaUnlockManager callbacks, each followed by a full refresh of its adapter. Every click looks
 * its item up by position in the list that was handed to that adapter.
 */
package core.coloring.app.main.game.page.presenter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.ManHuaUnlockManager
import app.game.util.NavigationHelper
import app.picture.BasePage
import com.calrevex.color.animenumbercolor.databinding.FragmentFoundBinding
import com.calrevex.color.animenumbercolor.gape.ui.adapter.CollectionAdapter
import com.calrevex.color.animenumbercolor.gape.ui.adapter.GalleryAdapter
import com.calrevex.color.animenumbercolor.gape.ui.adapter.GroupAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.MaterialListViewModel
import core.util.ThreadUtils
import tada.entity.MaterialParentEntity

/**
 * The Found tab: the comic themes, one card each, the artists, then the picture collections with
 * their progress. A theme opens its chapters, an artist its gallery, a collection its pictures.
 */
class FoundPage(private val viewModel: MaterialListViewModel) : BasePage<FragmentFoundBinding>() {

    override fun onPageCreated() {
        super.onPageCreated()
        // A null theme list is shown as an empty one.
        viewModel.loadMaterials { themes -> showThemes(themes.orEmpty()) }
    }

    private fun showThemes(themes: List<MaterialParentEntity>) {
        val binding = binding ?: return
        // Themes may arrive after the page is gone, and then nothing is built.
        if (!isAlive) return
        val themeAdapter = GroupAdapter(themes)
        themeAdapter.listener = object : GroupAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                NavigationHelper.navigateToManHuaGroupDetail(themes[position])
            }
        }
        val collections = ArrayList<MaterialParentEntity>()
        val collectionAdapter = CollectionAdapter(collections)
        collectionAdapter.setOnItemClickListener(object : CollectionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                NavigationHelper.navigateToEntityDetail(collections[position])
            }
        })
        val artists = ArrayList<MaterialParentEntity>()
        val artistAdapter = GalleryAdapter(artists)
        artistAdapter.setOnItemClickListener(object : GalleryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                NavigationHelper.navigateToColorCollectionDetail(artists[position])
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = ConcatAdapter(themeAdapter, artistAdapter, collectionAdapter)
        // The artists are the children of the explore tree's default group.
        val manager = ManHuaUnlockManager.getInstance()
        // If the manager is null, the artist and collection sections stay empty. Only the group
        // whose id equals defaultGroupId supplies artists; if no group matches, nothing is added.
        manager?.observeGroups { parents ->
            artists.addAll(parents?.find { it.id == manager.defaultGroupId }?.colorBookChildrenGroupDTOList.orEmpty())
            artistAdapter.notifyDataSetChanged()
        }
        ManHuaUnlockManager.getInstance()?.loadMaterialGroups { groups ->
            ThreadUtils.runOnMainThread {
                collections.addAll(groups.orEmpty())
                collectionAdapter.notifyDataSetChanged()
            }
        }
    }
}
