/*
 * Adapts the Salto HCE SDK to the app's ILockSalto contract. init registers this object with
 * JustinHce as both the mobile key retriever and the result callback. The SDK later calls retrieve
 * when a key is needed, then calls onSuccess or onFailure with the outcome. Results and errors are
 * rewrapped into domain types and forwarded to resultListener. The installation id the SDK passes
 * is ignored in every one of these methods.
 */
package es.seldatro.android.saltolock.domain.lock.hce

import android.content.Context
import android.util.Log

import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.hce.IJustinHceMobileKeyRetriever
import com.saltosystems.justinmobile.sdk.hce.IJustinHceResultCallbacks
import com.saltosystems.justinmobile.sdk.hce.JustinHce
import com.saltosystems.justinmobile.sdk.model.MobileKey
import com.saltosystems.justinmobile.sdk.model.Result

import es.seldatro.android.saltolock.domain.lock.ILockSalto
import es.seldatro.android.saltolock.domain.lock.ILockSaltoKeyProvider
import es.seldatro.android.saltolock.domain.lock.ILockSaltoResultCallback
import es.seldatro.android.saltolock.domain.lock.LockSaltoException
import es.seldatro.android.saltolock.domain.lock.LockSaltoResult
import es.seldatro.android.saltolock.domain.lock.LockSaltoResultException

class LockHceSalto(
    override val keyProvider: ILockSaltoKeyProvider,
    override val resultListener: ILockSaltoResultCallback) :
    IJustinHceMobileKeyRetriever, IJustinHceResultCallbacks ,
    ILockSalto {

    override fun init(context: Context) {
        Log.i(TAG, "Inicio del módulo de acceso HCE con Salto. Versión 2.2.0")
        this.context = context
        try {
            // The same instance is passed twice because it implements both SDK interfaces this
            // call takes.
            JustinHce.initialize(context, this, this, true)
        } catch (e: JustinException) {
            throw LockSaltoException("Se ha producido un error al iniciar el servicio de apertura de puertas", e)
        }
    }

    override fun retrieve(instalacionId: String): MobileKey {
        try {
            Log.d(TAG, "Clave solicitada por la cerradura")
            // Every installation id gets the same key from keyProvider. A JustinException from
            // getKey() is rethrown as LockSaltoException.
            return keyProvider.getKey()
        } catch (e: JustinException) {
            throw LockSaltoException("Se ha producido un error al proporcionar las credenciales de acceso a la cerradura", e)
        }
    }

    private lateinit var context : Context

    companion object {
        private const val TAG = "LockHceSalto"
    }

    override fun onSuccess(result: Result, installationId: String) {
        val saltoResult = LockSaltoResult(result.opResult, result.auditTrailEvents)
        resultListener.onSuccess(saltoResult)
    }

    override fun onFailure(errorSalto: JustinException, installationId: String?) {
        // The SDK error code is copied into the domain exception, and the original is kept as its
        // cause. This happens even when installationId is null.
        val errorFail = LockSaltoResultException(errorSalto.errorCode, errorSalto)
        resultListener.onFailure(errorFail)
    }


}
