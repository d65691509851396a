package com.calnevia.vpn.ss.database

import core.LifecycleManager
import app.exec.PublicDbExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.sqlcipher.database.SupportFactory
import o0OOO0o.oo000o_2
import util.AppConfig

object DatabaseFactory: () -> PublicDatabase {
    override fun invoke(): PublicDatabase {
        return oo000o_2.OooO00o(LifecycleManager.databaseContext, PublicDatabase::class.java, "config.db").apply {
            OooO0OO()
            OooO0o0()
            OooO0o()
            // The database is only encrypted when a key is available.
            AppConfig.getInstance().databaseKey()?.let { OooO0oO(SupportFactory(it)) }
            OooO0oo(PublicDbExecutor())
        }.OooO0Oo()
    }

    fun launch(runnable: Runnable) {
        launchTask(runnable)
    }

    private fun launchTask(runnable: Runnable) {
        GlobalScope.launch {
            runnable.run()
        }
    }

}
