// Stand-in for GifDrawable of android-gif-drawable (pl.droidsonroids.gif), whose GIF decoder is native code that the JVM
// cannot load (the library's other classes come from the registry). Shows the picture's first frame, decoded by
// BitmapFactory, with the corner radius asked for; start/stop and the loop count only keep their state.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Only the picture's first frame is ever drawn, stretched to the bounds. isRunning reports the
 * last start or stop call and never turns false on its own, unlike the library's once its loops
 * are played.
 */
public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private boolean running;
    private int loopCount;
    private float cornerRadius;

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(res.openRawResource(id));
    }

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        this(resolver.openInputStream(uri));
    }

    public GifDrawable(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public GifDrawable(String filePath) throws IOException {
        this(new FileInputStream(filePath));
    }

    /**
     * Takes any picture BitmapFactory can decode, where the library refuses data that is not a
     * GIF.
     */
    private GifDrawable(InputStream in) throws IOException {
        try {
            frame = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (frame == null) {
            throw new IOException("not a picture");
        }
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Gives 0 until set, whereas the library reads the loop count stored in the GIF.
     */
    public int getLoopCount() {
        return loopCount;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadius <= 0) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
            return;
        }
        BitmapShader shader = new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix scale = new Matrix();
        scale.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()), new RectF(getBounds()), Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(scale);
        paint.setShader(shader);
        canvas.drawRoundRect(new RectF(getBounds()), cornerRadius, cornerRadius, paint);
        paint.setShader(null);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
