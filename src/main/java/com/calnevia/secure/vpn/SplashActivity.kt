/*
 * Launch screen that takes one of three paths. In the China region it shows a policy dialog, and
 * closing the dialog only ends the activity. Otherwise, with consent stored, it opens MainActivity
 * after one second. Without consent it hands over to GdprActivity at once. intentDone makes the
 * delayed navigation run at most once.
 */
package com.calnevia.secure.vpn

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.SplashActivityBinding
import com.afollestad.materialdialogs.MaterialDialog
import state.AppStateHolder
import app.utils.MainThreadHandler
import app.utils.RegionChecker

class SplashActivity : BaseActivity() {

    private lateinit var binding: SplashActivityBinding
    /**
     * Set on the first navigateToMain call. Any later call does nothing.
     */
    private var intentDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val isChina = RegionChecker.isChinaRegion(applicationContext)
        if (isChina) {
            showChinaPolicyDialog()
        } else {
            if (AppStateHolder.getInstance().getPreferences().isGdprAccepted()) {
                scheduleNavigation()
            } else {
                openGdpr()
            }
        }
    }

    private fun scheduleNavigation() {
        // Posts the navigation 1000 ms later on the main thread. It is not tied to the activity's
        // lifecycle, so it runs even if the screen has already gone.
        MainThreadHandler.postDelayed(Runnable { navigateToMain() }, 1000L)
    }

    private fun navigateToMain() {
        if (!intentDone) {
            intentDone = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // The transition is overridden only below API 34. On API 34 and up the default
            // animation plays.
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, R.anim.splash_activity_alpha_out)
            }
        }
    }

    private fun showChinaPolicyDialog() {
        val builder = MaterialDialog(this).apply {
            title(R.string.china_policy_title)
            message(R.string.china_policy_message)
            positiveButton(R.string.china_policy_positive_text)
            cancelable(false)
            cancelOnTouchOutside(false)
        }
        // With cancel and outside-touch disabled, the dialog's button is the only way out. It
        // finishes the app's entry flow without opening another screen.
        builder.onDismiss { finish() }
        builder.show()
    }

    /**
     * Finishes at once with no delay. From here, only acceptance in GdprActivity leads on to
     * MainActivity.
     */
    private fun openGdpr() {
        startActivity(Intent(this, GdprActivity::class.java))
        finish()
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(0, R.anim.splash_activity_alpha_out)
        }
    }
}
