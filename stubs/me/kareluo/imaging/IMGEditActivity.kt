// Stand-in for the me.kareluo.imaging picture editor (not served), which is not rebuilt: a plain
// screen that shows the picture from "IMAGE_URI" and, on 完成, writes it to "IMAGE_SAVE_PATH" and
// returns RESULT_OK.
package me.kareluo.imaging

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import java.io.File

open class IMGEditActivity : Activity() {
    /** The picture as saved; this editor leaves it as it is. */
    protected open fun edit(source: File, target: File) {
        source.copyTo(target, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = File(sourcePath())
        val image = ImageView(this).apply { setImageBitmap(BitmapFactory.decodeFile(source.path)) }
        val done = Button(this).apply {
            text = "完成"
            setOnClickListener {
                edit(source, File(targetPath()))
                setResult(RESULT_OK)
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        })
    }

    protected open fun sourcePath(): String = intent.getParcelableExtra<Uri>("IMAGE_URI")!!.path!!

    protected open fun targetPath(): String = intent.getStringExtra("IMAGE_SAVE_PATH")!!
}
