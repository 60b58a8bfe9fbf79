// Stand-in for the lock maker's mobile SDK (device library, not served): the key and the opening's result.
package com.saltosystems.justinmobile.sdk.model

/**
 * Clave móvil: el texto hex de la llave del usuario.
 */
class MobileKey(val data: String)

/**
 * Respuesta de la cerradura: código (ver OpResult) y audit trail de la apertura, si lo hay.
 */
class Result(val opResult: Int, val auditTrailEvents: String?)
