/*
 * Displays the user screen by inflating its view binding and setting it as content, with no
 * further behaviour.
 */
package com.calnevia.secure.vpn.ui.user

import android.os.Bundle
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.ActivityUserBinding

class UserActivity : BaseActivity() {

    private lateinit var binding: ActivityUserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen only inflates the activity_user layout.
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        // Only delegates to the superclass; nothing else runs on start.
        super.onStart()
    }
}
