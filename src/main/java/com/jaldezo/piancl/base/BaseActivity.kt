package com.jaldezo.piancl.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

abstract class BaseActivity : AppCompatActivity() {
    /** The screen itself, for calls that need a context or an activity. */
    protected val mContext: BaseActivity
        get() = this

    private var loadingDialog: QMUITipDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun init()

    open fun initSplash() {}

    /** Runs when the screen comes back to the front. */
    open fun refresh() {}

    open fun initSaveButton() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        initSplash()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()
    }

    override fun onRestart() {
        super.onRestart()
        refresh()
    }

    fun showLoading(msg: String) {
        hideLoading()
        loadingDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(msg.ifEmpty { null })
            .create(false)
            .apply { show() }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showTip(view: View, msg: String) {
        showTipDialog(view, msg, QMUITipDialog.Builder.ICON_TYPE_INFO)
    }

    fun showErrorTip(view: View, msg: String) {
        showTipDialog(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL)
    }

    private fun showTipDialog(view: View, msg: String, iconType: Int) {
        val dialog = QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(msg).create()
        dialog.show()
        view.postDelayed({ dialog.dismiss() }, 1500)
    }

    /** Saving is a paid feature: this says so and saves nothing. */
    fun showUnlock() {
        QMUIDialog.MessageDialogBuilder(this)
            .setMessage("保存作品需要先解锁")
            .addAction("知道了") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
