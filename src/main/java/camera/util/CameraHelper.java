/*
 * Keeps one shared helper for the Android Camera API, created lazily by getInstance. It holds a
 * comparator that orders Camera.Size values by width alone, and a method that logs each focus mode
 * the given camera parameters support.
 */
package camera.util;

import android.hardware.Camera;
import android.util.Log;

import java.util.Comparator;
import java.util.List;

public class CameraHelper {

    private static final String TAG = "b";
    private static final float focusThreshold = 0.2f;

    private CameraHelper() {
    }

    private static CameraHelper instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CameraHelper getInstance() {
        if (instance == null)
            instance = new CameraHelper();
        return instance;
    }


    private CameraSizeComparator comparator = new CameraSizeComparator();

    /**
     * 按宽度比较相机尺寸
     */
    public class CameraSizeComparator implements Comparator {
        /**
         * Compares widths only, so sizes of equal width but different height count as equal:
         * 640x480 against 640x360 gives 0.
         */
        public int compareWidth(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareWidth((Camera.Size) lhs, (Camera.Size) rhs);
        }
    }

    public void logFocusModes(Camera.Parameters params) {

        List<String> list = params.getSupportedFocusModes();
        // Writes one log line per supported mode under TAG.
        for (String str : list) {
            Log.i(TAG, "focusModes--" + str);
        }
    }


}
