/*
 * Shows a list of book categories, each row holding the category name and a nested list of its
 * books, and opens a detail screen when a row's header is tapped. loadCategories checks the
 * network through the host AtyBase, shows the progress bar and starts a BookCategoryLoadTask,
 * which fills bookTypeList and creates or refreshes categoryAdapter. onAttach must have set
 * activity and onCreateView must have run initViews before loadCategories is called, since it uses
 * both. The fields the task touches are package-private so it can reach them.
 */
package com.zentaria.iportal.frg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.BookListAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyMyBookTypeDetail;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class FrgMyBookCategory extends FrgBase {
    private LoadMoreListView loadMoreListView;
    private View rootView;
    ListView categoryListView;
    private MyListView categoryBookListView;
    private AtyBase activity;

    private List<BookInfo> bookInfoList = new ArrayList<BookInfo>();
    /**
     * The list handed to BookTypeAdapter; the task clears and refills it in place so the adapter
     * sees new data without being rebuilt.
     */
    List<BookTypeInfo> bookTypeList = new ArrayList<BookTypeInfo>();
    /**
     * Stays null until the first successful load; BookCategoryLoadTask uses that to choose between
     * creating it and just notifying it.
     */
    BookTypeAdapter categoryAdapter;
    private LinearLayout searchLayout;

    private String keyword = "";
    ProgressBar loadingProgress;

    public void loadCategories() {
        this.searchLayout.setVisibility(View.GONE);
        this.bookTypeList.clear();
        boolean isNetworkAvailable = activity.getNetworkstate();
        if (!isNetworkAvailable) {
            // Offline, a dialog is shown and no task starts, so the progress bar is never made
            // visible.
            new NetworkErrorDialog((Context) getActivity()).show();
            return;
        }
        loadingProgress.setVisibility(View.VISIBLE);
        // The task is kept in currentTask from FrgBase and given one empty argument, which
        // requestInBackground does not read.
        this.currentTask = new BookCategoryLoadTask(this, (Context) getActivity());
        this.currentTask.execute("");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be an AtyBase; any other host makes onAttach
        // throw ClassCastException.
        this.activity = (AtyBase) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters and the fragment
        // manager adds the view itself.
        rootView = inflater.inflate(R.layout.frg_my_book_city, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void initViews() {
        loadMoreListView = (LoadMoreListView) rootView.findViewById(R.id.frg_listView);
        categoryListView = (ListView) rootView.findViewById(R.id.lv_category);
        categoryBookListView = (MyListView) rootView.findViewById(R.id.category_book_listView);
        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_book_serach);
        // Of the two lists in this layout, only categoryListView is left visible.
        loadMoreListView.setVisibility(View.GONE);
        categoryListView.setVisibility(View.VISIBLE);
        loadingProgress=(ProgressBar) rootView.findViewById(R.id.refresh_my_book_load_progressbar);
    }

    protected class BookTypeAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<BookTypeInfo> bookTypes;

        public BookTypeAdapter(Context cxt, List<BookTypeInfo> bookTypes) {
            this.context = cxt;
            this.bookTypes = bookTypes;
            this.inflater = LayoutInflater.from(FrgMyBookCategory.this.getActivity());
        }

        @Override
        public int getCount() {
            return bookTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return bookTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView tView = null;
            ListView listView = null;
            LinearLayout layoutView;
            // A new row is inflated once and its child views cached in a ViewHolder2 tag; recycled
            // rows read the cache instead of searching again.
            if (convertView == null) {
                view = this.inflater.inflate(R.layout.book_category_info_item, null);
                tView = (TextView) view.findViewById(R.id.tv_category_name);
                listView = (ListView) view.findViewById(R.id.category_book_listView);
                layoutView = (LinearLayout) view.findViewById(R.id.lout_book_type_detail);
                view.setTag(new ViewHolder2(tView, listView, layoutView));
            } else {
                ViewHolder2 holder = (ViewHolder2) view.getTag();
                tView = holder.titleView;
                listView = holder.listView;
                layoutView = holder.layoutView;
            }

            // The listener and nested adapter are set on every call, because a recycled row may
            // have shown another position before.
            layoutView.setOnClickListener(new TypeClickListener(position));
            tView.setText(bookTypes.get(position).getTypeName());
                // Each row gets a fresh BookListAdapter over its own category, e.g. position 2
                // lists bookTypes.get(2).getBook_category_list().
                listView.setAdapter(new BookListAdapter(this.context, R.layout.book_category_info_item_details_to_book,
                        bookTypes.get(position).getBook_category_list()));
            return view;
        }

        class ViewHolder2 {
            TextView titleView = null;
            ListView listView = null;
            LinearLayout layoutView = null;

            public ViewHolder2(TextView titleView, ListView listView,LinearLayout layoutView) {
                this.titleView = titleView;
                this.listView = listView;
                this.layoutView= layoutView;
            }
        }

        private class TypeClickListener implements
                View.OnClickListener {

            /**
             * Fixed when the row is bound; the item is looked up from bookTypes only when the
             * click happens.
             */
            private int position;

            public TypeClickListener(int pos) {
                this.position = pos;
            }

            @Override
            public void onClick(View v) {
                BookTypeInfo info = (BookTypeInfo) bookTypes.get(position);
                // A null entry opens nothing.
                if(info != null) {
                    Intent intent = new Intent(context,
                            AtyMyBookTypeDetail.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("typeId", info.getTypeId());
                    intent.putExtra("typeName", info.getTypeName());
                    context.startActivity(intent);
                }
            }

        }

    }

}
