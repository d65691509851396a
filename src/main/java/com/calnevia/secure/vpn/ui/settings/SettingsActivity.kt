/*
 * Shows settings rows that open other screens, plus an auto-connect switch and a night-mode radio
 * group, all read from and written to one settings object from AppStateHolder. onCreate inflates
 * the binding first, then setupToolbar and setupViews attach listeners through it. onClick sends
 * each row to its screen by comparing the clicked view with the binding's rows. Only the repair
 * screen is opened for a result, which comes back through repairLauncher. A night-mode choice is
 * saved and then applied process-wide through AppCompatDelegate.
 */
package com.calnevia.secure.vpn.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import com.calnevia.secure.vpn.ui.security.SecurityActivity
import com.calnevia.secure.vpn.ui.settings.about.AboutActivity
import com.calnevia.secure.vpn.ui.settings.language.LanguageActivity
import com.calnevia.secure.vpn.ui.settings.protocols.ProtocolsActivity
import com.calnevia.secure.vpn.ui.settings.repair.RepairServerActivity
import com.calnevia.secure.vpn.ui.speedtest.SpeedTestActivity
import app.utils.ToastCompat
import databinding.ActivitySettingsBinding
import state.AppStateHolder

/**
 * Opened from the drawer. The only way into Language, Protocols, Repair server, Speed test,
 * Security test and About; it also holds auto-connect and night mode.
 */
class SettingsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * Taken once when the activity is constructed; every read and write in this screen goes
     * through this one object.
     */
    private val settings = AppStateHolder.getInstance().getSettings()

    /**
     * RepairServerActivity sets RESULT_OK with "result" = true only after a successful repair.
     */
    private val repairLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.getBooleanExtra("result", false) == true
            ) {
                // A cancelled repair, a failed one, or a result without the "result" extra shows
                // nothing.
                ToastCompat.showToast(applicationContext, R.string.repair_success, 0)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist and be the content view before setupToolbar and setupViews, which
        // find every view through it.
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setupViews()
    }

    private fun setupToolbar() {
        // The title view is looked up by an id from the com.chad.library R class; if the toolbar
        // lacks such a view, findViewById returns null and setText throws a NullPointerException.
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title)
            .setText(R.string.menu_settings)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener { finish() }
    }

    private fun setupViews() {
        // All six rows share this activity as their listener, so onClick must handle each of them.
        binding.languageItem.setOnClickListener(this)
        binding.protocolsItem.setOnClickListener(this)
        binding.repairItem.setOnClickListener(this)
        binding.speedTestItem.setOnClickListener(this)
        binding.securityItem.setOnClickListener(this)
        binding.aboutItem.setOnClickListener(this)

        // The saved values are shown before the listeners are set, so showing them saves nothing.
        binding.autoConnectSwitch.isChecked = settings.isAutoConnect()
        // Each toggle is written at once; there is no separate save step.
        binding.autoConnectSwitch.setOnCheckedChangeListener { _, checked ->
            settings.setAutoConnect(checked)
        }

        // A stored 1 shows light and 2 shows dark; 0 or any other stored value shows the system
        // option.
        binding.nightModeGroup.check(
            when (settings.getNightMode()) {
                1 -> R.id.night_mode_light
                2 -> R.id.night_mode_dark
                else -> R.id.night_mode_system
            }
        )
        // An id outside these three changes nothing. For example, tapping dark calls
        // setNightMode(2).
        binding.nightModeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.night_mode_system -> setNightMode(0)
                R.id.night_mode_light -> setNightMode(1)
                R.id.night_mode_dark -> setNightMode(2)
            }
        }
    }

    /**
     * 0 follows the system, 1 is light, 2 is dark, as PureApplication applies it at start.
     * AppCompat recreates the open activities when the mode changes.
     */
    private fun setNightMode(mode: Int) {
        // The value is saved before the mode is applied, so an activity recreated by the mode
        // change reads the new value when it checks the group.
        settings.setNightMode(mode)
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                // For example, mode 1 becomes MODE_NIGHT_NO and 2 becomes MODE_NIGHT_YES; 0 and
                // anything else follow the system.
                1 -> AppCompatDelegate.MODE_NIGHT_NO
                2 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    override fun onClick(v: View?) {
        // v is compared with each row by equality, so a null view or any other view matches no
        // branch and nothing opens.
        when (v) {
            binding.languageItem -> startActivity(Intent(this, LanguageActivity::class.java))

            binding.protocolsItem -> startActivity(Intent(this, ProtocolsActivity::class.java))

            // Only repair goes through the launcher, so its result reaches repairLauncher's
            // callback; the other screens start without asking for a result.
            binding.repairItem -> repairLauncher.launch(Intent(this, RepairServerActivity::class.java))

            binding.speedTestItem -> startActivity(Intent(this, SpeedTestActivity::class.java))

            binding.securityItem -> startActivity(Intent(this, SecurityActivity::class.java))

            binding.aboutItem -> startActivity(Intent(this, AboutActivity::class.java))
        }
    }
}
