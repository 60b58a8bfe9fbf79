/*
 * Lets the opener fetch the key when it needs it. The annotation declares JustinException for Java
 * callers.
 */
package es.seldatro.android.saltolock.domain.lock

import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.MobileKey

/**
 * Proveedor de la clave móvil que se presenta a la cerradura.
 */
interface ILockSaltoKeyProvider {
    @Throws(JustinException::class)
    fun getKey(): MobileKey
}
