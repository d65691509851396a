/*
 * Lists the installed apps with a toggle for each and a master switch for the apps filter, and
 * stores the choices in the ProxyApps table. onCreate sets up back handling, the toolbar and the
 * list, then calls loadApps, which fills the table on the IO dispatcher and gives the app list to
 * the adapter. Back navigation only closes the screen once the table has at least one row.
 */
package com.calnevia.secure.vpn.ui.appsfilter

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.apps.AppItem
import app.apps.AppListLoader
import app.apps.AppsFilterAdapter
import app.apps.AppsFilterCheckListener
import app.apps.AppsFilterClickListener
import databinding.ActivityAppsFilterBinding
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.dataprovider.database.AppDatabase
import com.calnevia.secure.vpn.ui.base.BaseActivity
import entity.ProxyApps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.AppStateHolder
import app.utils.ToastCompat

class AppsFilterActivity : BaseActivity() {

    private lateinit var binding: ActivityAppsFilterBinding
    private lateinit var adapter: AppsFilterAdapter

    private var reconnectPrompted = false
    private var loadJob: Job? = null

    /**
     * Passing true enables the callback at once, so it handles every back press, including the
     * system gesture.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (hasNoSavedApps()) {
                ToastCompat.showToast(applicationContext, R.string.apps_filter_empty_apps, 0)
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppsFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backCallback)

        setupToolbar()
        setupRecyclerView()

        // loadApps sets the switch's starting value before setupSwitchListener attaches the
        // listener, so that first assignment reaches no listener.
        loadApps()
        setupSwitchListener()
    }

    private fun setupSwitchListener() {
        binding.filterSwitch.setOnCheckedChangeListener(
            AppsFilterCheckListener(this)
        )
    }

    fun applySwitchChange(
        compoundButton: CompoundButton,
        isChecked: Boolean
    ) {
        // ✅ Save filter state
        AppStateHolder.instance.getSettings().appsFilterEnabled = isChecked

        // ✅ Apply logic via Room
        AppDatabase.appDao.updateAllEnabled(isChecked)

        // Every visible row is rebound so that each toggle shows the flag just written to the
        // database.
        adapter.notifyDataSetChanged()
    }

    fun onBackClick(view: View?) {
        backCallback.handleOnBackPressed()
    }

    fun hasNoSavedApps(): Boolean {
        // The count runs on the main thread, which the database builder allows.
        return AppDatabase.appDao.count() <= 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is created by hand and is not tied to this activity, so this cancel keeps the
        // list from being filled after destroy.
        loadJob?.cancel()
    }

    fun toFilterItems(apps: List<AppItem>): List<ProxyApps> {
        // Every installed app becomes a row that is enabled by default.
        return apps.map { app -> ProxyApps(packageName = app.packageName, enabled = true) }
    }

    private fun setupRecyclerView() {
        adapter = AppsFilterAdapter(this, AppDatabase.appDao)

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
                ContextCompat.getDrawable(this@AppsFilterActivity, R.drawable.bg_divider)?.let {
                    this.setDrawable(it)
                }
            })
        binding.recyclerView.adapter = adapter

        // The reconnect toast shows only on the first toggle in each instance of this activity.
        adapter.setOnItemToggled { _, _ ->
            if (!reconnectPrompted) {
                reconnectPrompted = true
                ToastCompat.showToast(this.applicationContext, R.string.apps_filter_reconnect_vpn, 0)
            }
        }
    }

    private fun setupToolbar() {
        // The title view's id comes from the com.chad.library resources, not from this app's R.
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title)
            .setText(R.string.menu_app_filter)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener(AppsFilterClickListener(this))
    }

    fun loadApps() {
        // Set initial filter state
        binding.filterSwitch.isChecked = AppStateHolder.instance.getSettings().appsFilterEnabled
        // Loading and the insert run on IO inside withContext, and the views below are changed
        // only after it returns on Main.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            /* Query the app list */
            val installedApps = withContext(Dispatchers.IO) {
                val tempData = AppListLoader.loadInstalledApps(applicationContext)

                /* Save the apps to the database */
                AppDatabase.appDao.insertAll(
                    toFilterItems(tempData)
                )
                tempData
            }

            // The progress view is hidden and the list shown only after the table has been filled.
            binding.progress.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            /* submit to adapter */
            adapter.submitList(installedApps)
        }
    }
}
