/*
 * Opens the Salto screen: it passes the server URL from the params map to SaltoCommons, and only
 * then starts SaltoActivity.
 */
package es.seldatro.android.saltolock

import android.content.Context
import android.content.Intent

import es.seldatro.android.commons.core.interfaces.IModuleProvider
import es.seldatro.android.saltolock.ui.SaltoActivity

class SaltoProvider:IModuleProvider {

    override fun show(context: Context, params: Map<String, String>) {
        // A missing key gives null, which is passed on as is.
        val serviceUrl: String? = params[START_MODULE_SALTO_PARAM_URL_KEY]
        SaltoCommons.setExternalServerUrl(serviceUrl)
        context.startActivity(Intent(context,SaltoActivity::class.java))
    }

    companion object {
        const val START_MODULE_SALTO_PARAM_URL_KEY = "serviceUrl"
    }
}
