/*
 * Process-wide holder of the backend base URL. Only setExternalServerUrl writes it, and each
 * ApiClientSalto reads it when first building its client.
 */
package es.seldatro.android.saltolock

/**
 * Configuración común del módulo: la URL del backend de Salto que el host da al abrirlo.
 */
object SaltoCommons {

    /**
     * URL base (acabada en '/') que usa ApiClientSalto; null si el host no la ha dado.
     */
    var serverUrl: String? = null
        private set

    fun setExternalServerUrl(url: String?) {
        serverUrl = url
    }
}
