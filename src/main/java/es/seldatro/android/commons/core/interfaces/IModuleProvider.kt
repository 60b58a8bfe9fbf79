/*
 * Host apps call show with a context and string parameters to open a module.
 */
package es.seldatro.android.commons.core.interfaces

import android.content.Context

/**
 * Punto de entrada de un módulo que la app anfitriona arranca.
 */
interface IModuleProvider {
    fun show(context: Context, params: Map<String, String>)
}
