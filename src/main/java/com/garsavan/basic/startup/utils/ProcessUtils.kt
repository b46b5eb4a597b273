/*
 * Works out which process the app is running in by matching this process's id against the
 * ActivityManager list of running processes. It then compares that name with the package name,
 * either directly or with each given suffix appended.
 */
package com.garsavan.basic.startup.utils

import android.app.ActivityManager
import android.content.Context

internal object ProcessUtils{

    private fun getProcessName(context: Context):String{
        val processName = ""
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = android.os.Process.myPid()
        manager.runningAppProcesses.forEach{ ap->
            if (ap.pid == pid) {
                return ap.processName
            }
        }
        return processName
    }

    fun isMainProcess(context: Context):Boolean{
        return getProcessName(context) == context.packageName
    }

    fun isMultipleProcess(context: Context, processName:Array<String>):Boolean{
        processName.forEach{ name->
            if (getProcessName(context) == context.packageName + name) {
                return true
            }
        }
        return false
    }
}
