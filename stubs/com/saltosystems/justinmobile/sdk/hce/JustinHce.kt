// Stand-in for the lock maker's mobile SDK (device library, not served): opening over NFC host card emulation.
package com.saltosystems.justinmobile.sdk.hce

import android.content.Context

import com.saltosystems.justinmobile.sdk.common.CerraduraSimulada
import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.MobileKey
import com.saltosystems.justinmobile.sdk.model.Result

object JustinHce {

    /**
     * Instalación del lector simulado.
     */
    const val INSTALACION_LECTOR = "lector-simulado"

    /**
     * Arranca la emulación; el lector en alcance pide la clave a retriever y notifica a callbacks,
     * en el hilo principal. El último parámetro no cambia la simulación.
     */
    fun initialize(context: Context, retriever: IJustinHceMobileKeyRetriever, callbacks: IJustinHceResultCallbacks,
                   activar: Boolean) {
        CerraduraSimulada.abrir({ retriever.retrieve(INSTALACION_LECTOR) },
            { callbacks.onSuccess(it, INSTALACION_LECTOR) }, { callbacks.onFailure(it, INSTALACION_LECTOR) })
    }
}

interface IJustinHceMobileKeyRetriever {
    fun retrieve(instalacionId: String): MobileKey
}

interface IJustinHceResultCallbacks {
    fun onSuccess(result: Result, installationId: String)
    fun onFailure(errorSalto: JustinException, installationId: String?)
}
