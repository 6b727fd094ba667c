/*
 * Inflates the settings layout and binds a new SettingsFragment presenter to it each time the view
 * is created.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.SettingsPageBinding
import app.picture.SettingsFragment

class SettingFragment : BaseFragment() {
    private lateinit var fragmentSettingBinding: SettingsPageBinding
    private lateinit var settingPres: SettingsFragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        fragmentSettingBinding = SettingsPageBinding.inflate(inflater)
        return fragmentSettingBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made for each view. This class does not override release and calls no
        // teardown on settingPres.
        settingPres = SettingsFragment()
        bindPresenter(fragmentSettingBinding, settingPres)
    }
}
