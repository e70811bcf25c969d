// Stand-in for FBReader's FBReaderApp (org.geometerplus.fbreader.fbreader), which no registry serves.
// Holds the book collection it is given.
package org.geometerplus.fbreader.fbreader;

import android.content.Context;

import org.geometerplus.fbreader.book.IBookCollection;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public final class FBReaderApp extends ZLApplication {
    public final IBookCollection Collection;
    private final Context myContext;

    public FBReaderApp(Context context, IBookCollection collection) {
        myContext = context;
        Collection = collection;
    }

    public Context getContext() {
        return myContext;
    }
}
