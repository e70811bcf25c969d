/*
 * Binds a list of BookInfo records to rows of a fixed book layout. getView inflates a row once,
 * keeps its child views in a BookViewHolder tag for reuse, copies each non-null book field into
 * those views, and asks the Universal Image Loader singleton to fetch the cover with shared
 * display options. A shared FadeInImageListener fades each cover URI in only on its first
 * successful load. Tapping a row's container raises that book's look count in the shared list,
 * refreshes the adapter and opens the book details screen with the book id.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BookListAdapter extends android.widget.BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * The constructor replaces this with the caller's list and keeps a reference to it, so later
     * changes to that list appear after notifyDataSetChanged.
     */
    private List<BookInfo> books = new ArrayList<BookInfo>();
    private DisplayImageOptions displayOptions;
    /**
     * One listener instance serves every row. Its record of shown URIs is static, so every adapter
     * of this class shares it.
     */
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
    private int layoutRes;

    public BookListAdapter(Context context, int layoutRes, List<BookInfo> books) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.books = books;
        this.inflater =
                (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Empty or failed cover URIs fall back to the default background drawable. Resetting the
        // view before loading clears a recycled row's old cover. RGB_565 uses two bytes per pixel
        // and has no alpha.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }


    @Override
    public int getCount() {
        return this.books.size();
    }

    @Override
    public Object getItem(int position) {
        return this.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView coverIcon = null;
        TextView title = null;
        TextView summary = null;
        TextView author = null;
        LinearLayout container = null;
        TextView size = null;
        TextView price = null;
        TextView publishTime = null;
        TextView uptimes = null;
        TextView looktimes = null;
        ImageView goldCoin = null;
        // A null view means there is no row to recycle, so the row is inflated, each child is
        // looked up once and the views are kept in the tag. Otherwise the views held by the tag
        // are reused.
        if (null == view) {
            view = this.inflater.inflate(R.layout.book_category_info_item_details_to_book, null);
            coverIcon = (ImageView) view.findViewById(R.id.img_icon);
            title = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            author = (TextView) view.findViewById(R.id.tv_book_type_author);
            container = (LinearLayout) view.findViewById(R.id.lout_book_cate_adapter);
            summary = (TextView) view.findViewById(R.id.tv_book_category_summary);
            uptimes = (TextView) view.findViewById(R.id.tv_book_magazine_ci);
            looktimes = (TextView) view.findViewById(R.id.tv_book_magazine_looktimes);
            size = (TextView) view.findViewById(R.id.tv_big_or_small);
            price = (TextView) view.findViewById(R.id.tv_book_price);
            publishTime = (TextView) view.findViewById(R.id.tv_book_publish_time);
            goldCoin = (ImageView) view.findViewById(R.id.gold_coin);
            BookViewHolder viewHolder =
                    new BookViewHolder(coverIcon, title, summary, author, container, size, price,
                            publishTime, uptimes, looktimes, goldCoin);
            view.setTag(viewHolder);
        } else {
            BookViewHolder viewHolder = (BookViewHolder) view.getTag();
            coverIcon = viewHolder.coverIcon;
            title = viewHolder.title;
            summary = viewHolder.summary;
            author = viewHolder.author;
            container = viewHolder.container;
            size = viewHolder.size;
            price = viewHolder.price;
            publishTime = viewHolder.publishTime;
            uptimes = viewHolder.upTimes;
            looktimes = viewHolder.lookTimes;
            goldCoin = viewHolder.goldCoin;


        }
        // Each text field is written only when it is non-null. On a recycled row, a null field
        // leaves the text from the row that last used this view.
        if (this.books.get(position).getTitle() != null) {
            title.setText(this.books.get(position).getTitle());
        }
        // A new listener is set on every bind so the recycled container points at the current
        // position.
        container.setOnClickListener(new BookClickListener(position));
        if (this.books.get(position).getAuthor() != null) {
            author.setText(this.books.get(position).getAuthor());
        }
        if (this.books.get(position).getPublishTime() != null) {
            publishTime.setText(this.books.get(position).getPublishTime());
        }
        if (this.books.get(position).getUpTiems() != null) {
            uptimes.setText(this.books.get(position).getUpTiems());
        }
        if (this.books.get(position).getLookTimes() != null) {
            looktimes.setText(this.books.get(position).getLookTimes());
        }
        if (this.books.get(position).getSize() != null) {
            size.setText(this.books.get(position).getSize());
        }
        if (this.books.get(position).getPrice() != null) {
            // A price equal to the string "0" shows a fixed label and hides the coin icon. Any
            // other price is shown as given with the coin visible. Visibility is set in both
            // branches because rows are reused.
            if (this.books.get(position).getPrice().equals("0")) {
                price.setText("免费");
                goldCoin.setVisibility(View.GONE);
            } else {
                price.setText(this.books.get(position).getPrice());
                goldCoin.setVisibility(View.VISIBLE);
            }
        }
        if (this.books.get(position).getSummary() != null) {

            // Summaries longer than 31 characters are cut to their first 30 characters plus "...".
            // A 40-character summary shows 33 characters, while one of exactly 31 characters shows
            // whole.
            if (this.books.get(position).getSummary().length() > 31) {
                summary.setText(this.books.get(position).getSummary().substring(0, 30) + "...");
            } else {
                summary.setText(this.books.get(position).getSummary());
            }
        }
        // Loads the cover asynchronously into the row's ImageView, and the listener is called when
        // loading finishes.
        ImageLoader.getInstance().displayImage(this.books.get(position).getBookCoverUrl(),
                coverIcon, this.displayOptions, this.imageLoadingListener);
        return view;
    }

    /**
     * Runs an extra 500 ms fade only the first time a given URI finishes loading in this process.
     * Later loads of the same URI, such as when a row scrolls back into view, appear without it.
     * The list is synchronized and keeps every distinct URI added to it.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {
        final static List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean displayedAlready = displayedImageUris.contains(imageUri);
                if (!displayedAlready) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImageUris.add(imageUri);
                }
            }
        }
    }

    /**
     * Holds a row's child views in the view's tag so a recycled row skips the findViewById
     * lookups.
     */
    class BookViewHolder {
        ImageView coverIcon = null;
        TextView title = null;
        TextView summary = null;
        TextView author = null;
        LinearLayout container = null;
        TextView size = null;
        TextView price = null;
        TextView publishTime = null;
        TextView upTimes = null;
        TextView lookTimes = null;
        ImageView goldCoin = null;

        public BookViewHolder(ImageView coverIcon, TextView title, TextView summary,
                              TextView author, LinearLayout container, TextView size,
                              TextView price, TextView publishTime, TextView upTimes,
                              TextView lookTimes, ImageView goldCoin) {
            super();
            this.coverIcon = coverIcon;
            this.title = title;
            this.summary = summary;
            this.author = author;
            this.container = container;
            this.size = size;
            this.price = price;
            this.publishTime = publishTime;
            this.upTimes = upTimes;
            this.lookTimes = lookTimes;
            this.goldCoin = goldCoin;

        }

    }

    /**
     * Captures the row position at bind time and reads the book from the adapter's live list when
     * the row is clicked.
     */
    private class BookClickListener implements View.OnClickListener {
        private int position = 0;

        public BookClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            BookInfo book = BookListAdapter.this.books.get(position);
            if (null != book && position < BookListAdapter.this.books.size()) {
                // The look count is stored as text, and here it is trimmed, parsed and
                // incremented, so " 12 " becomes "13". A null value throws, and a non-numeric one
                // makes parseInt throw NumberFormatException. notifyDataSetChanged then redraws
                // the row with the new count.
                int looking =
                        Integer.parseInt(BookListAdapter.this.books.get(position).getLookTimes()
                                .trim()) + 1;
                BookListAdapter.this.books.get(position).setLookTimes(looking + "");

                BookListAdapter.this.notifyDataSetChanged();
                Intent intent = new Intent(BookListAdapter.this.context, AtyMyBooKDetails.class);
                // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
                // The book id is passed under the BOOKID key.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("BOOKID", book.getBookId());
                BookListAdapter.this.context.startActivity(intent);
            }
        }

    }

}
