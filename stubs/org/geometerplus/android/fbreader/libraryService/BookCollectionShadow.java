// Stand-in for FBReader's BookCollectionShadow (org.geometerplus.android.fbreader.libraryService), which no
// registry serves. The real one talks to FBReader's library service; this one keeps the books it has met in memory:
// an existing file of a format FBReader reads is a book, anything else is not.
package org.geometerplus.android.fbreader.libraryService;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.IBookCollection;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BookCollectionShadow implements IBookCollection {
    private static final String[] FORMATS = { "txt", "epub", "fb2", "mobi", "rtf", "html", "htm", "doc" };

    private final Map<String, Book> myBooks = new HashMap<String, Book>();
    private Context myContext;

    public synchronized boolean bindToService(Context context, Runnable onBindAction) {
        myContext = context;
        if (onBindAction != null) {
            onBindAction.run();
        }
        return true;
    }

    public synchronized void unbind() {
        myContext = null;
    }

    @Override
    public synchronized Book getBookByFile(ZLFile file) {
        if (file == null || !file.exists() || !isBookFormat(file.getExtension())) {
            return null;
        }
        Book book = myBooks.get(file.getPath());
        if (book == null) {
            String name = file.getShortName();
            int dot = name.lastIndexOf('.');
            book = new Book(myBooks.size() + 1, file, dot > 0 ? name.substring(0, dot) : name);
            myBooks.put(file.getPath(), book);
        }
        return book;
    }

    private static boolean isBookFormat(String extension) {
        String ext = extension.toLowerCase(Locale.ROOT);
        for (String f : FORMATS) {
            if (f.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
