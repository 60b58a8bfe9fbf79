/*
 * Runs the auth calls with Retrofit's blocking execute, so callers must stay off the main thread.
 * Each method either stores the returned token in the session or throws. doLogin sends the user in
 * session and doRefresh the stored token; both need apiSeldatro and sessionHelper, which they
 * dereference with !!.
 */
package es.seldatro.android.tui.network.auth

import android.content.Context
import android.util.Log

import es.seldatro.android.commons.network.helpers.ISessionHelper
import es.seldatro.android.commons.network.interfaces.exception.ErrorAutenticacionException
import es.seldatro.android.tui.network.ApiSeldatro

import retrofit2.Response

/**
 * Obtiene o renueva de forma síncrona el token de servicio y lo guarda en la sesión.
 */
class LoginSyncTask private constructor(
        private val apiSeldatro: ApiSeldatro?,
        private val sessionHelper: ISessionHelper?) {

    /**
     * Login del usuario en sesión. Lanza ErrorAutenticacionException si el backend lo rechaza.
     */
    fun doLogin() {
        guardarToken(apiSeldatro!!.doLogin(sessionHelper!!.userInSession).execute())
    }

    /**
     * Cambia el token guardado por uno nuevo. Lanza ErrorAutenticacionException si el backend lo rechaza.
     */
    fun doRefresh() {
        guardarToken(apiSeldatro!!.doRefresh("Bearer " + sessionHelper!!.serviceToken).execute())
    }

    private fun guardarToken(response: Response<Map<String, String>>) {
        // Any non-2xx status, such as 401, becomes ErrorAutenticacionException carrying the error
        // body text, and the stored token is left untouched.
        if (!response.isSuccessful) {
            Log.w(TAG, "Autenticación rechazada: ${response.code()}")
            throw ErrorAutenticacionException(response.errorBody()?.string())
        }
        // A successful body without a "token" entry stores null as the token.
        sessionHelper!!.serviceToken = response.body()!!["token"]
    }

    /**
     * Each setter returns the builder through apply, so calls chain. Unset fields stay null and
     * only fail once the task's methods run.
     */
    data class Builder(
            private var context: Context? = null,
            private var apiSeldatro: ApiSeldatro? = null,
            private var sessionHelper: ISessionHelper? = null) {

        fun build(): LoginSyncTask {
            return LoginSyncTask(apiSeldatro, sessionHelper)
        }

        fun context(context: Context?) = apply { this.context = context }
        fun apiSeldatro(apiSeldatro: ApiSeldatro?) = apply { this.apiSeldatro = apiSeldatro }
        fun sessionHelper(sessionHelper: ISessionHelper?) = apply { this.sessionHelper = sessionHelper }
    }

    companion object {
        private const val TAG = "LoginSyncTask"
    }
}
