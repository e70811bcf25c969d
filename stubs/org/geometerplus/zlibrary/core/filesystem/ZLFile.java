// Stand-in for FBReader's ZLFile (org.geometerplus.zlibrary.core.filesystem), which no registry serves.
// A file on disk, or an entry of a zip archive written as "archive.zip:entry" as FBReader does.
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZLFile {
    private final String myPath;
    private final File myArchive;
    private final String myEntry;

    private ZLFile(String path, File archive, String entry) {
        myPath = path;
        myArchive = archive;
        myEntry = entry;
    }

    public static ZLFile createFileByPath(String path) {
        if (path == null) {
            return null;
        }
        int colon = path.indexOf(':', 1);
        if (colon > 0 && !new File(path).exists()) {
            return new ZLFile(path, new File(path.substring(0, colon)), path.substring(colon + 1));
        }
        return new ZLFile(path, null, null);
    }

    public String getPath() {
        return myPath;
    }

    public String getShortName() {
        String name = myEntry != null ? myEntry : myPath;
        int slash = name.lastIndexOf('/');
        return slash >= 0 ? name.substring(slash + 1) : name;
    }

    /**
     * Keeps the extension's case as written (book.EPUB gives EPUB), where FBReader's ZLFile
     * lower-cases it.
     */
    public String getExtension() {
        String name = getShortName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public boolean exists() {
        if (myEntry == null) {
            return new File(myPath).exists();
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(myArchive);
            return zip.getEntry(myEntry) != null;
        } catch (IOException e) {
            return false;
        } finally {
            close(zip);
        }
    }

    /**
     * Only a plain file ending in .zip counts as an archive here, where FBReader's ZLFile also
     * opens tar and compressed archives.
     */
    public boolean isArchive() {
        return myEntry == null && "zip".equals(getExtension().toLowerCase(Locale.ROOT));
    }

    public List<ZLFile> children() {
        if (!isArchive()) {
            return Collections.emptyList();
        }
        List<ZLFile> list = new ArrayList<ZLFile>();
        ZipFile zip = null;
        try {
            zip = new ZipFile(myPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                if (!e.isDirectory()) {
                    list.add(new ZLFile(myPath + ":" + e.getName(), new File(myPath), e.getName()));
                }
            }
        } catch (IOException e) {
            return Collections.emptyList();
        } finally {
            close(zip);
        }
        return list;
    }

    private static void close(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignored) {
            }
        }
    }
}
