/*
 * Notifies the caller when a version check finds no newer app.
 */
package com.dorlalix.update_app

interface UpdateAppCallback {
    fun noNewApp()
}
