/*
 * Repairs the stored servers on request. The repair button hands the repository's server list to
 * CheckServerTask, which drives the progress bar and reports the outcome in the status text. A
 * shared flag stops a second run from starting while one is in progress. A successful run also
 * sets an OK result for the calling screen.
 */
package com.calnevia.secure.vpn.ui.settings.repair

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import state.AppStateHolder
import com.calnevia.secure.vpn.ui.base.BaseActivity
import com.fast.free.secure.unblock.vpn.R
import databinding.ActivityRepairServerBinding
import com.calnevia.secure.vpn.net.CheckServerTask
import java.util.concurrent.atomic.AtomicBoolean

class RepairServerActivity : BaseActivity() {

    private lateinit var binding: ActivityRepairServerBinding

    /**
     * Set before a repair starts and cleared in onResult. While it is true, taps on the repair
     * button do nothing.
     */
    private val repairing = AtomicBoolean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRepairServerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListener()
    }

    private fun setupClickListener() {
        binding.closeButton.setOnClickListener { finishActivity(this, it) };
        binding.repairButton.setOnClickListener { startRepair(this, it) };
    }

    companion object {
        private fun startRepair(activity: RepairServerActivity, view: View) {
            if (!activity.repairing.get()) {
                val servers = AppStateHolder.getInstance().repository.getServers()
                activity.binding.progressBar.visibility = View.VISIBLE
                activity.repairing.set(true);
                CheckServerTask.getInstance().repair(
                    servers,
                    object : CheckServerTask.LoadCallback {
                        override fun onProgress(progress: Int) {
                            activity.binding.progressBar.progress = progress;
                        }

                        override fun onResult(result: Boolean) {
                            if (result) {
                                activity.binding.statusText.setText(R.string.repair_success);
                                // The button is hidden only on success, so a failed run can be
                                // retried.
                                activity.binding.repairButton.visibility = View.GONE;

                                val intent = Intent()
                                intent.putExtra("result", true)
                                // Only a successful run sets RESULT_OK with "result" = true.
                                // Otherwise the caller gets the default canceled result.
                                activity.setResult(Activity.RESULT_OK, intent)
                            } else {
                                activity.binding.statusText.setText(R.string.repair_failed);
                            }

                            // This runs on both outcomes, so the bar is hidden and the flag is
                            // cleared even after a failure.
                            activity.binding.progressBar.visibility = View.INVISIBLE
                            activity.repairing.set(false)
                        }

                    },
                )
            }
        }

        private fun finishActivity(activity: RepairServerActivity, view: View) {
            activity.finish()
        }
    }
}
