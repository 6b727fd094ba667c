/*
 * Hosts one album page. newInstance stores a group id and name in the arguments, and onCreate
 * builds the view model from them. onCreateView inflates the binding, and onViewCreated hands both
 * to BaseFragment, which drives the page's lifecycle. Keeping the values in the arguments lets a
 * recreated fragment rebuild its view model from the same id and name.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.picture.LibraryAlbumPage
import com.calrevex.color.animenumbercolor.databinding.Zx021584994Binding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.MaterialAlbumViewModel

/**
 * The "Theme" tab of the picture library: the album list of one group.
 */
class AlbumFragment : BaseFragment() {
    private lateinit var albumViewModel: MaterialAlbumViewModel
    private lateinit var binding: Zx021584994Binding

    companion object {
        @JvmStatic
        fun newInstance(id: Int, groupName: String): Fragment {
            val fragment = AlbumFragment()
            fragment.arguments = Bundle().apply {
                putInt("_Id", id)
                putString("_Name", groupName)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // requireArguments throws if the fragment has no arguments. A missing name becomes the
        // text "null" through toString rather than failing.
        albumViewModel = MaterialAlbumViewModel(args.getInt("_Id"), args.getString("_Name").toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Zx021584994Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPresenter(binding, LibraryAlbumPage(albumViewModel))
    }
}
