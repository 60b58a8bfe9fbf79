/*
 * Adapts the Salto BLE SDK to the app's ILockSalto contract. init puts the SDK into opening mode
 * with a key from keyProvider and registers this object as the SDK callback. The SDK then reports
 * each outcome through onSuccess or onFailure. These rewrap the SDK result or exception into the
 * domain types LockSaltoResult and LockSaltoResultException and forward them to resultListener.
 * init must run before any callback can arrive.
 */
package es.seldatro.android.saltolock.domain.lock.ble

import android.content.Context
import android.util.Log

import com.saltosystems.justinmobile.sdk.ble.IJustinBleResultAndDiscoverCallbacks
import com.saltosystems.justinmobile.sdk.ble.JustinBle
import com.saltosystems.justinmobile.sdk.exceptions.JustinException
import com.saltosystems.justinmobile.sdk.model.Result

import es.seldatro.android.saltolock.domain.lock.ILockSalto
import es.seldatro.android.saltolock.domain.lock.ILockSaltoKeyProvider
import es.seldatro.android.saltolock.domain.lock.ILockSaltoResultCallback
import es.seldatro.android.saltolock.domain.lock.LockSaltoException
import es.seldatro.android.saltolock.domain.lock.LockSaltoResult
import es.seldatro.android.saltolock.domain.lock.LockSaltoResultException

class LockBLESalto(
	override val keyProvider: ILockSaltoKeyProvider,
	override val resultListener: ILockSaltoResultCallback) : IJustinBleResultAndDiscoverCallbacks,
	ILockSalto {

	@Throws(JustinException::class)
	override fun init(context: Context) {
		Log.i(TAG, "Inicio del módulo de acceso BLE con Salto. Versión 2.2.0")
		this.context = context
		// Acquire BLE sdk
		val saltoSystemsSDK = JustinBle.getInstance(context)
		// Start up the SDK
		try {
			// getKey() is called inside the try, so a JustinException thrown while obtaining the
			// key is wrapped in LockSaltoException the same way as one from startOpening.
			saltoSystemsSDK.startOpening(keyProvider.getKey(), this)
		} catch (e: JustinException) {
			throw LockSaltoException("Se ha producido un error al iniciar el servicio de apertura de puertas", e)
		}
	}

	private lateinit var context : Context

	companion object {
		private const val TAG = "LockBLESalto"
	}

	override fun onSuccess(result: Result) {
		val saltoResult = LockSaltoResult(result.opResult, result.auditTrailEvents)
		resultListener.onSuccess(saltoResult)
	}

	override fun onFailure(errorSalto: JustinException) {
		// The SDK error code is copied into the domain exception, and the original exception is
		// kept as its cause.
		val errorFail = LockSaltoResultException(errorSalto.errorCode, errorSalto)
		resultListener.onFailure(errorFail)
	}

	override fun onPeripheralFound() {

	}


}
