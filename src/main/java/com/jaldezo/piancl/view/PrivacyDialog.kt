package com.jaldezo.piancl.view

import android.app.Activity
import android.content.Context
import com.jaldezo.piancl.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/** The first-run privacy dialog; agreeing is remembered. */
object PrivacyDialog {
    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegtiveClick()
    }

    private const val PREFS = "privacy"
    private const val AGREED = "agreed"

    /** false, showing nothing, once agreed; else shows the dialog and returns true. */
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(AGREED, false)) return false
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage(activity.getString(R.string.privacy_policy) + "\n\n" + activity.getString(R.string.user_agreement))
            .addAction("不同意") { dialog, _ ->
                dialog.dismiss()
                listener.onNegtiveClick()
            }
            .addAction("同意") { dialog, _ ->
                prefs.edit().putBoolean(AGREED, true).apply()
                dialog.dismiss()
                listener.onPositiveClick()
            }
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
        return true
    }
}
