package com.calnevia.secure.vpn.ui.user

import android.os.Bundle
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.ActivityUserBinding as ServerLoader

class UserActivity : BaseActivity() {

    private lateinit var binding: ServerLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen only inflates the ServerLoader layout.
        binding = ServerLoader.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * onStart adds nothing beyond the base class.
     */
    override fun onStart() {
        super.onStart()
    }
}
