/*
 * An ImageView that draws its drawable as a filled circle. onDraw turns the drawable into a bitmap
 * (a BitmapDrawable's own bitmap, or a new bitmap filled with a ColorDrawable's color), wraps it
 * in a clamped BitmapShader scaled to the view's shorter side, and paints a circle in the top-left
 * square of the view, with an optional ring in borderColor. Other drawable types and a missing
 * drawable fall back to normal ImageView drawing.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class OvalImageView
        extends ImageView
{
    /**
     * -1 is opaque white in ARGB.
     */
    private int borderColor = -1;
    private float borderWidth = 0.0F;
    private Bitmap image;
    private Matrix matrix = new Matrix();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
     */
    private Paint paint = new Paint(1);
    private BitmapShader shader;

    public OvalImageView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    private Bitmap toBitmap(Drawable paramDrawable)
    {
        if ((paramDrawable instanceof BitmapDrawable))
        {
            return ((BitmapDrawable)paramDrawable).getBitmap();
        }
        if ((paramDrawable instanceof ColorDrawable))
        {
            Rect bounds = paramDrawable.getBounds();
            int i = bounds.right;
            int j = bounds.left;
            int k = bounds.bottom;
            int m = bounds.top;
            i -= j;
            j = k - m;
            k = ((ColorDrawable)paramDrawable).getColor();
            // The size comes from the drawable's bounds; createBitmap throws if either side is 0.
            Bitmap bitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawARGB(Color.alpha(k), Color.red(k), Color.green(k), Color.blue(k));
            return bitmap;
        }
        return null;
    }

    protected void onDraw(Canvas paramCanvas)
    {
        Bitmap localBitmap = toBitmap(getDrawable());
        if (localBitmap != null)
        {
            float f = Math.min(getWidth(), getHeight());
            // The shader is rebuilt only when the bitmap changes, so redraws of the same image
            // reuse it.
            if ((this.shader == null) || (!localBitmap.equals(this.image)))
            {
                this.image = localBitmap;
                this.shader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (this.shader != null)
            {
                // The axes are scaled separately, so a 200x100 bitmap in a 100 px square gets 0.5
                // by 1 and is stretched to fill it.
                this.matrix.setScale(f / localBitmap.getWidth(), f / localBitmap.getHeight());
                this.shader.setLocalMatrix(this.matrix);
            }
            this.paint.setShader(this.shader);
            // f is now both radius and center, e.g. a 300x200 view gives a circle of radius 100
            // centered at (100, 100).
            f /= 2.0F;
            if (this.borderWidth != 0.0F)
            {
                Paint localPaint = new Paint(1);
                localPaint.setColor(this.borderColor);
                // The ring is a full circle in the border color, with the image circle drawn over
                // it and inset by borderWidth.
                paramCanvas.drawCircle(f, f, f, localPaint);
                paramCanvas.drawCircle(f, f, f - this.borderWidth, this.paint);
                return;
            }
            paramCanvas.drawCircle(f, f, f, this.paint);
            return;
        }
        super.onDraw(paramCanvas);
    }
}
