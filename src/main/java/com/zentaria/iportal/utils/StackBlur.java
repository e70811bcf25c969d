/*
 * Blurs a bitmap with stack blur, an approximation of a Gaussian. A horizontal pass over every row
 * writes blurred red, green and blue into three side arrays, then a vertical pass over every
 * column reads them and writes final pixels with their original alpha. Each pass keeps a circular
 * stack of 2·radius+1 samples plus running sums, so moving one pixel costs a fixed number of
 * additions whatever the radius. Samples past an edge repeat the edge pixel.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;

public class StackBlur {
  public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
    // With canReuseInBitmap true the input is overwritten, so it must be mutable for setPixels;
    // otherwise a mutable copy takes the changes.
    Bitmap enhancedBitmap = canReuseInBitmap ? original : original.copy(original.getConfig(), true);

    if (radius < 1) {
      // A radius below 1 yields null, not the bitmap.
      return null;
    }

    int width = enhancedBitmap.getWidth();
    int height = enhancedBitmap.getHeight();
    int widthMultiplyHeight = width*height;

    int[] image = new int[widthMultiplyHeight];

    enhancedBitmap.getPixels(image, 0, width, 0, 0, width, height);

    int widthMinus1 = width - 1;
    int heightMinus1 = height - 1;

    // Window size: radius 2 covers 5 pixels.
    int radius2 = radius + radius + 1;

    int[] newColorChannel = new int[widthMultiplyHeight];
    int[] grayColorChannel = new int[widthMultiplyHeight];
    int[] blueColorChannel = new int[widthMultiplyHeight];
    int maxValue = Math.max(width, height);
    int[] valueArray = new int[maxValue];
    // sumValue becomes (radius+1) squared, the total of the triangular weights: for radius 2 the
    // weights 1,2,3,2,1 sum to 9.
    int sumValue = (radius2 +1) >> 1;
    sumValue *= sumValue;
    // Lookup table replacing division: the largest weighted sum is 255·sumValue, so dvArray[sum]
    // is always in range and equals sum/sumValue, e.g. 18/9 = 2.
    int[] dvArray = new int[sumValue * 256];
    for (int index = 0; index < dvArray.length; index++) {
      dvArray[index] = (index / sumValue);
    }

    // Circular buffer holding the red, green and blue of each sample in the window.
    int[][] stackValueArray = new int[radius2][3];

    int loopIndex = 0;
    int sourceIndex = 0;
    int loopWidth = radius + 1;

    int rSum, gSum, bSum;
    int rInSum, gInSum, bInSum;
    int rOutSum, gOutSum, bOutSum;

    int rPixel;

    for (int stackIndex, heightIndex = 0; heightIndex < height; heightIndex++) {

      // All running sums restart for each row.
      gInSum = bSum = rSum = gOutSum = rOutSum = bOutSum = rInSum = bInSum = gSum = 0;

      for (stackIndex = -radius; stackIndex <= radius; stackIndex++) {
        // Positions before 0 reuse pixel 0 and positions past the end reuse the last pixel of the
        // row.
        int p = image[sourceIndex + Math.min(widthMinus1, Math.max(stackIndex, 0))];
        int[] sir = stackValueArray[stackIndex + radius];
        sir[0] = (p & 0xff0000) >> 16;
        sir[1] = (p & 0xff00) >> 8;
        sir[2] = p & 0xff;

        // Weight falls off linearly from the centre: radius+1 at the centre down to 1 at each end.
        int rbs = loopWidth - Math.abs(stackIndex);
        rSum += sir[0] * rbs;
        gSum += sir[1] * rbs;
        bSum += sir[2] * rbs;
        // The in-sums hold the samples right of centre still gaining weight; the out-sums hold the
        // centre and the samples left of it, which lose weight as the window moves.
        if (stackIndex > 0) {
          rInSum += sir[0];
          gInSum += sir[1];
          bInSum += sir[2];
        } else {
          rOutSum += sir[0];
          gOutSum += sir[1];
          bOutSum += sir[2];
        }
      }

      stackIndex = radius;//position flag
      for (int widthIndex = 0; widthIndex < width; widthIndex++) {
        // Each output is the weighted average of the current window, read through dvArray.
        newColorChannel[sourceIndex] = dvArray[rSum];
        grayColorChannel[sourceIndex] = dvArray[gSum];
        blueColorChannel[sourceIndex] = dvArray[bSum];

        // Subtracting the out-sum lowers the weight of the centre and each sample left of it by
        // one.
        rSum -= rOutSum;
        gSum -= gOutSum;
        bSum -= bOutSum;

        // Slot of the oldest sample, which leaves the window and is overwritten by the incoming
        // pixel.
        int[] stackValueArrayInArray = stackValueArray[((stackIndex - radius + radius2) % radius2)];

        rOutSum -= stackValueArrayInArray[0];
        gOutSum -= stackValueArrayInArray[1];
        bOutSum -= stackValueArrayInArray[2];

        // The clamped index of the incoming column depends only on the column, so it is computed
        // on the first row and reused for all later rows.
        if(heightIndex == 0){
          valueArray[widthIndex] = Math.min(widthIndex + radius + 1, widthMinus1);
        }

        int p = image[loopIndex + valueArray[widthIndex]];

        stackValueArrayInArray[0] = (p & 0xff0000) >> 16;
        stackValueArrayInArray[1] = (p & 0xff00) >> 8;
        stackValueArrayInArray[2] = (p & 0xff);

        rInSum += stackValueArrayInArray[0];
        gInSum += stackValueArrayInArray[1];
        bInSum += stackValueArrayInArray[2];

        // Adding the in-sum, which now includes the new pixel, raises each right-side weight by
        // one.
        rSum += rInSum;
        gSum += gInSum;
        bSum += bInSum;

        // The centre moves one slot, so its sample passes from the in-sums to the out-sums.
        stackIndex = (stackIndex + 1) % radius2;

        int[] arrValueArray = stackValueArray[stackIndex % radius2];

        rOutSum += arrValueArray[0];
        gOutSum += arrValueArray[1];
        bOutSum += arrValueArray[2];

        rInSum -= arrValueArray[0];
        gInSum -= arrValueArray[1];
        bInSum -= arrValueArray[2];
        sourceIndex++;
      }
      loopIndex += width;
    }

    // Vertical pass: same sliding scheme, run down each column over the horizontally blurred
    // channels.
    for (int widthIndex = 0; widthIndex < width; widthIndex++) {
      gInSum = bSum = rSum = gOutSum = rOutSum = bOutSum = rInSum = bInSum = gSum = 0;
      sourceIndex = -radius;
      // Offset of the row radius rows above; Math.max clamps it to row 0 while it is negative.
      int sourceIndex2 = sourceIndex * width;
      for (rPixel = sourceIndex; rPixel <= radius; rPixel++) {
        loopIndex = Math.max(0, sourceIndex2) + widthIndex;
        int[] sir = stackValueArray[rPixel + radius];

        sir[0] = newColorChannel[loopIndex];
        sir[1] = grayColorChannel[loopIndex];
        sir[2] = blueColorChannel[loopIndex];

        int rbs = loopWidth - Math.abs(rPixel);
        rSum += newColorChannel[loopIndex] * rbs;
        gSum += grayColorChannel[loopIndex] * rbs;
        bSum += blueColorChannel[loopIndex] * rbs;
        if (rPixel > 0) {
          rInSum += sir[0];
          gInSum += sir[1];
          bInSum += sir[2];
        } else {
          rOutSum += sir[0];
          gOutSum += sir[1];
          bOutSum += sir[2];
        }

        // Once the last row is reached the offset stops growing, so windows past the bottom repeat
        // the last row.
        if (rPixel < heightMinus1) {
          sourceIndex2 += width;
        }
      }
      loopIndex = widthIndex;
      int stackIndex = radius;
      for (int heightIndex = 0; heightIndex < height; heightIndex++) {
        // Preserve alpha channel: ( 0xff000000 & pix[yi] )
        image[loopIndex] = ( 0xff000000 & image[loopIndex] ) | ( dvArray[rSum] << 16 ) | ( dvArray[gSum] << 8 ) | dvArray[bSum];

        rSum -= rOutSum;
        gSum -= gOutSum;
        bSum -= bOutSum;

        int[] stackRadiusArr = stackValueArray[( ( stackIndex - radius + radius2 ) % radius2 )];

        rOutSum -= stackRadiusArr[0];
        gOutSum -= stackRadiusArr[1];
        bOutSum -= stackRadiusArr[2];

        if ( widthIndex == 0 ) {
          // The incoming row offset, clamped at the last row and already multiplied by width, is
          // cached on column 0 and reused for every other column.
          valueArray[heightIndex] = Math.min( heightIndex + loopWidth, heightMinus1 ) * width;
        }

        int p = widthIndex + valueArray[heightIndex];

        stackRadiusArr[0] = newColorChannel[p];
        stackRadiusArr[1] = grayColorChannel[p];
        stackRadiusArr[2] = blueColorChannel[p];

        rInSum += stackRadiusArr[0];
        gInSum += stackRadiusArr[1];
        bInSum += stackRadiusArr[2];

        rSum += rInSum;
        gSum += gInSum;
        bSum += bInSum;

        stackIndex = ( stackIndex + 1 ) % radius2;
        stackRadiusArr = stackValueArray[stackIndex];

        rOutSum += stackRadiusArr[0];
        gOutSum += stackRadiusArr[1];
        bOutSum += stackRadiusArr[2];

        rInSum -= stackRadiusArr[0];
        gInSum -= stackRadiusArr[1];
        bInSum -= stackRadiusArr[2];

        loopIndex += width;
      }
    }

    // Only now are the blurred pixels copied into the bitmap that is returned.
    enhancedBitmap.setPixels(image, 0, width, 0, 0, width, height);

    return (enhancedBitmap);
  }
}
