/*
 * Shows a bookshelf grid of book covers, each with a delete icon, and pads the grid to at least
 * ten slots. getView binds each cover through the shared ImageLoader and records each delete icon
 * so that setallInvisible and setAllVisiable can toggle the icons together. Tapping an icon starts
 * DeleteBookAsync through deletebook. On a success code the book is removed from the shared list,
 * the grid is refreshed and the RemoveBookItemCallable is told; other server codes show a toast,
 * an exit dialog or a network-error dialog.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.utils.UtilMethod;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyBookShelfAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so removals made here change the caller's list as well.
     */
    private List<BookInfo> slist;
    private LayoutInflater layoutInflater;
    private Context mContext;
    private UrlUtil UrlUtil = new UrlUtil();
    private RemoveBookItemCallable bookItemCallable;
    private DisplayImageOptions options;
    /**
     * Each getView call appends the bound delete icon, so a recycled icon can appear here more
     * than once; the two visibility toggles walk the whole list.
     */
    private List<ImageView> allBookViews;

    public MyBookShelfAdapter(Context mContext, List<BookInfo> list, RemoveBookItemCallable itemCallable) {
        super();
        this.layoutInflater = LayoutInflater.from(mContext);
        this.bookItemCallable = itemCallable;
        this.mContext = mContext;
        this.slist = list;
        this.allBookViews = new ArrayList<ImageView>();

        // One default drawable covers loading, an empty URL and failure. RGB_565 uses two bytes
        // per pixel instead of four, and resetViewBeforeLoading clears a recycled cell before its
        // new cover arrives.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(mContext.getResources().getDrawable(R.drawable.life_default_bg))
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        // The grid always has at least 10 slots: with 3 books it has 10 cells, and positions 3 to
        // 9 are empty filler.
        return slist.size() >= 10 ? slist.size() : 10;
    }

    @Override
    public BookInfo getItem(int postion) {
        // Only valid below slist.size(); filler positions have no book.
        return slist.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View view, ViewGroup parent) {
        ImageView selfitem;
        ImageView delicon;
        // New cells are sized to 110 by 175 dip and tagged with a holder, so recycled cells skip
        // the view lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.aty_book_self_item, null);
            selfitem = (ImageView) view.findViewById(R.id.book_self_item_iv);
            selfitem.setScaleType(ImageView.ScaleType.FIT_XY);
            int width = UtilMethod.DipToPixels(mContext, 110);
            int height = UtilMethod.DipToPixels(mContext, 175);
            delicon = (ImageView) view.findViewById(R.id.book_self_item_del_iv);
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            delicon.setOnClickListener(new DelclickListener(postion));
            // Side padding is a fixed 11 px, while vertical padding is a tenth of the pixel
            // height, e.g. 35 px when the height converts to 350 px.
            view.setPadding(11, height / 10, 11, height / 10);
            ViewHolder holder = new ViewHolder(selfitem, delicon);
            view.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            selfitem = holder.selfitem;
            delicon = holder.delicon;
            // The listener captures the position, so a recycled cell needs a fresh one; otherwise
            // its icon would target the row it was first built for.
            delicon.setOnClickListener(new DelclickListener(postion));
        }
        // Positions past the list are filler slots: any pending load is cancelled and the cover cleared.
        if (postion < slist.size()) {
            ImageLoader.getInstance().displayImage(slist.get(postion).getBookCoverUrl(), selfitem, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(selfitem);
            selfitem.setImageDrawable(null);
        }

        allBookViews.add(delicon);

        return view;
    }

    class ViewHolder {

        public ImageView selfitem;
        public ImageView delicon;

        public ViewHolder(ImageView selfitem, ImageView delicon) {
            this.selfitem = selfitem;
            this.delicon = delicon;
        }
    }

    class DelclickListener implements View.OnClickListener {

        private int postion;

        public DelclickListener(int p) {
            this.postion = p;
        }

        public void onClick(View v) {
            // the grid shows at least 10 slots, some of them may be empty
            if (slist == null || slist.isEmpty() || postion >= slist.size()) {
                return;
            }

            BookInfo info = slist.get(postion);

            deletebook(info);

        }

    }

    public void setallInvisible() {

        for (ImageView view : allBookViews) {
            if (null != view) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setAllVisiable() {
        for (ImageView view : allBookViews) {
            if (null != view) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void deletebook(BookInfo info) {
        DeleteBookAsync myDel = new DeleteBookAsync(info);
        myDel.execute();
    }

    private void removeBookItemFromList(BookInfo bookInfo) {
        // If the book is not in the list, remove leaves the list unchanged, but the grid is still
        // refreshed and the callback still called.
        if (null == bookInfo || null == slist || slist.isEmpty()) {
            return;
        }

        slist.remove(bookInfo);
        notifyDataSetChanged();

        if (null != bookItemCallable) {
            bookItemCallable.onRemoveBookItem(bookInfo);
        }

    }

    /**
     * The request runs off the main thread, and onPostExecute then runs on the main thread, where
     * views can be touched and dialogs shown.
     */
    protected class DeleteBookAsync extends AsyncTask<Void, Integer, CommonResult> {
        private BookInfo bookInfo;

        public DeleteBookAsync(BookInfo bookInfo) {
            this.bookInfo = bookInfo;
        }

        @Override
        protected CommonResult doInBackground(Void... params) {
            JsonAccount account = new JsonAccount();
            CommonResult result = null;
            // A null book leaves the id empty, and the request is still sent.
            String bookId = "";

            if (null != bookInfo) {
                bookId = bookInfo.getBookId();
            }

            try {
                // The user id, book id and device value are each encrypted and URL-encoded before
                // they fill the format; any exception here or in the request leaves result null.
                String url = String.format(UrlUtil.DELETE_BOOK_FROM_SELF,
                        URLEncoder.encode(AES256Cipher.AES_Encode(AppSharedPreference.getSysUserID(mContext))),
                        URLEncoder.encode(AES256Cipher.AES_Encode(bookId)),
                        "1",
                        URLEncoder.encode(AppUtil.getIMEIByAes(mContext)));

                result = account.DeleteBook(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // A null result is shown as a network error. Code "1" is success, "5" opens a dialog
            // whose confirm calls App.closeAty, and any other code just toasts the server message.
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    removeBookItemFromList(bookInfo);
                    AppUtil.makeToast(mContext, result.getMsg());
                } else if (result.getIsOk().equals("5")) {
                    final ExitDialog dialog = new ExitDialog(
                            mContext, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

                        @Override
                        public void dialog_Confirm() {
                            App.getInstance().closeAty();
                        }

                        @Override
                        public void cancel_Confirm() {

                        }
                    });
                    dialog.show();
                } else {
                    AppUtil.makeToast(mContext,
                            result.getMsg());
                }
            } else {
                NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
                dialog.show();
            }
        }
    }

    /**
     * The owner implements this to learn which book was removed after a successful delete.
     */
    public interface RemoveBookItemCallable {
        void onRemoveBookItem(BookInfo bookInfo);
    }
}
