/*
 * Looks up Throwable's addSuppressed and getSuppressed once by reflection. This lets
 * addSuppressedSafe attach a suppressed exception only where the running Java exposes that method,
 * doing nothing otherwise. createImpl returns the JDK 7 implementation.
 */
package suppression

import java.lang.reflect.Method
import platform.SuppressionImpl
import platform.SuppressionImplJdk7

abstract class SuppressionHelper {

    object SuppressedMethods {

        @JvmField
        val ADD_SUPPRESSED: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }

        @JvmField
        val GET_SUPPRESSED: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    open fun addSuppressedSafe(
        cause: Throwable, exception: Throwable
    ) {
        SuppressedMethods.ADD_SUPPRESSED?.invoke(cause, exception)
    }

    open fun createImpl(): SuppressionImpl = SuppressionImplJdk7()
}
