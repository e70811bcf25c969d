// Stand-in for the native ID-card recogniser (com.qdym.idcardcode.utils), which no registry serves.
// Nothing is recognised: no card is found in any image (JpgImgCut answers 0) and no number is read.
package com.qdym.idcardcode.utils;

public class IDCardRecognition {
    public static int Init(String cascadeDir) {
        return 0;
    }

    public static int JpgImgCut(byte[] jpeg, int[] imageInfo, String maxImagePath, String cardImagePath) {
        return 0;
    }

    public static String GetIDCard(String imagePath) {
        return "";
    }
}
