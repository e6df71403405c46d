// Stand-in for the Doodle library (cn.hzw.doodle, not served): a view that shows a picture fitted
// to its size, takes finger strokes through its touch detector, keeps them with undo and redo, and
// on save renders the picture with the strokes at the picture's own size.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();
    private IDoodleItem current;
    private boolean ready;
    private float scale = 1f;
    private float left;
    private float top;

    private float size = 10f;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(0xFFFF0000);
    private boolean editMode;
    private DoodleTouchDetector defaultTouchDetector;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public DoodlePen getPen() { return pen; }
    public void setPen(DoodlePen pen) { this.pen = pen; }
    public DoodleShape getShape() { return shape; }
    public void setShape(DoodleShape shape) { this.shape = shape; }
    public DoodleColor getColor() { return color; }
    public void setColor(DoodleColor color) { this.color = color; }
    public boolean isEditMode() { return editMode; }
    /**
     * Only stores the flag, which nothing here reads; in the library, edit mode makes touches
     * select and move items.
     */
    public void setEditMode(boolean editMode) { this.editMode = editMode; }
    public DoodleTouchDetector getDefaultTouchDetector() { return defaultTouchDetector; }
    public void setDefaultTouchDetector(DoodleTouchDetector detector) { this.defaultTouchDetector = detector; }

    public int getItemCount() {
        return items.size();
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    /** Adds a finished item; nothing is left to redo. */
    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    /** Undoes the last item. */
    public boolean undo() {
        if (items.isEmpty()) return false;
        redoItems.add(items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    /** Redoes up to step undone items. */
    public boolean redo(int step) {
        if (redoItems.isEmpty()) return false;
        for (int i = 0; i < step && !redoItems.isEmpty(); i++) {
            items.add(redoItems.remove(redoItems.size() - 1));
        }
        invalidate();
        return true;
    }

    /** Saves: hands the picture with the items drawn on it to the listener. */
    public void save() {
        // Renders on the calling thread and passes a null callback, where the library renders in
        // the background and passes a Runnable to run.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : items) item.draw(canvas);
        listener.onSaved(this, result, null);
    }

    /**
     * Undoes only the fit; the library's mapping also covers user zoom, pan and rotation, which
     * this stub lacks.
     */
    float toBitmapX(float x) {
        return (x - left) / scale;
    }

    float toBitmapY(float y) {
        return (y - top) / scale;
    }

    IDoodleItem getCurrent() {
        return current;
    }

    void setCurrent(IDoodleItem item) {
        current = item;
        invalidate();
    }

    /** A stroke along path with the current pen, colour and size. */
    IDoodleItem newStroke(Path path) {
        // Shape is not read, so strokes are always freehand, where the library also draws lines,
        // arrows, circles and rectangles.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        if (pen == DoodlePen.ERASER) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            color.config(paint);
        }
        return canvas -> canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        left = (w - bitmap.getWidth() * scale) / 2;
        top = (h - bitmap.getHeight() * scale) / 2;
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) item.draw(canvas);
        if (current != null) current.draw(canvas);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return defaultTouchDetector != null ? defaultTouchDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
