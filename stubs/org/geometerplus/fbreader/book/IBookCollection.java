// Stand-in for FBReader's IBookCollection (org.geometerplus.fbreader.book), which no registry serves.
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public interface IBookCollection {
    Book getBookByFile(ZLFile file);
}
