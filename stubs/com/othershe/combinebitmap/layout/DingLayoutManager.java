// Stand-in for CombineBitmap (com.othershe.combinebitmap), which no registry serves.
// DingTalk-style group avatar: up to 4 pictures as quarters/halves of the square.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class DingLayoutManager implements ILayoutManager {
    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (gapColor != 0) {
            canvas.drawColor(gapColor);
        }
        List<Bitmap> list = new ArrayList<Bitmap>();
        for (Bitmap b : bitmaps) {
            if (b != null && list.size() < 4) {
                list.add(b);
            }
        }
        int half = (size - gap) / 2;
        switch (list.size()) {
            case 1:
                canvas.drawBitmap(list.get(0), null, new Rect(0, 0, size, size), null);
                break;
            case 2:
                canvas.drawBitmap(list.get(0), null, new Rect(0, 0, half, size), null);
                canvas.drawBitmap(list.get(1), null, new Rect(half + gap, 0, size, size), null);
                break;
            case 3:
                canvas.drawBitmap(list.get(0), null, new Rect(0, 0, half, size), null);
                canvas.drawBitmap(list.get(1), null, new Rect(half + gap, 0, size, half), null);
                canvas.drawBitmap(list.get(2), null, new Rect(half + gap, half + gap, size, size), null);
                break;
            case 4:
                canvas.drawBitmap(list.get(0), null, new Rect(0, 0, half, half), null);
                canvas.drawBitmap(list.get(1), null, new Rect(half + gap, 0, size, half), null);
                canvas.drawBitmap(list.get(2), null, new Rect(0, half + gap, half, size), null);
                canvas.drawBitmap(list.get(3), null, new Rect(half + gap, half + gap, size, size), null);
                break;
            default:
                break;
        }
        return result;
    }
}
