package com.jaldezo.piancl.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * This is a shared, stateless button action that only dismisses its dialog.
 */
class DismissDialogAction private constructor() : c.b {
    companion object {
        val instance = DismissDialogAction()
    }

    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
