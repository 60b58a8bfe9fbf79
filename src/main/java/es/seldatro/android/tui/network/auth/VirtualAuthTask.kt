/*
 * Runs a caller's block under an authenticated session, logging in first when the session helper
 * holds no service token. While the block runs, an invalid-token error triggers a fresh login and
 * a rerun. An expired-token error triggers a refresh, falling back to a login if the refresh fails
 * authentication. Each login or refresh uses a new LoginSyncTask that shares this object's
 * context, session helper and unauthenticated API.
 */
package es.seldatro.android.tui.network.auth

import android.content.Context
import android.util.Log

import es.seldatro.android.commons.network.auth.IAuthTask
import es.seldatro.android.commons.network.helpers.ISessionHelper
import es.seldatro.android.commons.network.interfaces.exception.ErrorAutenticacionException
import es.seldatro.android.commons.network.interfaces.exception.ErrorResponseBackendException
import es.seldatro.android.commons.network.interfaces.exception.ErrorTokenCaducado
import es.seldatro.android.commons.network.interfaces.exception.ErrorTokenNoValido
import es.seldatro.android.commons.network.interfaces.exception.NetworkTaskException
import es.seldatro.android.tui.network.ApiSeldatro

class VirtualAuthTask private constructor(
        private val context: Context?,
        private val sessionHelper: ISessionHelper?,
        private val apiSeldatroNoAuth: ApiSeldatro?) : IAuthTask {

    override fun <T> execute(func: () -> T): T {
        return if (isSessionOk()) executeInternalTask(func) else doLoginAndTask(func)
    }

    private fun isSessionOk(): Boolean {
        try {
            // Any exception here, including the one from a null sessionHelper, is logged and
            // counted as no session, so execute logs in instead.
            return sessionHelper!!.serviceToken != null && sessionHelper.serviceToken.isNotEmpty()
        } catch (e: Exception) {
            Log.w(TAG, "No hay token de sesión o no es válido", e)
        }

        return false
    }

    private fun <T> executeInternalTask(func: () -> T): T {
        return try {
            func()
        } catch (noValido: ErrorTokenNoValido) {
            // After one login the block runs once more outside this try, so a repeated token error
            // cannot loop back here.
            doLoginAndTask(func)
        } catch (caducado: ErrorTokenCaducado) {
            doRefreshAndTask(func)
        } catch (e: ErrorResponseBackendException) {
            // Backend response errors are rethrown unchanged; any other exception type also
            // propagates, since no other catch exists.
            throw e
        }
    }

    private fun <T> doLoginAndTask(func: () -> T): T {
        try {
            crearLoginTask().doLogin()
            return func()
        } catch (e: RuntimeException) {
            e.printStackTrace()
            throw NetworkTaskException(e)
        }
    }

    private fun <T> doRefreshAndTask(func: () -> T): T {
        val task = crearLoginTask()

        return try {
            task.doRefresh()
            func()
        } catch (e: ErrorAutenticacionException) {
            // The same task falls back to a full login; failures of this second attempt escape
            // unwrapped because they are outside the try.
            task.doLogin()
            func()
        } catch (e: Exception) {
            // This also catches failures of the block itself after a successful refresh.
            e.printStackTrace()
            throw NetworkTaskException(e)
        }
    }

    /**
     * Built fresh on every call from the unauthenticated ApiSeldatro, which the Builder's apiSeldatro
     * supplies.
     */
    private fun crearLoginTask(): LoginSyncTask {
        return LoginSyncTask.Builder()
                .context(context)
                .apiSeldatro(apiSeldatroNoAuth)
                .sessionHelper(sessionHelper)
                .build()
    }

    data class Builder(
            private var context: Context? = null,
            private var apiSeldatro: ApiSeldatro? = null,
            private var sessionHelper: ISessionHelper? = null) {

        /**
         * Null fields pass through unchecked.
         */
        fun build(): VirtualAuthTask {
            return VirtualAuthTask(
                    context,
                    sessionHelper,
                    apiSeldatro
            )
        }

        /**
         * Each setter returns the builder through apply, so calls chain before build.
         */
        fun context(context: Context?) = apply { this.context = context }
        fun apiSeldatro(apiSeldatro: ApiSeldatro?) = apply { this.apiSeldatro = apiSeldatro }
        fun sessionHelper(sessionHelper: ISessionHelper?) = apply { this.sessionHelper = sessionHelper }
    }

    companion object {
        private const val TAG = "VirtualAuthTask"
    }
}
