package com.welrovan.os14.launcher.util

import android.app.ActivityThread
import java.io.File
import java.nio.file.Files

/**
 * Folders of the launcher's backup: where backups go, and the folder that holds the app's data
 * folder by package name.
 */
object FileUtil {

    /**
     * The folder holding the app's data folder by package name, with a trailing "/" ("/data/user/0/"
     * on a device). A host that names the data folder otherwise (Robolectric: "<package>-dataDir")
     * gets a link to it by package name.
     */
    @JvmStatic
    val DATA_LAUNCHER_PATH: String
        get() {
            val app = ActivityThread.currentApplication()
            val dataDir = File(app.applicationInfo.dataDir)
            val byName = File(dataDir.parentFile, app.packageName)
            if (dataDir.name != app.packageName && !byName.exists()) {
                Files.createSymbolicLink(byName.toPath(), dataDir.toPath())
            }
            return dataDir.parent + "/"
        }

    /** The folder that holds one folder per backup. */
    @JvmStatic
    fun getBaseBackupPath(): String {
        val app = ActivityThread.currentApplication()
        return File(app.getExternalFilesDir(null) ?: app.filesDir, "backup").path
    }
}
