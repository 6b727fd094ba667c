package core.coloring.app.main.game.page.presenter

import androidx.recyclerview.widget.LinearLayoutManager
import app.game.util.NavigationHelper
import app.picture.BasePage
import com.calrevex.color.animenumbercolor.databinding.FragmentFoundBinding
import com.calrevex.color.animenumbercolor.gape.ui.adapter.GroupAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.MaterialListViewModel
import tada.entity.MaterialParentEntity

/**
 * The Found tab: the comic themes, one card each; a card opens the theme's detail.
 */
class FoundPage(private val viewModel: MaterialListViewModel) : BasePage<FragmentFoundBinding>() {

    override fun onPageCreated() {
        super.onPageCreated()
        viewModel.loadMaterials { themes -> showThemes(themes.orEmpty()) }
    }

    private fun showThemes(themes: List<MaterialParentEntity>) {
        val binding = binding ?: return
        if (!isAlive) return
        val adapter = GroupAdapter(themes)
        adapter.listener = object : GroupAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                NavigationHelper.navigateToManHuaGroupDetail(themes[position])
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.adapter = adapter
    }
}
