/*
 * Receives the granted or denied outcome of a storage permission request.
 */
package com.dorlalix.common.download

interface PermissionCallback {
    fun onGranted()
    fun onDenied()
}
