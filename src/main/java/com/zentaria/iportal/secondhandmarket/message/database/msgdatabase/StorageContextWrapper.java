/*
 * Changes how Android finds and opens database files when ContentUtils.isFolderValid returns false
 * for the configured folder; otherwise the base Context behaviour is kept. getDatabasePath joins
 * the folder and the configured name into one file path. It places the folder under the storage
 * root unless the folder already names part of that root, and it creates missing parent
 * directories. Both openOrCreateDatabase overloads then open that file directly.
 */
package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.ContentUtils;

import java.io.File;

public class StorageContextWrapper extends ContextWrapper {

    private SQLiteDBConfig config;

    public StorageContextWrapper(Context base, SQLiteDBConfig config) {
        super(base);
        this.config = config;
    }

    /**
     * The path must contain a slash. One trailing slash is dropped first, so "/a/b/" gives "/a",
     * and "/a" gives an empty parent, which becomes "/".
     */
    public static String parentPath(String path) {
        if (path.equals("/")) {
            return path;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        String parent = path.substring(0, path.lastIndexOf("/"));
        if (!parent.equals("")) {
            return parent;
        }

        return "/";
    }

    /**
     * Creates each missing ancestor of path but not path itself. The recursion runs before mkdir,
     * so "/x/y/Tiger.db" makes "/x" and then "/x/y".
     */
    private void ensureDirectory(String path) {
        String parent = parentPath(path);
        File f = new File(parent);
        if (!f.exists()) {
            ensureDirectory(parent);
            f.mkdir();
        }
    }

    public String getStorageRoot() {
        // External storage is used only when its state is MEDIA_MOUNTED; otherwise the data
        // directory is used.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        return (sdCardExist) ? Environment.getExternalStorageDirectory().getPath() : Environment.getDataDirectory().getAbsolutePath();
    }

    @Override
    public File getDatabasePath(String name) {
        if (ContentUtils.isFolderValid(config.getFolder())) {
            return super.getDatabasePath(name);
        }

        String root = getStorageRoot();

        String[] comp;
        if (root.startsWith("/")) {
            comp = root.substring(1).split("/");
        } else {
            comp = root.split("/");
        }

        //目录中不含存储根路径的任何一段时，在前面加上存储根路径
        boolean flag = false;
        // Both strings are wrapped in slashes so that only whole segments match. For "/TigerDB/"
        // and root "/storage/emulated/0", nothing matches, so the root is prepended.
        for (String item : comp) {
            if (("/" + config.getFolder() + "/").contains("/" + item + "/")) {
                flag = true;
                break;
            }
        }

        String prefix = config.getFolder();
        if (!flag) {
            prefix = root + config.getFolder();
        }

        // A slash is added only when it is missing, so "/TigerDB" and "/TigerDB/" both end in
        // "/TigerDB/Tiger.db".
        if (!config.getFolder().endsWith("/")) {
            prefix += "/";
        }

        // The file name comes from config, not from the name argument, so every name maps to the
        // same file.
        String path = prefix + config.getName();
        ensureDirectory(path);

        return new File(path);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        if (ContentUtils.isFolderValid(config.getFolder())) {
            return super.openOrCreateDatabase(name, mode, factory);
        }
        // mode and factory are not passed on; the file at the computed path is opened with no
        // cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @SuppressLint("NewApi")
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        if (ContentUtils.isFolderValid(config.getFolder())) {
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }
        // Same as the shorter overload: errorHandler, mode and factory are not passed to
        // SQLiteDatabase.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

}
