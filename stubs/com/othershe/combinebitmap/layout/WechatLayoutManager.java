// Stand-in for CombineBitmap (com.othershe.combinebitmap), which no registry serves.
// WeChat-style group avatar: up to 9 pictures in rows of 1-3, centred, on the gap colour.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class WechatLayoutManager implements ILayoutManager {
    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (gapColor == 0) {
            gapColor = 0xFFE8E8E8;
        }
        canvas.drawColor(gapColor);
        int count = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                count++;
            }
        }
        count = Math.min(count, 9);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int firstRow = count - (rows - 1) * columns;
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        int drawn = 0;
        for (Bitmap b : bitmaps) {
            if (b == null || drawn >= count) {
                continue;
            }
            int row = drawn < firstRow ? 0 : 1 + (drawn - firstRow) / columns;
            int inRow = row == 0 ? firstRow : columns;
            int col = row == 0 ? drawn : (drawn - firstRow) % columns;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2 + col * (subSize + gap);
            int y = top + row * (subSize + gap);
            canvas.drawBitmap(b, null, new Rect(left, y, left + subSize, y + subSize), null);
            drawn++;
        }
        return result;
    }
}
