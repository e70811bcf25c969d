/*
 * Shows course categories as an expandable list with pinned section headers, each section holding
 * the books of one category. onCreateView inflates the layout, initViews sets up the list and the
 * reader instance, and initData starts loadCourses, which builds the request URL and runs
 * LoadCoursesTask under a 5-second timeout. A successful result replaces typeList, the shared
 * state that the adapter and every click listener read by position when they run. Tapping a course
 * opens its detail screen; releasing a touch on a section header opens that section's screen.
 * onAttach must run before loading, because loadCourses asks the host activity for the network
 * state.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyReadPDFOnline;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.dao.DbHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.XPListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

/**
 * 课程
 */
@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public class FrgMicroClassCourses extends FrgBase {
    // Set from getActivity in initViews; the adapter, dialogs and intents all use it.
    private Context context;
    private View rootView;
    private AtyMicroClass parentActivity;
    private XPListView lv;
    private CourseListAdapter adapter;
    // Category list from the most recent successful response. It stays null until then, and the
    // adapter is only created after it is set, so adapter methods never see it null.
    private List<BookTypeInfo> typeList;
    // Reader instance: the existing application instance if one exists, otherwise a new one.
    private FBReaderApp reader;
    // Appended to the book title to form a local file name.
    private String fileExtension= ".pdf";
    // Holds the format strings for the category request and the per-page book URLs.
    UrlConstants apiCall = new UrlConstants();

    // Status values compared with getIsOk: "1" success, "2" failure, "5" forces the logout dialog.
    private static final String status_isok = "1";
    private static final String status_isfail = "2";
    private static final String status_token = "5";

    protected static final int STATE_IDLE = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_LOADED = 2;
    protected static final int STATE_ERROR = 3;
    protected static final int ITEM_HEIGHT_DP = 140;

    // Local books live at DOWNLOAD_DIR + title + fileExtension; no separator is added between the
    // parts.
    public static final String DOWNLOAD_DIR = AppContants.PathConstants.BOOK_DIR;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AtyMicroClass, otherwise this cast throws; loadCourses depends on it
        // for the network check.
        parentActivity = (AtyMicroClass) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_courses, container, false);
        // initViews must run before initData, because loadCourses and the adapter need context and
        // lv.
        initViews();
        initData();
        return rootView;
    }

    private void initViews() {
        context = getActivity();
        lv = (XPListView) rootView.findViewById(R.id.lv_micro_class_courses);
        // Pull-to-refresh, load-more and the footer are all disabled, so the list is filled only
        // by the initial load.
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false);
        lv.hideFooter();
        reader = (FBReaderApp) ZLApplication.Instance();
        // ZLApplication.Instance() yields an existing reader if one was created; otherwise a new
        // FBReaderApp backed by a BookCollectionShadow is made.
        if (reader == null) {
            reader =  new FBReaderApp(context, new BookCollectionShadow());
        }
    }

    private void initData() {
        loadCourses();
    }

    private void loadCourses() {
        // When offline, a network error dialog is shown and no request is sent.
        if (parentActivity.getNetworkstate()) {
            String url = null;
            try {
                // The first placeholder gets the AES-encrypted user token and the second the
                // encoded device id, each URL-encoded with the platform default charset.
                url = String.format(apiCall.bookCategoriesUrl,
                        URLEncoder.encode(AesUtils.encrypt(App.getInstance()
                                .getUserToken())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
                new LoadCoursesTask().execute(url);
                Log.d("MAX", "URL=" + url);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showShortTextToast(context, "加载失败");
            }
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }
    }

    /**
     * 加载课程 数据
     */
    private class LoadCoursesTask extends AsyncTask<String, Integer, BookCategoryResult> {

        /**
         * Created in onPreExecute and cancelled in onPostExecute or onCancelled, so it lives only
         * while the request is in flight.
         */
        private TimeoutTimer timer = null;

        @Override
        protected BookCategoryResult doInBackground(String... params) {
            // A null URL returns a null result; onPostExecute then only stops the timer.
            if (params[0] == null)
                return null;

            ResponseParser rp = new ResponseParser();
            // Parsing happens on the background thread; the resulting object is handed to
            // onPostExecute on the UI thread.
            BookCategoryResult result = rp.parseBookCategories(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(BookCategoryResult result) {
            // Stops the countdown so it cannot cancel a task that has already finished.
            timer.cancel();
            if (null != result) {
                // Only status "1" changes the list. The new category list replaces typeList, and
                // refreshAdapter shows it.
                if (status_isok.equals(result.getIsOk())) {
                    if (null == typeList) {
                        typeList = new ArrayList<BookTypeInfo>();
                    }
                    typeList = result.getBook_type_info_list();
                    refreshAdapter();
                } else if (status_isfail.equals(result.getIsOk())) {
                    // failure status: nothing is shown
                } else if (status_token.equals(result.getIsOk())) {
                    // Status "5" shows the server message in a logout dialog. Confirming finishes
                    // every activity; cancelling only dismisses the dialog.
                    LogoutDialog dialog = new LogoutDialog(
                            getActivity(),
                            result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                    dialog.show();

                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // This is the timeout path. After cancellation onPostExecute is not called, so the
            // list is left unchanged and no message is shown.
            timer.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A 5000 ms budget with 1000 ms ticks. The ticks do nothing, and only onFinish
            // matters.
            timer = new TimeoutTimer(5000, 1000);
            timer.start();
        }

        private class TimeoutTimer extends CountDownTimer {

            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(true) interrupts the background thread, discards its result and routes
                // completion to onCancelled.
                LoadCoursesTask.this.cancel(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }
    }

    private void refreshAdapter() {
        // The first successful load creates the adapter and binds it to lv. Later loads only
        // notify it, because the adapter reads the typeList field directly and so sees the
        // replaced list.
        if (null == adapter) {
            adapter = new CourseListAdapter(lv);
            lv.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    // Groups are the entries of typeList, and the children of each group are the BookInfo items in
    // its category list. The ExpandableAdapterListener side supplies the pinned header view.
    public class CourseListAdapter extends XPListView.BaseExpandableAdapter implements
            XPListView.ExpandableAdapterListener {

        /**
         * Holds the section layout of the most recently bound group; getPinnedHeader returns it.
         */
        private View sectionHeaderView;
        /**
         * Covers use the default banner image for empty or failed URIs, are cached on disk and are
         * decoded as RGB_565.
         */
        private DisplayImageOptions picOpts;
        private ImageLoadingListener fadeInImgLoadListener = new FadeInImageListener();

        public CourseListAdapter(XPListView lv) {
            // XPListView.BaseExpandableAdapter is an inner class, so an enclosing XPListView
            // instance is required to construct it.
            lv.super();
            this.picOpts = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public View getGroupView(int groupPosition, View convertView,
                                 ViewGroup parent) {
            SectionViewHolder holder;
            View v = convertView;
            if (v == null) {
                holder = new SectionViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.frg_micro_class_courses_section, null);
                holder.sectionLayout = (LinearLayout) v.findViewById(R.id.ll_fmc_section);
                holder.sectionNameView = (TextView) v.findViewById(R.id.tv_fmc_section_name);
                holder.sectionArrowView = (ImageView) v.findViewById(R.id.img_fmc_section_arrow);
                v.setTag(holder);
            } else {
                holder = (SectionViewHolder) v.getTag();
            }
            // The touch listener is replaced on every bind, so a recycled header view always opens
            // the section it currently shows.
            BookTypeInfo theSection = typeList.get(groupPosition);
            holder.sectionNameView.setText(theSection.getTypeName());
            sectionHeaderView = holder.sectionLayout;
            sectionHeaderView.setOnTouchListener(new SectionClickListener(groupPosition));
            return v;
        }

        @Override
        public View getPinnedHeader() {
            return sectionHeaderView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count is the size of the category's book list. A null list would throw
            // here.
            return typeList.get(groupPosition).getBook_category_list().size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 View convertView, ViewGroup parent) {
            CourseViewHolder holder;
            View v = convertView;
            if (v == null) {
                holder = new CourseViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.frg_micro_class_courses_course, null);
                holder.courseContainer = (LinearLayout) v.findViewById(R.id.ll_fmc_course);
                holder.coverView = (ImageView) v.findViewById(R.id.img_fmc_course_cover);
                holder.titleView = (TextView) v.findViewById(R.id.tv_fmc_course_name);
                holder.authorView = (TextView) v.findViewById(R.id.tv_fmc_course_author);
                holder.sizeView = (TextView) v.findViewById(R.id.tv_fmc_course_size);
                holder.publishTimeView = (TextView) v.findViewById(R.id.tv_fmc_course_publish_time);
                v.setTag(holder);
            } else {
                holder = (CourseViewHolder) v.getTag();
            }
            // The cover loads asynchronously; fadeInImgLoadListener animates it only the first
            // time each URI appears.
            ImageLoader.getInstance().displayImage(
                    typeList.get(groupPosition).getBook_category_list()
                            .get(childPosition).getBookCoverUrl(),
                    holder.coverView, picOpts, fadeInImgLoadListener);
            holder.titleView.setText(typeList.get(groupPosition)
                    .getBook_category_list().get(childPosition).getTitle());
            holder.authorView.setText(typeList.get(groupPosition)
                    .getBook_category_list().get(childPosition).getAuthor());
            holder.publishTimeView.setText(typeList.get(groupPosition)
                    .getBook_category_list().get(childPosition).getPublishTime());
            // A new listener is made on each bind so it captures the current group and child
            // positions.
            CourseClickListener listener = new CourseClickListener(
                    groupPosition, childPosition);
            holder.courseContainer.setOnClickListener(listener);
            return v;
        }


        class SectionViewHolder {
            public LinearLayout sectionLayout;
            public TextView sectionNameView;
            public ImageView sectionArrowView;
        }

        class CourseViewHolder {
            public LinearLayout courseContainer;
            public ImageView coverView;
            public TextView titleView;
            public TextView authorView;
            public TextView sizeView;
            public TextView publishTimeView;
        }

        class CourseClickListener implements View.OnClickListener {

            private int sectionPosition;
            private int coursePosition;

            public CourseClickListener(int sectionPosition, int coursePosition) {
                this.sectionPosition = sectionPosition;
                this.coursePosition = coursePosition;
            }

            @Override
            public void onClick(View v) {
                // Positions are resolved at click time, so the lookup reads the current typeList.
                String courseId = typeList.get(sectionPosition).getBook_category_list().get(coursePosition).getBookId();
                Intent intent = new Intent(context, AtyMicroClassCourseDetail.class);
                intent.putExtra("course_id", courseId);
                startActivity(intent);
            }
        }

        class SectionClickListener implements View.OnTouchListener {
            private int sectionPosition;

            public SectionClickListener(int sectionPosition) {
                this.sectionPosition = sectionPosition;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // When the list is scrolled to its very top, the stored position is
                    // overwritten with 0, and the listener keeps that value for later touches.
                    int position = lv.getFirstVisiblePosition();
                    if (position == 0) {
                        sectionPosition = 0;
                    }

                    BookTypeInfo seriesItem = typeList.get(sectionPosition);
                    // A null category consumes the touch without launching anything.
                    if (null == seriesItem) {
                        return true;
                    }
                    Intent theCourseSecIntent = new Intent(context,
                            AtyMicroClassCourseSection.class);
                    theCourseSecIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    theCourseSecIntent.putExtra("SERIE_ID",
                            seriesItem.getTypeId());
                    theCourseSecIntent.putExtra("SERIE_NAME",
                            seriesItem.getTypeName());
                    context.startActivity(theCourseSecIntent);
                }
                // Returns true for every action, so this listener consumes all touches on the
                // header, not only ACTION_UP.
                return true;
            }
        }

        @Override
        public int getGroupCount() {
            return typeList.size();
        }

        @Override
        public BookInfo getChild(int groupPosition, int childPosition) {
            return typeList.get(groupPosition).getBook_category_list().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The id is only the position inside the group, so ids repeat across groups.
            return childPosition;
        }
    }

    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so all instances share it. It records URIs already faded in;
         * later loads of the same URI skip the 500 ms animation. Nothing here removes entries.
         */
        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    private void openBook(BookInfo theBook) {
        // Opens the local PDF only if the database marks the book as saved and the file also
        // exists; otherwise it falls back to online reading.
        if (new DbHelper(context).isBookSaved((theBook.getBookId())) && new File(DOWNLOAD_DIR + theBook.getTitle() + fileExtension).exists()) {	//查询本地数据库书是否保存并且SD卡中有这本书
            openLocalBook(theBook);
        } else {
            openOnlineBook(theBook);
        }
    }

    private void openLocalBook(BookInfo theBook) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("CHALLENGE", true);
        intent.setAction(Intent.ACTION_VIEW);
        // The viewer receives a file URI built from the same DOWNLOAD_DIR + title + extension path
        // that openBook checked.
        intent.setData(Uri.fromFile(new File(DOWNLOAD_DIR
                + theBook.getTitle() + fileExtension)));
        startActivity(intent);
    }

    private void openOnlineBook(BookInfo theBook) {
        List<String> bookPagesUrl = new ArrayList<String>();
        // Page count as a string. Null means the book cannot be read online: a toast is shown and
        // nothing opens.
        String pages = theBook.getBookPage();
        if (null == pages) {
            ToastUtils2.showShortTextToast(context, "不支持在线阅读");
            return;
        } else {
            // Builds one URL per page, starting at 1. For example, pages "3" yields URLs for pages
            // 1, 2 and 3. A non-numeric value throws NumberFormatException.
            for (int i = 1; i <= Integer.valueOf(pages); i++) {
                String url = String.format(apiCall.bookPageUrl, theBook.getBookName(), i + "");
                bookPagesUrl.add(url);
            }
        }
        Intent intent = new Intent(context, AtyReadPDFOnline.class);
        // The cast holds because the list was created as an ArrayList.
        intent.putStringArrayListExtra("URLS",
                (ArrayList<String>) bookPagesUrl);
        startActivity(intent);
    }
}
