package com.zentaria.iportal.iddfacelibrary.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * genFaceBitmap2 keeps its results in the static fields below, and each call replaces them.
 */
public class FaceBitmapUtils {
	private static final boolean DEBUG = true;
	private static final String TAG = "FaceHelper";
    private static FaceDetector.Face[] faces;

    /**
     * Rejects null, recycled and zero-sized bitmaps, logging the caller's name.
     */
    private static boolean isBitmapValid(Bitmap bitmap, String funcName) {
		if ((bitmap == null) || bitmap.isRecycled()) {
			if (DEBUG) {
				Log.e(TAG, funcName + " : check bitmap , is null or is recycled.");
			}
			return false;
		}
		if ((bitmap.getWidth() == 0) || (bitmap.getHeight() == 0)) {
			if (DEBUG) {
				Log.e(TAG, funcName + " : check bitmap , width is 0 or height is 0.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Re-encodes as JPEG, lowering quality until the output is at most 2048 KB, then decodes it
	 * back. Pixel dimensions do not change. Quality runs 100, 100, 90, 80…, because the decrement
	 * comes after each compress.
	 */
	public static Bitmap compressTo2M(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		// Integer division to KB: 2,100,000 bytes is 2050 KB, which is over 2048, so the loop
		// runs.
		while (baos.toByteArray().length / 1024 > 1024 * 2) { // 循环判断如果压缩后图片是否大于2M,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Same as compressTo2M with a 4096 KB limit.
	 */
	public static Bitmap compressTo4M(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		while (baos.toByteArray().length / 1024 > 1024 * 4) { // 循环判断如果压缩后图片是否大于4M,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
   private static Bitmap sourceBitmap;
   private static int faceCount;
   private static Bitmap faceBitmap;
    /*******************************************************************************
     * @Description Get the face bitmap area,which from raw bitmap.
     * @param rawBitmap
     *            original picture or the scaled picture
     * @return bitmap those contain the face.
     *******************************************************************************/ public static Bitmap genFaceBitmap2(Bitmap rawBitmap) {
		final int bitmapWidth;
		final int bitmapHeight;
		final int faceMaxNumber = 1;
		final int faceExpandMultiple = 2;
		final int heightExpandMultiple = 4;
		final int widthExpandMultiple = 3;

		int faceWidth = 0;
		int faceHeight = 0;
		int expandWidth = 0;
		int expandHeight = 0;
		int faceCenterX = 0;
		int faceCenterY = 0;
		int rectLeft = 0;
		int rectTop = 0;
		Bitmap sourceBitmap;

		// The copy is RGB_565, the only config android.media.FaceDetector accepts.
		if (isBitmapValid(rawBitmap, "genFaceBitmap()"))
			sourceBitmap = rawBitmap.copy(Bitmap.Config.RGB_565, false);
		else
			return null;

		// FaceDetector needs an even width, so one column is dropped by scaling.
		if ((sourceBitmap.getWidth() %2) != 0) {
			// If the width of the bitmap is odd number ,scale the width to even number.
			sourceBitmap = FaceBitmapUtils.scaleBitmap(sourceBitmap, (sourceBitmap.getWidth() - 1), sourceBitmap.getHeight());
		}
		// With faceMaxNumber 1, only one face is ever used.
		FaceDetector faceDetector = new FaceDetector(sourceBitmap.getWidth(), sourceBitmap.getHeight(), faceMaxNumber);

		faces = new FaceDetector.Face[faceMaxNumber];
		faceCount = faceDetector.findFaces(sourceBitmap, faces);
        Log.e("TAG",faceCount+"张人脸");
		if(faceCount == 0){
			return null;
		}
		PointF midPointF = new PointF();
		FaceDetector.Face face = faces[0];
		face.getMidPoint(midPointF);

		float eyeDistance = face.eyesDistance();

		// Faces whose eyes are under 40 px apart are rejected as too small.
		if (roundToInt(eyeDistance) < 40) {
			return null;
		}

		faceCenterX = roundToInt(midPointF.x); // The FaceDetector.Face midpoint x coordinate.
		faceCenterY = roundToInt(midPointF.y);// The FaceDetector.Face midpoint y coordinate.

		// The crop is 3 × eye distance wide and 4 × tall. It starts half a width left of the
		// midpoint and 2 × eye distance above it. Eyes 50 px apart at (300, 400) give 150 × 200 at
		// (225, 300).
		faceWidth = roundToInt(eyeDistance) * widthExpandMultiple;
		faceHeight = roundToInt(eyeDistance) * heightExpandMultiple;
		// Let face bitmap size less then raw bitmap's size.
		bitmapWidth = Math.min(faceWidth, sourceBitmap.getWidth());
		bitmapHeight = Math.min(faceHeight, sourceBitmap.getHeight());
		expandWidth = bitmapWidth;
		expandHeight = bitmapHeight;

		// Left and top are clamped at 0. Width and height are trimmed below so the crop stays
		// inside the bitmap.
		rectLeft = Math.max(faceCenterX - faceWidth/2, 0);
		rectTop = Math.max(faceCenterY - roundToInt(eyeDistance) * faceExpandMultiple, 0);
		// If the face area is out of raw bitmap border ,we should to modify the size to capture a part of face.
		if ((rectLeft + expandWidth) > sourceBitmap.getWidth()) {
			expandWidth = sourceBitmap.getWidth() - rectLeft;
		}
		if ((rectTop + expandHeight) > sourceBitmap.getHeight()) {
			expandHeight = sourceBitmap.getHeight() - rectTop;
		}
		if (!sourceBitmap.isRecycled()) {
			// Compression keeps pixel dimensions, so the crop computed above still fits. The last
			// argument lets ImageUtils recycle the compressed source.
			sourceBitmap = compressTo2M(sourceBitmap);
			faceBitmap =   ImageUtils.clip(sourceBitmap, rectLeft, rectTop,
					(int) (expandWidth), (int) (expandHeight), true);
		}
		return faceBitmap;
	}

	/*******************************************************************************
	 * public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) *
	 * 
	 * @Description scale a Bitmap to given size
	 * @param origin
	 *            original picture
	 * @param newWidth
	 *            the width you want
	 * @param newHeight
	 *            the height you want
	 * @return a new Bitmap with the given size
	 *******************************************************************************/
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		// With filtering on, the output size is width × scale rounded, so a 641 px width scaled to
		// 640 stays 640.
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// Gets the Matrix of Scale
		// Make a Bitmap with Matrix
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}
	/**
	 * Half-up rounding for non-negative input: 39.5 gives 40 and 39.4 gives 39.
	 */
	private static int roundToInt(float f) {
		return (int) (f + 0.5f);
	}
}
