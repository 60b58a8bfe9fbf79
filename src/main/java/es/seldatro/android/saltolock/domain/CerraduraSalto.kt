/*
 * Opens a lock with a mobile key. updateKey stores the key, and the chosen opener reads it back
 * through getKey as its ILockSaltoKeyProvider. abrirCerradura picks HCE or BLE on each call and
 * reports through the callback, including start failures caught as LockSaltoException.
 */
package es.seldatro.android.saltolock.domain

import android.content.Context
import android.content.pm.PackageManager

import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.MobileKey

import es.seldatro.android.saltolock.domain.lock.ILockSaltoKeyProvider
import es.seldatro.android.saltolock.domain.lock.ILockSaltoResultCallback
import es.seldatro.android.saltolock.domain.lock.LockSaltoException
import es.seldatro.android.saltolock.domain.lock.LockSaltoResultException
import es.seldatro.android.saltolock.domain.lock.ble.LockBLESalto
import es.seldatro.android.saltolock.domain.lock.hce.LockHceSalto

/**
 * Cerradura de Salto: guarda la clave móvil que se presenta y abre por NFC (HCE) cuando el
 * dispositivo lo admite, o por BLE en otro caso.
 */
class CerraduraSalto(private val context: Context) : ILockSaltoKeyProvider {

    /**
     * Se fija con updateKey antes de cada apertura.
     */
    private lateinit var mobileKey: MobileKey

    /**
     * Must run before abrirCerradura: reading the lateinit key before it is set throws
     * UninitializedPropertyAccessException.
     */
    fun updateKey(key: MobileKey) {
        mobileKey = key
    }

    override fun getKey(): MobileKey = mobileKey

    /**
     * Inicia la apertura; el resultado llega a callback, también un error al iniciarla.
     */
    fun abrirCerradura(callback: ILockSaltoResultCallback) {
        // Checked on every call, so the opening mode follows the device feature and not a stored
        // choice.
        val hce = context.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)
        try {
            (if (hce) LockHceSalto(this, callback) else LockBLESalto(this, callback)).init(context)
        } catch (e: LockSaltoException) {
            // The SDK error code comes from the JustinException cause and travels with the
            // original exception, so onFailure receivers can read errorCode.
            callback.onFailure(LockSaltoResultException((e.cause as JustinException).errorCode, e))
        }
    }
}
