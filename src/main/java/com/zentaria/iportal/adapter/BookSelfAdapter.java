/*
 * Shows a bookshelf grid of book covers, padded with blank cells so at least ten are shown, where
 * each cell carries a delete button that can be shown or hidden across the grid at once. Tapping a
 * real book's delete button starts a background request built from the encrypted user and book
 * ids. If the server answers "1", the book is removed from the shared list, the grid refreshes and
 * the listener is told. Other codes lead to a logout prompt, a toast or a network error dialog.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BookSelfAdapter extends android.widget.BaseAdapter {

    private UrlConstants urls = new UrlConstants();
    /**
     * The caller's list, kept by reference, so removeBook also changes it for the caller.
     * Positions at or past its size are blank filler cells.
     */
    private List<BookInfo> books;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Delete buttons handed out by getView, so showDeleteButtons and hideDeleteButtons can reach
     * them. getView appends on every call without checking for repeats.
     */
    private List<ImageView> imageViews;
    private DisplayImageOptions displayOptions;
    private BookRemoveListener listener;

    /**
     * Called only after the server confirms a deletion and the book has left the list, so the
     * receiver sees the updated state.
     */
    public static interface BookRemoveListener {

        public void onRemoveBookItem(BookInfo item);
    }

    public BookSelfAdapter(Context context, List<BookInfo> books, BookRemoveListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        this.books = books;
        this.imageViews = new ArrayList<ImageView>();
        // The same placeholder is used while loading, for an empty URI and on failure. RGB_565
        // stores two bytes per pixel instead of four, and covers fade in over 300 ms.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(context.getResources().getDrawable(R.drawable.life_default_bg))
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * 删除图书自操作内部调
     * 
     * @param book
     */
    private void removeBook(BookInfo book) {

        if (book == null || books == null || books.isEmpty()) {

            return;
        }

        // List.remove(Object) drops the first element equal to book. The refresh that follows
        // stops the grid from drawing it.
        books.remove(book);
        // 刷新数据
        notifyDataSetChanged();
        // 通知activity更新已借图书的View
        if (this.listener != null) {

            listener.onRemoveBookItem(book);
        }
    }

    /**
     * 删除图书
     * 
     * @param book
     */
    public void deleteBook(BookInfo book) {

        // Returns at once. The book is only removed later, in onPostExecute, and only if the
        // server reports success.
        new DeleteBookTask(book).execute();
    }

    @Override
    public BookInfo getItem(int location) {

        // Valid only for positions below books.size(); the padded blank cells from getCount have
        // no item.
        return books.get(location);
    }

    @Override
    public int getCount() {

        int sizeTmp = books.size();

        // Pads the grid to a minimum of ten cells: with 3 books this returns 10, leaving 7 blank
        // cells, and with 12 books it returns 12.
        return sizeTmp >= 10 ? books.size() : 10;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * 渲染book节点数据
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
	    
        ImageView imageView;
        ImageView deleteButton;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.aty_book_self_item, null);
            imageView = (ImageView)convertView.findViewById(R.id.book_self_item_iv);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Cells are 110 by 175 dp, converted to pixels for the current screen.
            int width = ResourceUtils.dpToPx(context, 110);
            int height = ResourceUtils.dpToPx(context, 175);
            
            deleteButton = (ImageView)convertView.findViewById(R.id.book_self_item_del_iv);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            // The listener captures the position current at inflation. The recycled branch below
            // replaces it, because a reused view may now stand at another position.
            deleteButton.setOnClickListener(new DeleteClickListener(position));
            // Vertical padding is a tenth of the cell height in pixels (350 px tall gives 35 px
            // top and bottom), while the horizontal 11 is raw pixels.
            convertView.setPadding(11, height / 10, 11, height / 10);
            convertView.setTag(new BookSelfViewHolder(imageView, deleteButton));
        } else {

            BookSelfViewHolder holder = (BookSelfViewHolder)convertView.getTag();
            imageView = holder.cover;
            deleteButton = holder.deleteButton;
            deleteButton.setOnClickListener(new DeleteClickListener(position));
        }

        // 填充图片
        if (position < books.size()) {

            // Only real books get a cover load. The display options show the default background
            // for empty URIs and failures.
            BookInfo book = books.get(position);
            ImageLoader.getInstance().displayImage(book.getBookCoverUrl(), imageView, displayOptions);
        } else {

            // Cancels any pending load on this recycled view, so a late cover cannot land in a
            // blank cell, then clears the image.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }

        // Records the button so later show or hide calls affect it.
        imageViews.add(deleteButton);

        return convertView;
    }

    /**
     * 展示删除按钮
     */
    public void showDeleteButtons() {

        for (ImageView view : imageViews) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏删除按钮
     * 
     */
    public void hideDeleteButtons() {

        for (ImageView view : imageViews) {
            if (view != null) {
                // INVISIBLE keeps the button's layout space, unlike GONE, so cells do not shift
                // when delete mode is toggled.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /* 图片加载缓存ViewHolder封装类 */
    class BookSelfViewHolder {

        public ImageView cover;
        public ImageView deleteButton;

        public BookSelfViewHolder(ImageView cover, ImageView deleteButton) {

            this.cover = cover;
            this.deleteButton = deleteButton;
        }
    }

    /**
     * 删除图书
     * 
     */
    class DeleteClickListener implements View.OnClickListener {

        /**
         * The position fixed when getView bound this listener. The book is looked up at click time
         * against the current list.
         */
        private int position;

        public DeleteClickListener(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // 空白占位格没有对应的图书
            if (books == null || books.isEmpty() || position >= books.size()) {

                return;
            }

            BookInfo book = books.get(position);
            deleteBook(book);
        }
    }

    /**
     * 删除图书异步任务
     * 
     */
    protected class DeleteBookTask extends AsyncTask<Void, Integer, CommonResult> {

        private BookInfo book;

        public DeleteBookTask(BookInfo book) {

            // The book to delete; onPostExecute removes this same instance on success.
            this.book = book;
        }

        @Override
        protected CommonResult doInBackground(Void... arg) {

            ResponseParser parser = new ResponseParser();
            CommonResult result = null;

            // 图书id
            String bookId = "";
            // A null book leaves bookId empty; the request is still made.
            if (book != null) {
                bookId = book.getBookId();
            }

            // 获取用户id
            String encryptUserId;
            String encryptBookId;
            try {

                // Any exception from encryption, URL encoding or the request leaves result null,
                // which onPostExecute reports with a network error dialog.
                encryptUserId = URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(context)));
                encryptBookId = URLEncoder.encode(AesUtils.encrypt(bookId));

                // The format specifiers of deleteBookUrl are filled in order with the encoded user
                // id, the encoded book id, the literal "1" and the encoded device id.
                String url = String.format(urls.deleteBookUrl, encryptUserId, encryptBookId,
                        "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));

                result = parser.parseDeleteBookResult(url);
            } catch (Exception e) {

                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {

            super.onPostExecute(result);

            if (result != null) {

                // Only "1" removes the book locally, so the list changes only after the server
                // accepts the deletion.
                if (result.getIsOk().equals("1")) {

                    removeBook(book);
                    CommonUtils.showToast(context, result.getMsg());
                } else if (result.getIsOk().equals("5")) {
                    // 登录失效
                    LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							// Confirming closes every activity through App. Cancelling does
							// nothing and leaves the user on this screen.
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
                    dialog.show();
                } else {

                    // Any other code just shows the server's message, and the book stays in the
                    // list.
                    CommonUtils.showToast(context, result.getMsg());
                }
            } else {
                
                new NetworkErrorDialog(context).show();
            }
        }
    }
}
