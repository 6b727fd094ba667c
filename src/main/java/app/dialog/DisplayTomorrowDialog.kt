/*
 * Builds its view in onCreate: it inflates the layout, makes the window transparent and
 * full-screen, and wires both dismiss targets. It then shows the given materials in a two-column
 * vertical staggered grid through CategoryAdapter.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrevex.color.animenumbercolor.databinding.Zx0879704920Binding
import com.calrevex.color.animenumbercolor.game.ui.adapter.CategoryAdapter
import data.bean.MaterialEntity

/**
 * Shows the pictures that come tomorrow; the close icon or the dimmed cover closes it.
 */
class DisplayTomorrowDialog(context: Context, private val materials: MutableList<MaterialEntity>) :
    AnimatedDialog(context) {

    /**
     * Assigned in onCreate. Touching it before then throws, because it is lateinit.
     */
    private lateinit var binding: Zx0879704920Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Zx0879704920Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            // Clearing the window background and filling the screen leaves the layout's own views
            // as the only backdrop, with no dialog frame around them.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.coverBg.setOnClickListener { dismiss() }
        // The list holds only the materials handed in, so loading more is switched off.
        binding.categoryList.setLoadMoreEnabled(false)
        binding.categoryList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.categoryList.adapter = CategoryAdapter(materials)
    }
}
