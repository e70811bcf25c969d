// Stand-in for FBReader's Book (org.geometerplus.fbreader.book), which no registry serves.
// A book is a file of a readable format and its title (the file name without extension).
package org.geometerplus.fbreader.book;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public class Book {
    public final ZLFile File;
    private long myId;
    private String myTitle;

    public Book(long id, ZLFile file, String title) {
        myId = id;
        File = file;
        myTitle = title;
    }

    public long getId() {
        return myId;
    }

    public String getTitle() {
        return myTitle;
    }

    public void setTitle(String title) {
        myTitle = title;
    }

    public String getPath() {
        return File.getPath();
    }
}
