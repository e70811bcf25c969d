// Stand-in for LitePal 1.x's DataSupport (org.litepal.crud), which no registry serves.
// The real one maps each subclass to an SQLite table; this one keeps the saved rows in memory for the life of
// the process, per class, in saving order, each with its own id (as LitePal's baseObjId).
package org.litepal.crud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows sit in per-class lists in memory, and find, findAll, findFirst and findLast hand back the
 * very objects that were saved rather than fresh copies read from a table, as LitePal gives. So
 * changing a found object changes what later finds see, even without a save.
 */
public class DataSupport {
    private static final Map<Class<?>, List<DataSupport>> TABLES = new HashMap<Class<?>, List<DataSupport>>();
    private static long sNextId = 1;

    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** The name of the class the table is derived from. */
    protected String getClassName() {
        return getClass().getName();
    }

    public synchronized boolean isSaved() {
        return baseObjId > 0;
    }

    /** Forgets this object's row, so that the next save adds it as a new one. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    public boolean save() {
        synchronized (TABLES) {
            List<DataSupport> rows = table(getClass());
            if (baseObjId <= 0) {
                baseObjId = sNextId++;
                rows.add(this);
            } else if (!rows.contains(this)) {
                rows.add(this);
            }
            return true;
        }
    }

    public void saveThrows() {
        save();
    }

    /**
     * The conditions are ignored and this is always a plain save. LitePal instead updates the rows
     * the conditions match and saves a new row only when none match.
     */
    public boolean saveOrUpdate(String... conditions) {
        return save();
    }

    /** Replaces the row with the given id by this object's values; 1 when the row existed. */
    public int update(long id) {
        synchronized (TABLES) {
            List<DataSupport> rows = table(getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).baseObjId == id) {
                    baseObjId = id;
                    rows.set(i, this);
                    return 1;
                }
            }
            return 0;
        }
    }

    public int delete() {
        synchronized (TABLES) {
            if (baseObjId <= 0) {
                return 0;
            }
            boolean removed = table(getClass()).remove(this);
            baseObjId = 0;
            return removed ? 1 : 0;
        }
    }

    /**
     * The conditions are ignored and every row of the class is removed. LitePal deletes only the
     * rows that match them.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (TABLES) {
            List<DataSupport> rows = table(modelClass);
            int n = rows.size();
            for (DataSupport row : rows) {
                row.baseObjId = 0;
            }
            rows.clear();
            return n;
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        synchronized (TABLES) {
            List<DataSupport> rows = table(modelClass);
            for (DataSupport row : rows) {
                if (row.baseObjId == id) {
                    rows.remove(row);
                    row.baseObjId = 0;
                    return 1;
                }
            }
            return 0;
        }
    }

    public static <T> T find(Class<T> modelClass, long id) {
        synchronized (TABLES) {
            for (DataSupport row : table(modelClass)) {
                if (row.baseObjId == id) {
                    return modelClass.cast(row);
                }
            }
            return null;
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        synchronized (TABLES) {
            List<T> out = new ArrayList<T>();
            for (DataSupport row : table(modelClass)) {
                if (ids == null || ids.length == 0 || contains(ids, row.baseObjId)) {
                    out.add(modelClass.cast(row));
                }
            }
            return out;
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        synchronized (TABLES) {
            List<DataSupport> rows = table(modelClass);
            return rows.isEmpty() ? null : modelClass.cast(rows.get(0));
        }
    }

    public static <T> T findLast(Class<T> modelClass) {
        synchronized (TABLES) {
            List<DataSupport> rows = table(modelClass);
            return rows.isEmpty() ? null : modelClass.cast(rows.get(rows.size() - 1));
        }
    }

    public static int count(Class<?> modelClass) {
        synchronized (TABLES) {
            return table(modelClass).size();
        }
    }

    public static <T extends DataSupport> void saveAll(java.util.Collection<T> collection) {
        for (T t : collection) {
            t.save();
        }
    }

    private static boolean contains(long[] ids, long id) {
        for (long i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private static List<DataSupport> table(Class<?> modelClass) {
        List<DataSupport> rows = TABLES.get(modelClass);
        if (rows == null) {
            rows = new ArrayList<DataSupport>();
            TABLES.put(modelClass, rows);
        }
        return rows;
    }
}
