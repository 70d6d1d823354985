/*
 * Adjusts an eraser's stroke width and touch offset while a seek bar moves, on one of two pages
 * chosen by type. Type 0 treats the holder as an EditorPage and changes its drawingView. Any other
 * type treats it as an EraserPage and changes its eraserView. The moved seek bar is matched by
 * identity against that page's size bar and offset bar, and any other bar is ignored. Starting and
 * stopping a touch do nothing.
 */
package app.melbedor.editor;

import android.graphics.Paint;
import android.widget.SeekBar;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;

import base.PageHolder;
import drawing.DrawingView;

public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 means the holder is an EditorPage and any other value means an EraserPage; a holder of the
     * other kind makes the cast in onProgressChanged throw ClassCastException.
     */
    public final int type;
    public final PageHolder page;

    public BrushSizeListener(PageHolder pageHolder, int type) {
        this.type = type;
        this.page = pageHolder;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PageHolder pageHolder = this.page;
        switch (this.type) {
            case 0:
                EditorPage editorPage = (EditorPage) pageHolder;
                // Seek bars are matched by reference, so this listener must be attached to the
                // very bar objects the page keeps in these fields.
                if (seekBar == editorPage.eraserSizeBar) {
                    DrawingView drawingView = editorPage.drawingView;
                    if (drawingView != null) {
                        // Progress of 25 or less leaves width and radius as they were but still
                        // redraws the view. Progress 40 gives a stroke width of 40 and an
                        // eraserRadius of 20.
                        if (progress > 25) {
                            Paint paint = drawingView.erasePaint;
                            float size = progress;
                            paint.setStrokeWidth(size);
                            editorPage.drawingView.eraserRadius = size * 1.0F / 2.0F;
                        }
                        editorPage.drawingView.invalidate();
                        return;
                    }
                    return;
                } else if (seekBar == editorPage.eraserOffsetBar) {
                    DrawingView drawingView = editorPage.drawingView;
                    if (drawingView != null) {
                        // The offset is twice the progress, so progress 30 gives eraserOffset 60.
                        drawingView.eraserOffset = progress * 2;
                        drawingView.invalidate();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                // Every type other than 0 lands here.
                EraserPage eraserPage = (EraserPage) pageHolder;
                if (seekBar == eraserPage.eraserSizeSeekBar) {
                    DrawingView eraserView = eraserPage.eraserView;
                    if (eraserView != null) {
                        // This branch keeps the same threshold of 25 and the same half-width
                        // radius as the EditorPage branch.
                        if (progress > 25) {
                            Paint paint = eraserView.erasePaint;
                            float size = progress;
                            paint.setStrokeWidth(size);
                            eraserPage.eraserView.eraserRadius = size * 1.0F / 2.0F;
                        }
                        eraserPage.eraserView.invalidate();
                        return;
                    }
                    return;
                } else if (seekBar == eraserPage.eraserOffsetSeekBar) {
                    DrawingView eraserView = eraserPage.eraserView;
                    if (eraserView != null) {
                        eraserView.eraserOffset = progress * 2;
                        eraserView.invalidate();
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
