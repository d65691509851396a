/*
 * Shows the about screen: a version line built from the app name and version, plus six rows whose
 * titles are set in code and whose clicks all reach one listener. onCreate inflates the binding
 * before setupToolbar and setupViews run, because both look up children of that binding. onClick
 * compares the clicked view with each bound row and calls one method per row. Those methods start
 * an email chooser, open a page in WebViewActivity through a url extra, view an external link, or
 * ask the Play update manager whether an immediate update can start.
 */
package com.calnevia.secure.vpn.ui.settings.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.fast.free.secure.unblock.vpn.R
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.calnevia.secure.vpn.ui.base.BaseActivity
import com.calnevia.secure.vpn.ui.web.WebViewActivity
import app.utils.RegionChecker
import databinding.ActivityAboutBinding

/**
 * The activity itself is the click listener for every row, so onClick must tell the rows apart by
 * which view was clicked.
 */
class AboutActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before any view setup, so reading it before that throws.
     */
    private lateinit var binding: ActivityAboutBinding

    /**
     * Request code handed to startUpdateFlowForResult when the immediate update flow is launched.
     */
    private val updateRequestCode = 0x10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar and rows are wired only after setContentView, since both setup methods read
        // views from the inflated binding.
        setupToolbar()
        setupViews()
    }

    private fun setupToolbar() {
        // 设置标题
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_about)

        // 设置返回按钮点击事件
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    private fun setupViews() {
        val appName = getString(R.string.app_name)
        val versionName = RegionChecker.getVersionName(applicationContext)
        // If the version name were 1.2.3, the text would read as the app name followed by " :
        // 1.2.3".
        binding.versionText.text = appName + " : " + versionName
        // 设置点击事件和文本
        binding.emailItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_about_email)
        binding.telegramItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_about_telegram)
        binding.homepageItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_about_homepage)
        binding.privacyItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_privacy_policy)
        binding.termsItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_team_of_use)
        binding.updateItem.findViewById<AppCompatTextView>(com.chad.library.R.id.title).setText(R.string.setting_check_for_update)

        // 添加点击监听器
        binding.emailItem.setOnClickListener(this)
        // Registering this activity on all six rows is what routes every row tap to onClick below.
        binding.telegramItem.setOnClickListener(this)
        binding.homepageItem.setOnClickListener(this)
        binding.privacyItem.setOnClickListener(this)
        binding.termsItem.setOnClickListener(this)
        binding.updateItem.setOnClickListener(this)
    }



    // 检查更新的方法
    fun checkForUpdate() {

        // A new manager is made on each check; the info query is asynchronous and only its success
        // is handled, so a failed query shows nothing.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                // The flow starts only when an update is available and the immediate type is
                // allowed; any other outcome gives no feedback to the user.
                val hasImmediateUpdate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

                if (hasImmediateUpdate) {
                    try {
                        // If starting the flow throws, the exception is printed and the screen
                        // stays as it is.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            updateRequestCode
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    // 发送邮件的方法
    fun sendEmail() {
        try {
            val uriText = "mailto:support@app-site.example"
            val uri = Uri.parse(uriText)

            // ACTION_SENDTO with a mailto URI limits the targets to mail apps, and the chooser is
            // given an empty title.
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            // Any exception from building or starting the chooser is printed and swallowed.
            startActivity(Intent.createChooser(intent, ""))
        } catch (ex : java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    // 打开主页URL
    fun openHomepage() {
        // WebViewActivity gets the page from the url extra; no title extra is set here, unlike the
        // privacy and terms pages.
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://app-site.example")
        startActivity(intent)
    }

    // 打开隐私政策页面
    fun openPrivacyPolicy() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.setting_privacy_policy))
        intent.putExtra("url", "https://app-site.example/vpn_privacy_policy.html")
        startActivity(intent)
    }

    // 打开使用条款页面
    fun openTermsOfUse() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", getString(R.string.setting_team_of_use))
        intent.putExtra("url", "https://app-site.example/vpn_terms_of_use.html")
        startActivity(intent)
    }

    // 打开Telegram群
    fun openTelegram() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://t.me/AppSupportChannel")
            // The link starts only when some activity resolves it, so on a device with none the
            // tap does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        } catch (ex : java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // 处理点击事件
    override fun onClick(v: View?) {
        // The clicked view is matched against each row by equality; a null or unknown view matches
        // no branch and is ignored.
        when (v) {
            binding.emailItem -> sendEmail()

            binding.homepageItem -> openHomepage()

            binding.privacyItem -> openPrivacyPolicy()

            binding.termsItem -> openTermsOfUse()

            binding.telegramItem -> openTelegram()

            binding.updateItem -> checkForUpdate()
        }
    }

}
