// Stand-in for the lock maker's mobile SDK (device library, not served): the SDK's error.
package com.saltosystems.justinmobile.sdk.exceptions

/**
 * Error del SDK con su código.
 */
class JustinException(val errorCode: Int, message: String?) : Exception(message)
