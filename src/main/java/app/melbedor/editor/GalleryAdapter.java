/*
 * One adapter serves four picker lists chosen by mode: 0 for fonts, 1 for backgrounds, 2 for
 * frames and any other value for stickers. The mode decides which list gives the count, which
 * holder is built and how a row is bound. Binding casts the holder, so holders must be created
 * under the same mode. Fonts take their selection from the current text sticker's style map, and
 * backgrounds and frames from a numeric tag on their list. Stickers have no selection. Taps go to
 * FontSelectListener, or to GalleryItemClickListener with types 0, 1 and 2.
 */
package app.melbedor.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.EditorPage;

import java.util.HashMap;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public final class GalleryAdapter extends ItemAdapter {
    /**
     * Changing mode without new holders makes onBindViewHolder cast existing holders to the wrong
     * class and throw.
     */
    public int mode;
    public final EditorPage page;

    public GalleryAdapter(EditorPage editorPage, int mode) {
        this.mode = mode;
        this.page = editorPage;
    }

    @Override
    public final int getItemCount() {
        EditorPage editorPage = this.page;
        switch (mode) {
            case 0:
                return editorPage.fontFiles.size();
            case 1:
                return editorPage.bgFiles.size();
            case 2:
                return editorPage.frameFiles.size();
            default:
                return editorPage.stickerFiles.size();
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (this.mode) {
            case 0:
                // Font rows inflate with the page as context, the others with the RecyclerView's
                // context. All pass a null parent, so the layout_ attributes on each item's root
                // are not applied.
                return new FontViewHolder(LayoutInflater.from(this.page).inflate(R.layout.item_select_add_text_font, null));
            case 1:
                // Backgrounds use 50 by 60 thumbnails, frames 85 square, and stickers 40 square.
                return new FrameViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_frame, null));
            case 2:
                return new SquareFrameViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_frame, null));
            default:
                return new SmallFrameViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_frame, null));
        }
    }

    /**
     * Only the static type of the ignored second argument picks the mode: StickerSource gives 3,
     * FrameSource 2, Object 1, and no argument 0. A StickerSource held in an Object variable
     * therefore gives mode 1.
     */
    public GalleryAdapter(EditorPage editorPage, StickerSource stickerSource) {
        this(editorPage, 3);
    }

    public GalleryAdapter(EditorPage editorPage, FrameSource frameSource) {
        this(editorPage, 2);
    }

    public GalleryAdapter(EditorPage editorPage, Object ignored) {
        this(editorPage, 1);
    }

    public GalleryAdapter(EditorPage editorPage) {
        this(editorPage, 0);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        EditorPage editorPage = this.page;
        switch (mode) {
            case 0:
                FontViewHolder fontViewHolder = (FontViewHolder) itemViewHolder;
                fontViewHolder.fontLabel.setTypeface(Typeface.createFromFile((String) editorPage.fontFiles.get(position)));
                // This is the map stored for the current sticker itself, and it is handed on to
                // the click listener so a tap edits the stored style. A missing "font" entry
                // throws when unboxed.
                HashMap fontInfo = (HashMap) editorPage.textStyles.get(EditorPage.textSticker.getId());
                if (((Integer) fontInfo.get("font")).intValue() == position) {
                    fontViewHolder.mainLayout.setBackgroundResource(R.drawable.rect_1);
                } else {
                    fontViewHolder.mainLayout.setBackgroundResource(0);
                }
                fontViewHolder.mainLayout.setOnClickListener(new FontSelectListener(this, fontInfo, position));
                return;
            case 1:
                FrameViewHolder frameViewHolder = (FrameViewHolder) itemViewHolder;
                // decodeFile returns null for a file it cannot decode, which leaves the thumbnail
                // empty.
                Bitmap background = BitmapFactory.decodeFile((String) editorPage.bgFiles.get(position));
                frameViewHolder.frameImage.setImageBitmap(background);
                // The selected background index is kept as a string tag on bgList. parseInt
                // throws if the tag is not numeric.
                if (Integer.parseInt(editorPage.bgList.getTag().toString()) == position) {
                    frameViewHolder.borderLayout.setBackgroundResource(R.drawable.rect_1);
                } else {
                    frameViewHolder.borderLayout.setBackgroundResource(R.drawable.rect_5);
                }
                // Type 0 handles background taps.
                frameViewHolder.mainLayout.setOnClickListener(new GalleryItemClickListener(this, position, 0));
                return;
            case 2:
                SquareFrameViewHolder squareFrameViewHolder = (SquareFrameViewHolder) itemViewHolder;
                if (editorPage != null) {
                    // The frame path becomes a file URI that Glide loads into the thumbnail. A
                    // null page falls through to the NullPointerException below.
                    Glide.get(editorPage).requestManagerRetriever.get(editorPage).load(Uri.parse("file://" + ((String) editorPage.frameFiles.get(position)))).into(squareFrameViewHolder.frameImage);
                    // The selection rule matches backgrounds, but it reads frameList's tag.
                    if (Integer.parseInt(editorPage.frameList.getTag().toString()) == position) {
                        squareFrameViewHolder.borderLayout.setBackgroundResource(R.drawable.rect_1);
                    } else {
                        squareFrameViewHolder.borderLayout.setBackgroundResource(R.drawable.rect_5);
                    }
                    squareFrameViewHolder.mainLayout.setOnClickListener(new GalleryItemClickListener(this, position, 1));
                    return;
                }
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            default:
                SmallFrameViewHolder smallFrameViewHolder = (SmallFrameViewHolder) itemViewHolder;
                if (editorPage != null) {
                    Glide.get(editorPage).requestManagerRetriever.get(editorPage).load(Uri.parse("file://" + ((String) editorPage.stickerFiles.get(position)))).into(smallFrameViewHolder.frameImage);
                    // Sticker rows always get the unselected border, since no sticker is marked as
                    // selected.
                    smallFrameViewHolder.borderLayout.setBackgroundResource(R.drawable.rect_5);
                    // Type 2 adds the tapped sticker to the page.
                    smallFrameViewHolder.mainLayout.setOnClickListener(new GalleryItemClickListener(this, position, 2));
                    return;
                }
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
    }
}
