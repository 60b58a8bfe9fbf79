/*
 * CerraduraSalto builds a new implementation for each opening, passing itself as keyProvider and
 * the caller's callback, then calls init once.
 */
package es.seldatro.android.saltolock.domain.lock

import android.content.Context

/**
 * Modo de apertura de la cerradura (BLE o HCE): init arranca la apertura con la clave de
 * keyProvider y notifica el resultado a resultListener.
 */
interface ILockSalto {
    val keyProvider: ILockSaltoKeyProvider
    val resultListener: ILockSaltoResultCallback

    fun init(context: Context)
}
