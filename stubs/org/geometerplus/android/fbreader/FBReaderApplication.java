// Stand-in for FBReader's FBReaderApplication (org.geometerplus.android.fbreader), which no registry serves.
// The app's Application class extends it; here it is a plain Application subclass.
package org.geometerplus.android.fbreader;

import android.app.Application;

public class FBReaderApplication extends Application {
}
