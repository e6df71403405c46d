/*
 * Lets the user lay text stickers over an image, then merges them into it and passes the saved
 * file's path to returnPath. init stops early when checkPath returns true; otherwise it wires the
 * views, loads the bitmap and resizes the frame to the bitmap's aspect ratio. The text panel's
 * keyboard, typeface and color buttons share one selected state, and the keyboard listener decides
 * which panel shows when the keyboard closes. The typeface and color chosen there style both the
 * preview field and each sticker added. Saving merges on a worker thread and hands the result back
 * on the UI thread.
 */
package com.jaldezo.piancl.activity.ps

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaldezo.piancl.App
import com.jaldezo.piancl.R
import com.jaldezo.piancl.adapter.BaseSelectAdapter
import com.jaldezo.piancl.entity.TypefaceModel
import com.jaldezo.piancl.util.BitmapUtils
import com.jaldezo.piancl.util.ColorPalette
import com.jaldezo.piancl.view.ColorPickerDialog
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zero.magicshow.stickers.addText
import com.zero.magicshow.stickers.addTextWithTypeface
import kotlinx.android.synthetic.main.activity_text.*
import kotlin.concurrent.thread

class TextActivity : BasePsActivity() {

    private lateinit var typefaceAdapter: TypefaceAdapter
    /**
     * Starts at palette index 1, the same position ColorAdapter marks selected, and is read with
     * !! at each use.
     */
    private var color: Int? = ColorPalette.getColors()[1]
    private fun createColorAdapter() = ColorAdapter(
        R.layout.item_color_select, ColorPalette.getColors()
    )

    companion object {

        // The image path travels under the "Path" extra.
        fun createIntent(context: Context?, image: String): Intent {
            val intent = Intent(context, TextActivity::class.java)
            intent.putExtra("Path", image)
            return intent
        }
    }

    override fun getLayoutId() = R.layout.activity_text

    override fun init() {
        if (checkPath()) {
            return
        }

        initView()
        // The size work is posted so fl_text has been laid out and its width and height are real.
        loadCurrentBitmap(fl_text) { bitmap ->
            fl_text.post {
                val layoutParams = fl_text.layoutParams
                // Fits the bitmap inside the frame. For example, a 2000x1000 bitmap has ratio 2.0
                // and a 1080x1620 frame has ratio 0.667. Since 2.0 > 0.667, the frame becomes 1080
                // wide and 1080 / 2.0 = 540 high.
                val srcRatio = bitmap.width.toFloat() / bitmap.height
                if (srcRatio > fl_text.width.toFloat() / fl_text.height) {
                    layoutParams.width = fl_text.width
                    layoutParams.height = (fl_text.width / srcRatio).toInt()
                } else {
                    layoutParams.width = (srcRatio * fl_text.height).toInt()
                    layoutParams.height = fl_text.height
                }

                fl_text.layoutParams = layoutParams
                iv_image.setImageBitmap(bitmap)
            }
        }

        showBanner(bannerView)
    }

    private fun hidePanelAndKeyboard() {
        QMUIViewHelper.slideOut(cl_text, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
        QMUIKeyboardHelper.hideKeyboard(et_content)
    }

    private fun initView() {
        // Both flags are captured by the keyboard listener and shared with the button handlers
        // below.
        var typefaceHeightSet = false
        var clickedButton: View? = null
        QMUIKeyboardHelper.setVisibilityEventListener(
            mContext,
            QMUIKeyboardHelper.KeyboardVisibilityEventListener { isOpen, keyboardHeight ->
                qib_text_keyboard.isSelected = isOpen
                if (isOpen) {
                    qib_text_typeface.isSelected = false
                    qib_text_pen.isSelected = false
                    //首次弹出键盘时，让字体列表占据键盘的高度
                    if (!typefaceHeightSet) {
                        typefaceHeightSet = true
                        val layoutParams = recycler_typeface.layoutParams
                        // Sizes the typeface list to the keyboard's height minus the navigation
                        // and status bars. For example, 900 - 126 - 72 = 702 px, so switching from
                        // keyboard to list keeps the panel the same height.
                        layoutParams.height =
                            keyboardHeight - QMUIDisplayHelper.getNavMenuHeight(mContext) - QMUIDisplayHelper.getStatusBarHeight(mContext)
                        recycler_typeface.layoutParams = layoutParams
                    }
                } else if (clickedButton == null) {
                    //键盘不是因点击字体、颜色按钮而收起时，切换到字体面板
                    qib_text_typeface.performClick()
                }
                // Cleared after every visibility event, so a button click only suppresses the
                // automatic switch once.
                clickedButton = null
                false
            })

        //弹出文字编辑面板
        qib_add.setOnClickListener {

            // Opens the keyboard first, then slides the text panel up from the bottom.
            QMUIKeyboardHelper.showKeyboard(et_content, false)
            QMUIViewHelper.slideIn(cl_text, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
        }

        qib_text_cancel.setOnClickListener { hidePanelAndKeyboard() }

        qib_text_sure.setOnClickListener {
            // The panel closes before the text is checked, so empty input still dismisses it and
            // only shows a tip.
            hidePanelAndKeyboard()
            val content = et_content.text.toString()
            if (content.isEmpty()) {
                //请输入文字
                showTip(qib_text_sure, "请输入文字")
                return@setOnClickListener
            }
            // When no typeface is selected, the sticker is added with the color alone.
            val typeface = typefaceAdapter.getSelectedItem()
            if (typeface != null) {
                sticker_view.addTextWithTypeface(content, color!!, typeface.typeface)
            } else sticker_view.addText(content, color!!)

        }

        qib_text_keyboard.setOnClickListener {
            if (!qib_text_keyboard.isSelected) {
                QMUIKeyboardHelper.showKeyboard(et_content, false)
                qib_text_keyboard.isSelected = true
                qib_text_typeface.isSelected = false
                qib_text_pen.isSelected = false
            }
        }

        qib_text_typeface.setOnClickListener {
            if (!qib_text_typeface.isSelected) {
                // Set before hiding the keyboard so the listener does not call performClick again
                // on this same button.
                clickedButton = qib_text_typeface
                QMUIKeyboardHelper.hideKeyboard(et_content)
                qib_text_keyboard.isSelected = false
                qib_text_typeface.isSelected = true
                qib_text_pen.isSelected = false
                recycler_typeface.visibility = View.VISIBLE
                recycler_color.visibility = View.INVISIBLE
            }
        }
        qib_text_pen.setOnClickListener {
            if (!qib_text_pen.isSelected) {
                clickedButton = qib_text_pen
                QMUIKeyboardHelper.hideKeyboard(et_content)
                qib_text_keyboard.isSelected = false
                qib_text_typeface.isSelected = false
                qib_text_pen.isSelected = true
                recycler_typeface.visibility = View.INVISIBLE
                recycler_color.visibility = View.VISIBLE
            }
        }
        typefaceAdapter = TypefaceAdapter()
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.select(position)) {
                typefaceAdapter.getSelectedItem()?.also {
                    et_content.typeface = it.typeface
                }
            }
        }

        // Turning off change animations stops selected rows from cross-fading when they are
        // rebound.
        recycler_typeface.layoutManager = LinearLayoutManager(mContext)
        (recycler_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_typeface.adapter = typefaceAdapter
        loadTypefaces()

        val colorAdapter = createColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                // Position 0 is the custom swatch and opens a picker seeded with the current
                // color. Any other position takes its palette color directly.
                0 -> ColorPickerDialog(false).setColor(color!!).setOnColorListener(object :
                    ColorPickerDialog.OnColorListener {
                    override fun onEnsure(color: Int) {
                        // Picking the same color again leaves the selection and text color
                        // untouched.
                        if (this@TextActivity.color == color) return

                        this@TextActivity.color = color
                        // A custom color moves the selection to swatch 0, whatever palette swatch
                        // was selected before.
                        colorAdapter.select(0)
                        et_content.setTextColor(this@TextActivity.color!!)
                    }
                }).show(supportFragmentManager, "TEXT_COLOR")

                else -> if (colorAdapter.select(position)) {
                    color = colorAdapter.getItem(position)
                    et_content.setTextColor(color!!)
                }
            }
        }

        // Swatches are laid out six per row.
        recycler_color.layoutManager = GridLayoutManager(mContext, 6)
        (recycler_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycler_color.adapter = colorAdapter

        qib_cancel.setOnClickListener { finish() }
        qib_sure.setOnClickListener { saveSticker() }
    }

    private fun loadTypefaces() {
        val typefaces = arrayListOf<TypefaceModel>()
        // The four built-in faces come first, so the default selection at position 0 is
        // Typeface.DEFAULT.
        typefaces.add(TypefaceModel("系统字体", Typeface.DEFAULT))
        typefaces.add(TypefaceModel("Serif", Typeface.SERIF))
        typefaces.add(TypefaceModel("Sans-Serif", Typeface.SANS_SERIF))
        typefaces.add(TypefaceModel("Monospace", Typeface.MONOSPACE))

        // Font files are read off the UI thread. The name shown drops ".ttf", so "Foo.ttf" is
        // listed as "Foo". The adapter receives the full list at once, on the UI thread, after
        // every asset has loaded.
        thread {
            assets.list("typeface")?.forEach {
                typefaces.add(
                    TypefaceModel(
                        it.replace(".ttf", ""), Typeface.createFromAsset(assets, "typeface/$it")
                    )
                )
            }

            runOnUiThread { typefaceAdapter.setNewInstance(typefaces) }
        }
    }

    private fun saveSticker() {

        // Null when the image view holds no bitmap drawable.
        val bitmap = (iv_image.drawable as? BitmapDrawable)?.bitmap

        // With no stickers or no usable bitmap there is nothing to merge, so the activity just
        // closes.
        if (sticker_view.isNoneSticker() || bitmap == null || bitmap.isRecycled) {
            finish()
        } else {
            // Locks the stickers so they cannot be moved while they are being rendered and merged.
            sticker_view.setLocked(true)
            showLoading("")
            thread {
                // The sticker layer is rendered to its own bitmap and merged over the source
                // image, then written to the app's temp directory.
                val merged = BitmapUtils.mergeBitmap(bitmap, sticker_view.createBitmap())
                val savePath = BitmapUtils.saveBitmap(mContext, merged, App.getContext().tempDir)
                runOnUiThread {
                    hideLoading()
                    returnPath(savePath)
                }
            }
        }
    }

    /**
     * Shows each typeface's name in that face and marks the selected row through isSelected. The
     * selection starts at position 0.
     */
    private class TypefaceAdapter : BaseSelectAdapter<TypefaceModel, BaseViewHolder>(
        R.layout.item_sub_item
    ) {

        init {
            selectedPosition = 0
        }

        /**
         * Compares positions, so only the row at selectedPosition is drawn as selected.
         */
        override fun convert(holder: BaseViewHolder, item: TypefaceModel) {
            val textView = holder.getView<TextView>(R.id.tv_name)
            textView.text = item.name
            textView.typeface = item.typeface
            textView.isSelected = selectedPosition == getItemPosition(item)
        }
    }

    private class ColorAdapter(layoutRes: Int, data: MutableList<Int>) :
        BaseSelectAdapter<Int, BaseViewHolder>(layoutRes, data) {

        init {
            // Kept in step with the activity's initial color, ColorPalette.getColors()[1].
            selectedPosition = 1
        }

        override fun convert(holder: BaseViewHolder, item: Int) {
            holder.bindColorItem(item)
        }

        /**
         * Tints both swatch views with the item's color. Unselected items show only iv0. The
         * selected item shows the check plus iv0 when it is at position 0, or iv1 at any other
         * position.
         */
        private fun BaseViewHolder.bindColorItem(color: Int) {
            // The position is looked up from the color value, not taken from the holder.
            val index = getItemPosition(color)
            val iv0 = getView<ImageView>(R.id.iv_color)
            val iv1 = getView<ImageView>(R.id.iv_color_1)
            val ivCheck = getView<ImageView>(R.id.iv_color_2)
            iv0.setColorFilter(color)
            iv1.setColorFilter(color)
            if (index == selectedPosition) {
                if (index == 0) {
                    iv0.visibility = View.VISIBLE
                    iv1.visibility = View.GONE
                } else {
                    iv0.visibility = View.GONE
                    iv1.visibility = View.VISIBLE
                }
                ivCheck.visibility = View.VISIBLE
            } else {
                iv0.visibility = View.VISIBLE
                iv1.visibility = View.GONE
                ivCheck.visibility = View.GONE
            }
        }
    }
}
