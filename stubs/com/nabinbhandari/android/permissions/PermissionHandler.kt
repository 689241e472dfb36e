/*
 * Stand-in for the Permissions library, which no registry here serves.
 */
package com.nabinbhandari.android.permissions

abstract class PermissionHandler {
    abstract fun onGranted()
}
