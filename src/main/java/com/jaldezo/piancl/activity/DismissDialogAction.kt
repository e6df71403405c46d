/*
 * Shared QMUI dialog action listener that only closes the dialog it is attached to, whatever
 * button index was pressed.
 */
package com.jaldezo.piancl.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

class DismissDialogAction private constructor() : QMUIDialogAction.ActionListener {
    companion object {
        val instance = DismissDialogAction()
    }

    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
