/*
 * Lists the supported languages and, when one is tapped, stores its code in the shared preferences
 * and restarts the app so the new language takes effect. onCreate fills the list from two parallel
 * string arrays before building the adapter, because setupRecyclerView submits that list at its
 * end. The adapter reads the same stored code to mark the current row, and the click handler it
 * calls is assigned here.
 */
package com.calnevia.secure.vpn.ui.settings.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import app.utils.MainThreadHandler
import databinding.ActivityLanguageBinding
import state.AppStateHolder

class LanguageActivity : BaseActivity() {

    private lateinit var binding: ActivityLanguageBinding
    private lateinit var adapter: LanguageAdapter
    /**
     * Filled by loadLanguages and submitted as-is to the adapter; each call of loadLanguages
     * appends to it again.
     */
    private val languages = mutableListOf<LanguageItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        loadLanguages()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_language_settings)

        // 设置返回按钮点击事件
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    fun loadLanguages() {

        // The two arrays are paired by index, so name i goes with code i. The loop runs over the
        // names, so a codes array shorter than the names throws ArrayIndexOutOfBoundsException,
        // and extra codes are ignored.
        val languageItems = resources.getStringArray(R.array.support_language_list)
        val languageCodes = resources.getStringArray(R.array.support_language_code)
        for (i in languageItems.indices) {
            languages.add(LanguageItem(languageItems[i], languageCodes[i]))
        }
    }

    private fun setupRecyclerView() {

        adapter = LanguageAdapter(this, layoutInflater)

        binding.languageList.layoutManager = LinearLayoutManager(this)

        binding.languageList.setHasFixedSize(true)

        // The click handler set just below saves the tapped code and then calls restartAppDelayed;
        // it must be assigned before rows are bound, because onBindViewHolder reads that lateinit
        // field.
        binding.languageList.adapter = adapter

        // Set item click listener
        adapter.itemClickListener = { language ->

            AppStateHolder.getInstance().getPreferences().setLanguageCode(language.code)

            // Restart app to apply language change
            restartAppDelayed(this)
        }

        // Submit initial data
        adapter.submitList(languages)
    }

    /**
     * Posts the relaunch to run 300 ms later via MainThreadHandler. The try block only covers the
     * posting, because the Runnable runs after this method returns, so exceptions inside it are
     * not caught here.
     */
    fun restartAppDelayed(context: Context) {

        try {

            // Relaunch the app and kill the current process
            MainThreadHandler.postDelayed(
                Runnable {
                    // Without a launch intent there is nothing to relaunch, so the process is
                    // left running; the saved code applies on the next start.
                    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                        ?: return@Runnable
                    // startActivity is issued before killProcess so the launch request is sent
                    // before this process ends.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                    Process.killProcess(Process.myPid())
                }, 300L)

        } catch (ex : java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    // 数据模型
    class LanguageItem(
        val title: String,
        val code: String
    ) {
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return title.hashCode() * 31 + code.hashCode()
        }
    }

}
