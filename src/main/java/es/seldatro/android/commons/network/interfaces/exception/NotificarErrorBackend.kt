/*
 * Turns a failed Retrofit response into a thrown exception. Because it returns Nothing, it can end
 * a branch or an expression.
 */
package es.seldatro.android.commons.network.interfaces.exception

import retrofit2.Response

/**
 * Lanza la excepción que corresponde al código de una respuesta fallida: 401 token no válido,
 * 440 token caducado, y cualquier otro ErrorResponseBackendException con el texto del cuerpo.
 */
fun Response<*>.notificarErrorBackend(): Nothing {
    // ResponseBody.string() consumes the stream, so the body is read once here and reused by every
    // branch.
    val mensaje = errorBody()?.string()
    throw when (code()) {
        ErrorTokenNoValido.CODIGO -> ErrorTokenNoValido(mensaje)
        ErrorTokenCaducado.CODIGO -> ErrorTokenCaducado(mensaje)
        else -> ErrorResponseBackendException(code(), mensaje)
    }
}
