// Stand-in for the lock maker's mobile SDK (device library, not served): opening over BLE.
package com.saltosystems.justinmobile.sdk.ble

import android.content.Context

import com.saltosystems.justinmobile.sdk.common.CerraduraSimulada
import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.MobileKey
import com.saltosystems.justinmobile.sdk.model.Result

class JustinBle private constructor() {

    /**
     * Abre la cerradura en alcance con la clave; callbacks se llaman en el hilo principal.
     */
    fun startOpening(mobileKey: MobileKey, callbacks: IJustinBleResultAndDiscoverCallbacks) {
        CerraduraSimulada.abrir({ callbacks.onPeripheralFound(); mobileKey }, callbacks::onSuccess, callbacks::onFailure)
    }

    companion object {
        fun getInstance(context: Context) = JustinBle()
    }
}

interface IJustinBleResultAndDiscoverCallbacks {
    fun onSuccess(result: Result)
    fun onFailure(errorSalto: JustinException)
    fun onPeripheralFound()
}
