/*
 * Turns a flat list of IndexableEntity items into indexed rows. reset copies the items and sorts
 * them by index letter, with the "#" group last and each group ordered by the text of its index
 * field. It then walks the sorted items and inserts an index entry each time the letter changes.
 * One entries list drives the item count, view types, binding, getIndexList and
 * getPositionForIndex, so they stay consistent after each reset. Subclasses create and bind both
 * row kinds, and click listeners go only on content rows.
 */
package com.zentaria.ichat.view.indexstickyview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.ichat.view.indexstickyview.listener.OnItemClickListener;
import com.zentaria.ichat.view.indexstickyview.listener.OnItemLongClickListener;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.IndexableEntity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of an A-Z indexed list: the entities are sorted by the first letter of their index field
 * (the pinyin initial for Chinese, "#" for anything else, listed last) and an index row (item type
 * TYPE_INDEX) is put before each group. Screens create the two row kinds and bind them.
 */
public abstract class IndexStickyViewAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two type values only need to differ; onCreateViewHolder treats any type other than
     * TYPE_INDEX as content.
     */
    public static final int TYPE_INDEX = 2000000;
    public static final int TYPE_CONTENT = 1000000;
    public static final String OTHER_INDEX = "#";

    /** One row of the list: an index title or an entity. */
    public static class Entry<T> {
        private final int itemType;
        private final String indexTitle;
        private final T data;

        Entry(int itemType, String indexTitle, T data) {
            this.itemType = itemType;
            this.indexTitle = indexTitle;
            this.data = data;
        }

        public int getItemType() {
            return itemType;
        }

        public String getIndexTitle() {
            return indexTitle;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * Rebuilt in full by reset; an entry's position in this list is its adapter position.
     */
    private final List<Entry<T>> entries = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    public IndexStickyViewAdapter(List<T> list) {
        // Builds the entries at once, so the adapter is ready when created; a null list gives an
        // empty adapter.
        reset(list);
    }

    public void reset(List<T> list) {
        entries.clear();
        // Sorting a copy leaves the caller's list in its own order, and a null list counts as
        // empty.
        List<T> sorted = new ArrayList<>();
        if (list != null) {
            sorted.addAll(list);
        }
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                String ia = indexOf(a.getIndexField());
                String ib = indexOf(b.getIndexField());
                // With different letters, "#" sorts after every letter and the letters compare
                // alphabetically, e.g. "B", then "Z", then "#".
                if (!ia.equals(ib)) {
                    if (OTHER_INDEX.equals(ia)) return 1;
                    if (OTHER_INDEX.equals(ib)) return -1;
                    return ia.compareTo(ib);
                }
                // With the same letter, the full field text compares by char code, not by pinyin.
                // "Zhang" sorts before a Chinese name that also starts with Z, and a null field
                // becomes the text "null" instead of throwing.
                return String.valueOf(a.getIndexField()).compareTo(String.valueOf(b.getIndexField()));
            }
        });
        // Null never equals a letter, so the first item opens a group.
        String current = null;
        for (T item : sorted) {
            // Uses the same indexOf as the comparator, so the groups match the sort order and each
            // letter gets exactly one index row.
            String index = indexOf(item.getIndexField());
            if (!index.equals(current)) {
                current = index;
                entries.add(new Entry<T>(TYPE_INDEX, index, null));
            }
            // Content entries also carry their letter, which IndexStickyView shows in its pinned
            // header.
            entries.add(new Entry<T>(TYPE_CONTENT, index, item));
        }
        // Redraws the whole list; IndexStickyView's letter column is rebuilt only by its
        // setAdapter.
        notifyDataSetChanged();
    }

    /** Upper-case initial of a text: the letter itself, the pinyin initial of a Chinese character, else "#". */
    public static String indexOf(String text) {
        // Null, empty or all-whitespace text goes to the "#" group.
        if (text == null || text.trim().length() == 0) {
            return OTHER_INDEX;
        }
        char c = text.trim().charAt(0);
        // Only ASCII letters take this path, so digits and accented letters go on to the pinyin
        // lookup.
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        // pinyin4j returns null for a non-Chinese character, and that case falls through to "#".
        // For a character with several readings the first one is used, e.g. 张 gives "zhang1", and
        // so "Z".
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            char p = pinyin[0].charAt(0);
            // A reading that does not start with a lower-case letter also ends in "#".
            if (p >= 'a' && p <= 'z') {
                return String.valueOf(p).toUpperCase(Locale.ROOT);
            }
        }
        return OTHER_INDEX;
    }

    public Entry<T> getItem(int position) {
        // List.get throws IndexOutOfBoundsException outside 0..getItemCount()-1.
        return entries.get(position);
    }

    /** Position of the index row of a letter, or -1. */
    public int getPositionForIndex(String index) {
        // Linear scan that returns the only index row for the letter, since reset creates one per
        // letter.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getItemType() == TYPE_INDEX && entries.get(i).getIndexTitle().equals(index)) {
                return i;
            }
        }
        return -1;
    }

    /** The index letters in list order. */
    public List<String> getIndexList() {
        List<String> list = new ArrayList<>();
        for (Entry<T> entry : entries) {
            if (entry.getItemType() == TYPE_INDEX) {
                list.add(entry.getIndexTitle());
            }
        }
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatches on the values from getItemViewType, so each subclass factory gets only its
        // own row kind.
        return viewType == TYPE_INDEX ? onCreateIndexViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Entry<T> entry = entries.get(position);
        if (entry.getItemType() == TYPE_INDEX) {
            onBindIndexViewHolder(holder, position, entry.getIndexTitle());
            // Index rows get null listeners, so only content rows react to taps and long presses.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        onBindContentViewHolder(holder, position, entry.getData());
        // The listener field is read at tap time, so setOnItemClickListener also takes effect for
        // rows already on screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time and can be -1 while a layout is
                    // pending; the item passed is the entry captured when the row was bound.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), entry.getData());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), entry.getData());
                    // Returns true only when a listener handled the press; with no listener the
                    // long press is not consumed.
                    return true;
                }
                return false;
            }
        });
    }
}
