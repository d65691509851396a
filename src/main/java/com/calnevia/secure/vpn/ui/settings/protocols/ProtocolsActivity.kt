/*
 * Builds the protocols settings screen: it inflates the view binding, sets the toolbar title and
 * makes the toolbar's back arrow close the screen.
 */
package com.calnevia.secure.vpn.ui.settings.protocols

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.ActivityProtocolsBinding

class ProtocolsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityProtocolsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before setupToolbar, because both
        // toolbar lookups go through it.
        binding = ActivityProtocolsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupExtras()
    }

    private fun setupToolbar() {
        // The title view's id comes from the com.chad.library resource class, while the back
        // arrow's id comes from the app's own R.
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title)
            .setText(R.string.setting_protocols)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener { finish() }
    }

    private fun setupExtras() {

    }

    override fun onClick(v: View?) {

    }
}
