// Stand-in for FBReader's ZLApplication (org.geometerplus.zlibrary.core.application), which no registry serves.
// Keeps the process-wide instance: the last one constructed.
package org.geometerplus.zlibrary.core.application;

public abstract class ZLApplication {
    private static ZLApplication ourInstance;

    public static ZLApplication Instance() {
        return ourInstance;
    }

    protected ZLApplication() {
        ourInstance = this;
    }
}
