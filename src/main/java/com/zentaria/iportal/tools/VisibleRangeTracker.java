/*
 * Turns scroll callbacks from a ListView, or a RecyclerView with a LinearLayoutManager, into
 * onItemShown and onItemHidden calls for each position. Both listeners pass the first and last
 * visible positions to notifyRangeChanged. On its first call it announces the whole range; after
 * that it reports only positions that entered or left at either end. This class does not call
 * onItemReset.
 */
package com.zentaria.iportal.tools;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisibleRangeTracker {
	/**
	 * -1 means no range has been recorded yet.
	 */
	private int firstVisible = -1;
	private int lastVisible;
	private ItemVisibilityListener callback;

	private AbsListView.OnScrollListener absScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int visibleCollectionIndex,
				int visibleCollectionCount, int collectionSize) {

			int first = view.getFirstVisiblePosition();
			// Holds the last visible position, not a count.
			int count = view.getLastVisiblePosition();
			notifyRangeChanged(first, count);
		}
	};

	private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Any layout manager other than a LinearLayoutManager throws ClassCastException here.
			LinearLayoutManager layoutMgr = (LinearLayoutManager) recyclerView
					.getLayoutManager();
			if (layoutMgr == null) {
				return;
			}
			int firstVisibleItemPosition = layoutMgr
					.findFirstVisibleItemPosition();
			int lastVisibleItemPosition = layoutMgr
					.findLastVisibleItemPosition();

			int visibleItemCount = lastVisibleItemPosition
					- firstVisibleItemPosition;
			// A last position of 0 means at most one item is visible, so it is treated like a zero
			// span and skipped.
			if (lastVisibleItemPosition == 0) {
				visibleItemCount = 0;
			}
			if (visibleItemCount != 0) {
				notifyRangeChanged(firstVisibleItemPosition,
						lastVisibleItemPosition);
			}
		}
	};

	private void notifyRangeChanged(int first, int last) {
		// Ranges with last ≤ first are ignored, so a single visible item never produces calls.
		if (last - first > 0) {
			if (firstVisible == -1) {
				firstVisible = first;
				lastVisible = last;
				// The first pass shows first through last inclusive.
				for (int i = first; i < lastVisible + 1; i++) {
					if (callback != null)
						callback.onItemShown(i);
				}
			} else {
				if (first != firstVisible) {
					// about: first != firstVisible
					if (first > firstVisible) {
						// The top edge moved down, so the positions it passed are hidden. For
						// example, 3→5 hides 3 and 4, and 5→3 shows 3 and 4.
						for (int i = firstVisible; i < first; i++) {
							if (callback != null)
								callback.onItemHidden(i);
						}
					} else {
						for (int i = first; i < firstVisible; i++) {
							if (callback != null)
								callback.onItemShown(i);
						}
					}

					firstVisible = first;
				}

				if (last != lastVisible) {
					// about last != lastvisible
					if (last > lastVisible) {
						// The loop runs from the old value to the new one, shifted by one. So 7→9
						// shows 8 and 9, and 9→7 hides 8 and 9.
						for (int i = lastVisible; i < last; i++) {
							if (callback != null)
								callback.onItemShown(i + 1);
						}
					} else {
						for (int i = last; i < lastVisible; i++) {
							if (callback != null)
								callback.onItemHidden(i + 1);
						}
					}
					lastVisible = last;
				}
			}
		}
	}

	public AbsListView.OnScrollListener getAbsScrollListener() {
		return absScrollListener;
	}

	public RecyclerView.OnScrollListener getRecyclerScrollListener() {
		return recyclerScrollListener;
	}

	public void attachToListView(ListView listView) {
		listView.setOnScrollListener(absScrollListener);
	}

	public void attachToRecyclerView(RecyclerView recyclerView) {
		recyclerView.addOnScrollListener(recyclerScrollListener);
	}

	public void setOnScrollStatusListener(ItemVisibilityListener callback) {
		// May be null; every notification checks it first.
		this.callback = callback;
	}

	public interface ItemVisibilityListener {

		public void onItemShown(int position);

		public void onItemHidden(int position);

		public void onItemReset(int position);
	}
}
