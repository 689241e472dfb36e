/*
 * Stand-in for the Permissions library, which no registry here serves: calls the handler when the
 * permission is held, else asks the user for it.
 */
package com.nabinbhandari.android.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

object Permissions {

    fun check(context: Context, permission: String, rationale: String?, handler: PermissionHandler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted()
        } else {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(permission), 1)
        }
    }
}
