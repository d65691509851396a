/*
 * Sets up the application. Every process registers with Core, and Core also supplies the
 * WorkManager configuration. Only the main process, whose name equals the package name, then runs
 * a fixed chain of initializers. EventTracker is set up one second later on the main thread, and
 * the stored night mode is applied. AppStateHolder.init runs before SdkBootstrap.init and
 * applyNightMode, because both read the SDK config or preferences it holds.
 */
package com.calnevia.secure.vpn

import analytics.EventTracker
import android.app.Application
import android.content.res.Configuration
import android.os.Process
import androidx.appcompat.app.AppCompatDelegate
import bootstrap.SdkBootstrap
import config.ConfigLoader
import com.calnevia.vpn.ss.Core
import com.calnevia.secure.vpn.billing.BillingManager
import service.ServiceInitializer
import state.AppStateHolder
import com.calnevia.secure.vpn.net.CheckServerTask
import app.utils.ComponentInitializer
import app.utils.MainThreadHandler
import app.utils.ProcessUtils

class PureApplication : Application(), androidx.work.Configuration.Provider {

    /**
     * Core itself, shared by the WorkManager configuration and the configuration-change
     * forwarding.
     */
    private val initializer = Core

    /**
     * WorkManager 配置提供者
     */
    override fun getWorkManagerConfiguration(): androidx.work.Configuration {
        // WorkManager asks the Application for this when it initializes on demand, so Core must be
        // ready by then.
        return initializer.getWorkConfiguration()
    }

    override fun onCreate() {
        super.onCreate()

        // 使用 Core 注册组件
        initializer.register(this, MainActivity::class)

        // ========== 核心初始化 (主进程) ==========
        val processName = ProcessUtils.getProcessName(this, Process.myPid())
        // Any other process of the app runs only the Core registration above and skips everything
        // in this block.
        if (this.packageName == processName) {

            // 启用资源中的矢量图兼容
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

            // 初始化组件
            ComponentInitializer.getInstance().init(this)

            // 初始化配置
            ConfigLoader.load()

            // 初始化服务
            ServiceInitializer.getInstance().init(this)

            // 初始化 SDK
            CheckServerTask.getInstance().init(this)

            // 初始化状态管理
            AppStateHolder.getInstance().init(this)

            // 初始化模块
            BillingManager.getInstance().init(this)

            // SDK 引导
            SdkBootstrap.init(
                this,
                AppStateHolder.getInstance().getSdkConfig().getAppKey(),
                AppStateHolder.getInstance().getSdkConfig().getAppId()
            )

            // 延迟初始化
            MainThreadHandler.postDelayed(Runnable { EventTracker.init(applicationContext) }, 1000L)

            // 应用夜间模式
            applyNightMode()
        }
    }

    /**
     * 应用夜间模式：0 跟随系统，1 浅色，2 深色
     */
    private fun applyNightMode() {
        val nightMode = AppStateHolder.getInstance().getPreferences().getNightMode()
        // The when has no else branch, so any stored value other than 0, 1 or 2 leaves the default
        // night mode untouched.
        when (nightMode) {
            0 ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1 ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Core is told about every configuration change, after the framework has handled it.
        initializer.onConfigurationChanged()
    }
}
