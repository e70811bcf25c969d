package com.zentaria.dallas_mo.message.multiHead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;

/**
 * Group avatar made of the members' avatars (up to nine) in a square grid: one row for up to
 * two, two rows for up to four, three rows for more. A missing member avatar is drawn with the
 * placeholder. The result goes to the ImageView and, with a key, is saved as the group's avatar
 * file (StoragePaths.getAvatarDir()/key).
 */
public class MultiHeadBuilder {
    private final Context context;
    private Object layoutManager;
    private int sizeDp = 45;
    private int gapDp = 2;
    private int gapColor = Color.TRANSPARENT;
    private int backgroundColor = Color.TRANSPARENT;
    private int placeholder;
    private Bitmap[] bitmaps = new Bitmap[0];
    private ImageView imageView;
    private String key;

    private MultiHeadBuilder(Context context) {
        this.context = context;
    }

    public static MultiHeadBuilder with(Context context) {
        return new MultiHeadBuilder(context);
    }

    /**
     * The arrangement asked for by the caller: a CombineBitmap layout manager (WeChat or DingTalk
     * style) draws the avatar; anything else leaves the grid described above.
     */
    public MultiHeadBuilder setLayoutManager(Object layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Side of the avatar in dp. */
    public MultiHeadBuilder setSize(int sizeDp) {
        this.sizeDp = sizeDp;
        return this;
    }

    /** Space between the member avatars in dp. */
    public MultiHeadBuilder setGap(int gapDp) {
        this.gapDp = gapDp;
        return this;
    }

    public MultiHeadBuilder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    public MultiHeadBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MultiHeadBuilder setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public MultiHeadBuilder setBitmaps(Bitmap... bitmaps) {
        this.bitmaps = bitmaps == null ? new Bitmap[0] : bitmaps;
        return this;
    }

    public MultiHeadBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /** Name of the saved avatar file in the avatar folder. */
    public MultiHeadBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    /** Draws the grid, shows it and saves it; null when there is nothing to draw. */
    public Bitmap build() {
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) {
            if (imageView != null && placeholder != 0) {
                imageView.setImageResource(placeholder);
            }
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.max(1, (int) (sizeDp * density));
        int gap = (int) (gapDp * density);
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - gap * (columns + 1)) / columns;
        Bitmap fallback = placeholder != 0 ? BitmapFactory.decodeResource(context.getResources(), placeholder) : null;
        if (layoutManager instanceof ILayoutManager) {
            Bitmap[] members = new Bitmap[count];
            for (int i = 0; i < count; i++) {
                members[i] = bitmaps[i] != null ? bitmaps[i] : fallback;
            }
            // CombineBitmap's sub-picture size: the whole avatar for DingTalk style or one member,
            // else a 2- or 3-column cell.
            int subSize = layoutManager instanceof DingLayoutManager || count < 2 ? size
                    : count < 5 ? (size - 3 * gap) / 2 : (size - 4 * gap) / 3;
            return show(((ILayoutManager) layoutManager).combineBitmap(size, subSize, gap, gapColor, members));
        }
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor != Color.TRANSPARENT ? gapColor : backgroundColor);
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            int col = i - row * columns;
            Bitmap member = bitmaps[i] != null ? bitmaps[i] : fallback;
            if (member == null) {
                continue;
            }
            int x = left + col * (cell + gap);
            int y = top + row * (cell + gap);
            canvas.drawBitmap(member, null, new Rect(x, y, x + cell, y + cell), null);
        }
        return show(result);
    }

    /** Shows the avatar in the ImageView and, with a key, saves it as the group's avatar file. */
    private Bitmap show(Bitmap result) {
        if (imageView != null) {
            imageView.setImageBitmap(result);
        }
        if (key != null) {
            BitmapUtils.saveBitmap(result, StoragePaths.getAvatarDir() + "/" + key);
        }
        return result;
    }
}
