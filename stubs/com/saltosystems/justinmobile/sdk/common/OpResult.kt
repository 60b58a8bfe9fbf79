// Stand-in for the lock maker's mobile SDK (device library, not served): result codes and the simulated
// lock in range that BLE and HCE open.
package com.saltosystems.justinmobile.sdk.common

import android.os.Handler
import android.os.Looper

import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.MobileKey
import com.saltosystems.justinmobile.sdk.model.Result

/**
 * Códigos de resultado de una apertura y su grupo.
 */
object OpResult {
    const val ACEPTADA = 0
    const val RECHAZADA = 1
    const val SIN_DETERMINAR = 2

    enum class Group { ACCEPTED, REJECTED, UNDETERMINED }

    fun getGroup(code: Int) = when (code) {
        ACEPTADA -> Group.ACCEPTED
        RECHAZADA -> Group.REJECTED
        else -> Group.UNDETERMINED
    }
}

/**
 * Cerradura simulada en alcance. La clave es el hex en mayúsculas del texto UTF-8
 * "<userId>:<extUserId>:<installationID>": vacía, fallo; sin ese formato, apertura rechazada;
 * bien formada, aceptada con el audit trail "<installationID>;<epoch millis>;OPEN;<extUserId>".
 */
internal object CerraduraSimulada {
    const val ERROR_CLAVE_VACIA = 1

    /**
     * Pide la clave y responde en el hilo principal, como el SDK.
     */
    fun abrir(clave: () -> MobileKey, exito: (Result) -> Unit, fallo: (JustinException) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val hex = clave().data
            if (hex.isEmpty()) {
                fallo(JustinException(ERROR_CLAVE_VACIA, "La clave está vacía"))
                return@post
            }
            val campos = if (hex.length % 2 == 0 && hex.all { Character.digit(it, 16) >= 0 })
                String(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()).split(":") else emptyList()
            exito(if (campos.size != 3) Result(OpResult.RECHAZADA, null)
                  else Result(OpResult.ACEPTADA, "${campos[2]};${System.currentTimeMillis()};OPEN;${campos[1]}"))
        }
    }
}
