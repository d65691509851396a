package throwaway

import android.app.Application
import com.calnevia.secure.vpn.billing.BillingManager

/** THROWAWAY: the part of PureApplication's start that these screens need. */
class ThrowawayApp : Application() {
    override fun onCreate() {
        super.onCreate()
        BillingManager.getInstance().init(this)
    }
}
