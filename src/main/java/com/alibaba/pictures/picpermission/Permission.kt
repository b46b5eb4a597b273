/*
 * Each request is one task in PicPermissionManager's queue. Every way out of a task, the
 * fragment's result included, goes through finish, which answers the listener and then frees the
 * queue even if the listener throws. While the system dialog is up the task stays running, so
 * later requests wait for its answer.
 */
package com.alibaba.pictures.picpermission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.pictures.picpermission.custom.IPermissionListener
import com.alibaba.pictures.picpermission.manage.PermissionModel
import com.alibaba.pictures.picpermission.manage.PicPermissionManager

/**
 * A runtime-permission request for the permissions of the given models. request() queues it;
 * runPending() starts the queue. Granted ones answer at once; the missing ones are asked for
 * through the activity (a FragmentActivity is needed to get the answer back).
 */
class Permission(private val context: Context?, private val models: List<PermissionModel>) {

    constructor(context: Context?, model: PermissionModel) : this(context, listOf(model))

    fun request(listener: IPermissionListener) {
        PicPermissionManager.getInstance().addTask { run(listener) }
    }

    private fun run(listener: IPermissionListener) {
        val all = models.flatMap { it.permissions.asList() }.toTypedArray()
        val ctx = context
        // A null context can check nothing, so it ends as denied with the whole list, even an
        // empty one.
        if (all.isEmpty() || ctx == null || !hasMissingPermission(ctx, all)) {
            finish { if (ctx == null) listener.onPermissionDenied(all) else listener.onPermissionGranted() }
            return
        }
        // Checked one by one so only those still lacking are asked for or reported.
        val missing = all.filter {
            ActivityCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        val activity = ctx as? FragmentActivity
        when {
            // Without a live FragmentActivity there is nowhere to attach the asking fragment.
            activity == null || activity.isFinishing -> finish { listener.onPermissionDenied(missing) }
            // If any needs a rationale, no dialog is shown; the caller gets the whole missing list
            // to explain first.
            missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                finish { listener.onShowRationale(missing) }
            else -> {
                val fragment = RequestFragment()
                fragment.permissions = missing
                fragment.listener = listener
                // Committed now so the fragment is attached within this task, with state loss
                // allowed so it still goes through after state is saved; the queue stays busy
                // until the fragment answers.
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            }
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer back. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var listener: IPermissionListener? = null

        override fun onStart() {
            super.onStart()
            // A fragment rebuilt by the system has no listener or list, since neither is saved, so
            // it asks nothing.
            if (listener != null && permissions.isNotEmpty()) {
                @Suppress("DEPRECATION")
                requestPermissions(permissions, REQUEST_CODE)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // an empty answer is an interrupted request: nothing was granted
            val denied = if (permissions.isEmpty()) this.permissions else permissions.filterIndexed { i, _ ->
                grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()
            val answer = listener
            // Taken and cleared first, so a repeated result can't reach the listener twice.
            listener = null
            // The fragment removes itself once answered, leaving none behind in the activity.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            finish {
                if (denied.isEmpty()) answer?.onPermissionGranted() else answer?.onPermissionDenied(denied)
            }
        }
    }

    companion object {
        private const val TAG = "picpermission"
        private const val REQUEST_CODE = 0x5e1

        /** Starts the waiting requests. */
        @JvmStatic
        fun runPending() {
            PicPermissionManager.getInstance().runPendingTask()
        }

        private inline fun finish(answer: () -> Unit) {
            try {
                answer()
            } finally {
                PicPermissionManager.getInstance().onTaskFinished()
            }
        }
    }
}
