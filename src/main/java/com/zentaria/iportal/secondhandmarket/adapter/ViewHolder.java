package com.zentaria.iportal.secondhandmarket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder for use in {@link RecyclerView.Adapter RecyclerView.Adapter} subclasses.
 * <p>
 *  对 {@link RecyclerView.ViewHolder RecyclerView.ViewHolder} 更进一步浓缩
 * </p>
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Caches views by id so each id is searched only once per holder.
     */
    private SparseArray<View> views;
    private View rootView;
    private Context context;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param view    指定的一个 {@link android.view.View View} 对象.
     */
    public ViewHolder(Context context, View view) {
        super(view);
        // Within this class the context is used only by setTextColorRes.
        this.context = context;
        this.rootView = view;
        this.views = new SparseArray<>();
    }

    /**
     * 构建一个 ViewHolder 对象的方法.
     *
     * @param context 上下文对象
     * @param view    指定的一个 {@link android.view.View View} 对象.
     * @return ViewHolder 对象.
     */
    public static ViewHolder create(Context context, View view) {
        return new ViewHolder(context, view);
    }

    /**
     * 构建一个 ViewHolder 对象的方法.
     *
     * @param context  上下文对象
     * @param parent   指定的一个 {@link android.view.ViewGroup ViewGroup} 对象.
     * @param layoutId 是用于 inflate 出 ViewHolder Item View 的布局资源 ID.
     * @return ViewHolder 对象.
     */
    public static ViewHolder createFromLayout(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the item itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, view);
    }

    /**
     * @return 根布局 View
     */
    public View getItemView() {
        return rootView;
    }

    /**
     * 为索引ID指定的 TextView 添加所有类型的链接
     *
     * @param id 索引ID
     * @return ViewHolder
     */
    public ViewHolder addLinks(int id) {
        TextView view = getView(id);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 设置索引ID指定View的透明度。 <br/>
     * 对 Android3.0 {@link android.view.View#setAlpha(float) View.setAlpha(float)}
     * 的兼容性支持。
     *
     * @param id    索引ID
     * @param alpha 起始/结束 透明度 0->透明; 1->不透明; .5->半透明
     * @return ViewHolder
     */
    @SuppressLint("NewApi")
    public ViewHolder setAlpha2(int id, float alpha) {
        // Below API 11 there is no setAlpha. A zero-length AlphaAnimation with fillAfter holds the
        // alpha instead; without fillAfter the view would return to opaque when the animation
        // ends.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(id).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            getView(id).startAnimation(alphaAnim);
        }
        return this;
    }

    /**
     * 设置索引ID指定View的背景颜色
     *
     * @param id    索引ID
     * @param color 指定的颜色代码
     * @return ViewHolder
     */
    public ViewHolder setBackgroundColor2(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置索引ID指定View的背景资源
     *
     * @param id    索引ID
     * @param resId 背景资源ID
     * @return ViewHolder
     */
    public ViewHolder setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    /**
     * 获取索引ID指定的 View，并缓存以便复用
     *
     * @param id 索引ID
     * @return 索引ID指定的 View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id not found under rootView is stored as null and searched again on the next call.
        // Callers' setters then throw NullPointerException.
        View view = views.get(id);
        if (null == view) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    /**
     * 设置Checkable interface View 的真实状态
     *
     * @param id      索引ID
     * @param checked 真实状态码
     * @return ViewHolder
     */
    public ViewHolder setChecked3(int id, boolean checked) {
        Checkable view = getView(id);
        view.setChecked(checked);
        return this;
    }

    /**
     * 按照默认显示模式，为 ImageView View设置一个 Bitmap
     *
     * @param id 索引ID
     * @param bm 目标 bitmap 对象
     * @return ViewHolder
     */
    public ViewHolder setImageBitmap4(int id, Bitmap bm) {
        ImageView view = getView(id);
        view.setImageBitmap(bm);
        return this;
    }

    /**
     * 为 ImageView View 设置一个 Drawable
     *
     * @param id  索引ID
     * @param dra 指定 Drawable 对象
     * @return ViewHolder
     */
    public ViewHolder setImageDrawable4(int id, Drawable dra) {
        ImageView view = getView(id);
        view.setImageDrawable(dra);
        return this;
    }

    /**
     * 设置一个资源ID索引的图片到 ImageView View上
     *
     * @param id    索引ID
     * @param resId 图片ID
     * @return ViewHolder
     */
    public ViewHolder setImageResource3(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    /**
     * @param id  索引ID
     * @param max
     * @return ViewHolder
     */
    public ViewHolder setMax2(int id, int max) {
        ProgressBar view = getView(id);
        view.setMax(max);
        return this;
    }

    /**
     * 为索引ID指定的 View 设置一个 OnClickListener。
     *
     * @param id       索引ID
     * @param listener
     * @return ViewHolder
     */
    public ViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置一个 LongClickListener 使长按时生效.
     *
     * @param id 索引ID
     * @return ViewHolder
     */
    public ViewHolder setOnLongClickListener2(int id,
                                              View.OnLongClickListener longClickListener) {
        View view = getView(id);
        view.setOnLongClickListener(longClickListener);
        return this;
    }

    /**
     * @param id              索引ID
     * @param onTouchListener
     * @return ViewHolder
     */
    public ViewHolder setOnTouchListener2(int id, View.OnTouchListener onTouchListener) {
        View view = getView(id);
        view.setOnTouchListener(onTouchListener);
        return this;
    }

    /**
     * @param id       索引ID
     * @param progress
     * @return ViewHolder
     */
    public ViewHolder setProgress3(int id, int progress) {
        ProgressBar view = getView(id);
        view.setProgress(progress);
        return this;
    }

    /**
     * @param id       索引ID
     * @param progress
     * @param max
     * @return ViewHolder
     */
    public ViewHolder setProgressWithMax(int id, int progress, int max) {
        ProgressBar view = getView(id);
        // Max is set before progress so progress is not clamped to the old max. With old max 100,
        // setting progress 150 first would give 100, even though the new max is 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * @param id     索引ID
     * @param rating
     * @return ViewHolder
     */
    public ViewHolder setRating3(int id, float rating) {
        RatingBar view = getView(id);
        view.setRating(rating);
        return this;
    }

    /**
     * @param id     索引ID
     * @param rating
     * @param max
     * @return ViewHolder
     */
    public ViewHolder setRatingWithMax(int id, float rating, int max) {
        RatingBar view = getView(id);
        // Max is set first so the rating is applied against the new scale, as in
        // setProgressWithMax.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * @param id  索引ID
     * @param key
     * @param tag
     * @return ViewHolder
     */
    public ViewHolder setTagWithKey(int id, int key, Object tag) {
        View view = getView(id);
        view.setTag(key, tag);
        return this;
    }

    /**
     * @param id  索引ID
     * @param tag
     * @return ViewHolder
     */
    public ViewHolder setTag2(int id, Object tag) {
        View view = getView(id);
        view.setTag(tag);
        return this;
    }

    /**
     * @param id   索引ID
     * @param text
     * @return ViewHolder
     */
    public ViewHolder setText4(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    /**
     * @param id    索引ID
     * @param color 颜色代码
     * @return ViewHolder
     */
    public ViewHolder setTextColor3(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /**
     * 设置 TextView 颜色资源
     *
     * @param viewId       索引ID
     * @param textColorRes 颜色资源ID
     * @return ViewHolder
     */
    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * @param typeface
     * @param id       索引ID
     * @return ViewHolder
     */
    public ViewHolder setTypeface(Typeface typeface, int... id) {
        // Passing no ids does nothing.
        for (int viewId : id) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The subpixel flag is OR'd in, so the view's other paint flags are kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 设置索引ID指定View的可见度
     *
     * @param id      索引ID
     * @param visible true: VISIBLE; false: GONE.
     * @return ViewHolder
     */
    public ViewHolder setVisible(int id, boolean visible) {
        View view = getView(id);
        // false gives GONE, not INVISIBLE, so the view's space collapses.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
