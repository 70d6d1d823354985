package app.melbedor.editor;

import android.graphics.Paint;
import android.widget.SeekBar;

import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;

import base.PageHolder;
import drawing.DrawingView;

/**
 * Type 0 drives the eraser views of an EditorPage; any other value drives those of an EraserPage.
 * The page must be that class.
 */
public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final PageHolder page;

    public BrushSizeListener(PageHolder pageHolder, int i2) {
        this.type = i2;
        this.page = pageHolder;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i2, boolean z2) {
        int i3 = this.type;
        PageHolder pageHolder = this.page;
        switch (i3) {
            case 0:
                EditorPage editorPage = (EditorPage) pageHolder;
                if (seekBar == editorPage.eraserSizeBar) {
                    DrawingView vp = editorPage.drawingView;
                    if (vp != null) {
                        // Sizes of 25 or less are ignored, so the last larger width stays, but the
                        // view still redraws. The radius is half the stroke width, e.g. 40 gives
                        // 20.
                        if (i2 > 25) {
                            Paint paint = vp.erasePaint;
                            float size = i2;
                            paint.setStrokeWidth(size);
                            editorPage.drawingView.eraserRadius = size * 1.0F / 2.0F;
                        }
                        editorPage.drawingView.invalidate();
                        return;
                    }
                    return;
                } else if (seekBar == editorPage.eraserOffsetBar) {
                    DrawingView vp2 = editorPage.drawingView;
                    if (vp2 != null) {
                        // The offset is twice the progress, e.g. 15 gives 30.
                        vp2.eraserOffset = i2 * 2;
                        vp2.invalidate();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                EraserPage eraserPage = (EraserPage) pageHolder;
                if (seekBar == eraserPage.eraserSizeSeekBar) {
                    DrawingView vp3 = eraserPage.eraserView;
                    if (vp3 != null) {
                        // Same rule as above: sizes of 25 or less are ignored, and the radius is
                        // half the stroke width.
                        if (i2 > 25) {
                            Paint paint = vp3.erasePaint;
                            float size = i2;
                            paint.setStrokeWidth(size);
                            eraserPage.eraserView.eraserRadius = size * 1.0F / 2.0F;
                        }
                        eraserPage.eraserView.invalidate();
                        return;
                    }
                    return;
                } else if (seekBar == eraserPage.eraserOffsetSeekBar) {
                    DrawingView vp4 = eraserPage.eraserView;
                    if (vp4 != null) {
                        // The offset is again twice the progress.
                        vp4.eraserOffset = i2 * 2;
                        vp4.invalidate();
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
