/*
 * Lets the user draw freehand strokes or erase them on top of an image, then writes the edited
 * bitmap to a file and passes it to returnPath. init loads the bitmap into fl_graffiti and builds
 * the DoodleView only after that, so doodleView stays null until then and each control guards its
 * calls with it. The pen and the eraser keep separate sizes but share one seek bar, whose progress
 * is the size minus 10. The palette adapter tracks which entry is selected, while the activity
 * holds the chosen color. The confirm button asks the view to save, and its onSaved callback hands
 * the bitmap to saveBitmap, which writes it on a background thread.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.BaseSelectAdapter
import com.jaldezo.piancl.util.BitmapUtils
import com.jaldezo.piancl.util.ColorPalette
import com.jaldezo.piancl.view.ColorPickerDialog
import kotlinx.android.synthetic.main.activity_graffiti.*
import kotlin.concurrent.thread

class GraffitiActivity : BasePsActivity() {

    /**
     * Each tool remembers its own size, so switching between pen and eraser restores that tool's
     * value; 10 corresponds to seek bar progress 0.
     */
    private var penSize: Float = 10f
    private var eraserSize: Float = 10f

    private var doodleView: DoodleView? = null
    private var doodleController: DoodleOnTouchGestureListener? = null
    /**
     * Starts as palette entry 1, the same entry ColorPaletteAdapter selects by default.
     */
    private var color: Int? = ColorPalette.getColors()[1]

    override fun getLayoutId(): Int {
        return R.layout.activity_graffiti
    }

    override fun init() {
        // When checkPath returns true, setup stops here and no listeners are wired.
        if (checkPath()) {
            return
        }
        initView()
        showBanner(bannerView)
        // The doodle view exists only after this callback delivers the bitmap, so controls used
        // earlier act on a null view and do nothing.
        loadCurrentBitmap(fl_graffiti) {
            initDoodleView(it)
        }
    }

    private fun initView() {
        qib_undo.isEnabled = false
        qib_redo.isEnabled = false
        qib_undo.setOnClickListener {
            doodleView?.undo()
            // Undo stays enabled only while items remain, and a null view counts as 0 items; redo
            // becomes possible because an item was just undone.
            qib_undo.isEnabled = doodleView?.itemCount?:0 > 0
            qib_redo.isEnabled = true
        }
        qib_redo.setOnClickListener {
            // Redoes one step; redo stays enabled only while more undone items are left.
            doodleView?.redo(1)
            qib_undo.isEnabled = true
            qib_redo.isEnabled = doodleView?.redoItemCount?:0 > 0
        }
        qib_pen.isSelected = true
        sb_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The size is the seek bar progress plus 10
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The change is applied only when the drag ends. For example, progress 15 gives
                // size 25 to whichever tool is selected.
                if (qib_pen.isSelected) {
                    penSize = (sb_size.progress + 10).toFloat()
                    doodleView?.setSize(penSize)
                } else {
                    eraserSize = (sb_size.progress + 10).toFloat()
                    doodleView?.setSize(eraserSize)
                }
            }
        })
        qib_pen.setOnClickListener {
            if (!qib_pen.isSelected) {
                qib_pen.isSelected = true
                qib_eraser.isSelected = false
                // Puts the pen's stored size back on the shared bar, so size 25 sets progress 15;
                // the guard skips this when the pen is already active.
                sb_size.progress = (penSize - 10).toInt()
                doodleView?.setSize(penSize)
                doodleView?.setPen(DoodlePen.BRUSH)
            }
        }
        qib_eraser.setOnClickListener {
            if (!qib_eraser.isSelected) {
                qib_pen.isSelected = false
                qib_eraser.isSelected = true
                sb_size.progress = (eraserSize - 10).toInt()
                doodleView?.setSize(eraserSize)
                doodleView?.setPen(DoodlePen.ERASER)
            }
        }
        val adapter = createColorAdapter()
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            // The first item opens the color picker
            if (position == 0) {
                ColorPickerDialog(false)
                    .setColor(color!!)
                    .setOnColorListener(object : ColorPickerDialog.OnColorListener{
                        override fun onEnsure(color: Int) {
                            // Only a color different from the current one changes the selection
                            // and the view, so confirming the same color leaves everything as it
                            // was.
                            if (this@GraffitiActivity.color == null || this@GraffitiActivity.color!! != color) {
                                this@GraffitiActivity.color = color
                                // Marks the picker entry at position 0 as selected, because a
                                // custom color is in use.
                                adapter.select(0)
                                doodleView?.setColor(DoodleColor(this@GraffitiActivity.color!!))
                            }
                        }
                    })
                    .show(supportFragmentManager, "GRAFFITI_COLOR")
            } else {
                // The color and the view change only when select reports true.
                if (adapter.select(position)) {
                    color = adapter.getItem(position)
                    doodleView?.setColor(DoodleColor(color!!))
                }
            }
        }
        recycler_color.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = adapter
        qib_cancel.setOnClickListener {
            finish()
        }
        qib_sure.setOnClickListener {
            // The save result arrives asynchronously in onSaved, which calls saveBitmap.
            doodleView?.save()
        }
    }

    private fun createColorAdapter(): ColorPaletteAdapter {
        return ColorPaletteAdapter(R.layout.item_color_palette, ColorPalette.getColors())
    }

    private fun initDoodleView(bitmap: Bitmap) {
        // An anonymous subclass is used so that every added stroke also updates the undo and redo
        // buttons.
        doodleView = object : DoodleView(mContext, bitmap, object : IDoodleListener {
            override fun onSaved(doodle: IDoodle?, currentBitmap: Bitmap?, bitmapInfo: Runnable?) {
                saveBitmap(currentBitmap)
            }

            override fun onReady(doodle: IDoodle?) {
                // Applies the starting tool state once the view reports ready: brush pen, freehand
                // shape, the current color and the pen size.
                doodleView?.setEditMode(false)
                doodleView?.setPen(DoodlePen.BRUSH)
                doodleView?.setShape(DoodleShape.HAND_WRITE)
                doodleView?.setColor(DoodleColor(color!!))
                doodleView?.setSize(penSize)
            }
        }) {
            // Every added item enables undo and disables redo, whatever the button states were
            // before.
            override fun addItem(item: IDoodleItem?) {
                super.addItem(item)
                qib_undo.isEnabled = true
                qib_redo.isEnabled = false
            }
        }
        // Touch gestures on the view are routed through this listener via the touch detector.
        doodleController = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(mContext, doodleController))
        fl_graffiti.addView(doodleView)
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        // A missing or recycled bitmap closes the screen without writing a file.
        if (bitmap == null || bitmap.isRecycled) {
            finish()
            return
        }
        showLoading("")
        // The file is written off the UI thread; hiding the loading indicator and returnPath run
        // back on the UI thread.
        thread {
            val file = BitmapUtils.saveBitmap(mContext, bitmap, App.getContext().tempDir)
            runOnUiThread {
                hideLoading()
                returnPath(file)
            }
        }
    }

    class ColorPaletteAdapter(layoutResId: Int, data: MutableList<Int>) : BaseSelectAdapter<Int, BaseViewHolder>(layoutResId, data) {

        init {
            // The second color is selected by default, as is the initial pen color
            selectedPosition = 1
        }

        override fun convert(helper: BaseViewHolder, item: Int) {
            val position = getItemPosition(item)
            val ivColor = helper.getView<ImageView>(R.id.iv_color)
            val ivPlus = helper.getView<ImageView>(R.id.iv_plus)
            val ivSelect = helper.getView<ImageView>(R.id.iv_select)
            ivColor.setColorFilter(item)
            ivPlus.setColorFilter(item)
            // A selected entry shows the tick. Entry 0 keeps its swatch when selected, while any
            // other selected entry swaps its swatch for the plus icon tinted in that color.
            if (position == selectedPosition) {
                if (position == 0) {
                    ivColor.visibility = View.VISIBLE
                    ivPlus.visibility = View.GONE
                } else {
                    ivColor.visibility = View.GONE
                    ivPlus.visibility = View.VISIBLE
                }
                ivSelect.visibility = View.VISIBLE
            } else {
                ivColor.visibility = View.VISIBLE
                ivPlus.visibility = View.GONE
                ivSelect.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The image path is stored under the "Path" extra.
         */
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, GraffitiActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }
}
