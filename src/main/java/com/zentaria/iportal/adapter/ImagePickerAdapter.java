/*
 * Shows a grid of picked photos plus add buttons, backed by a list of ImageInfo entries. An entry
 * with an empty file path is drawn as an add button whose icon depends on the device language and
 * on the entry's getBeizhu value. An entry with a path is drawn from local storage with a delete
 * control. Tapping an add button calls ImageActionListener.onAddImage, tapping a photo opens
 * BigPicViewPagerActivity on the whole list, and deleting removes the entry and reports the new
 * count through onImageAction. Each mutator calls notifyDataSetChanged itself.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.BigPicViewPagerActivity;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图适配器
 *
 */
public class ImagePickerAdapter extends android.widget.BaseAdapter {
    /**
     * Entries of the grid. An entry with an empty file path stands for an add button rather than a
     * photo.
     */
    private List<ImageInfo> images;
    private Activity activity;
    private ImageActionListener callback;
    /**
     * Side length applied to each thumbnail. 0 leaves the layout's own size.
     */
    private int imageSize;

    public ImagePickerAdapter(Activity activity, ImageActionListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.images = new ArrayList<>();
    }

    /**
     * A null image becomes an empty ImageInfo, which getView renders as an add button.
     */
    public void addImage(ImageInfo image) {
        if (image == null) {
            image = new ImageInfo();
        }
        images.add(image);
        notifyDataSetChanged();
    }

    /**
     * Null or empty input adds nothing, but the grid is still refreshed.
     */
    public void addImages(List<ImageInfo> images) {
        if (images != null && !images.isEmpty()) {
            this.images.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        images.clear();
        notifyDataSetChanged();
    }

    /**
     * Removal uses List.remove(Object), so it depends on ImageInfo's equals. A null argument is
     * replaced by a fresh empty ImageInfo before the lookup.
     */
    public void removeImage(ImageInfo image) {
        if (image == null) {
            image = new ImageInfo();
        }
        images.remove(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View.OnClickListener viewOnClickListener;

        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = View.inflate(activity, R.layout.qr_unit_webview_item_img, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.ivDel);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final ImageInfo image = images.get(position);
        // Applied on every bind when nonzero, since setImageSize triggers a redraw.
        if (imageSize != 0) {
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = params.height = imageSize;
            holder.imageView.setLayoutParams(params);
        }

        int iconPkgId = R.drawable.icon_addpic;
        if (position < images.size()) { // 是照片
            if (StringUtils2.isEmpty(image.getFilePath())) { // 添加图片
                // With no getBeizhu value, "en" and "vi" get their own add icons and other
                // languages get the default. If getBeizhu equals the life_shoe string resource, a
                // themed icon is chosen by the same language rule. Any other getBeizhu value gets
                // the default icon.
                String applicationLanguage = activity.getResources().getConfiguration().locale.getLanguage();

                if (StringUtils2.isEmpty(image.getBeizhu())) {
                    if ("en".equals(applicationLanguage)) {
                        iconPkgId = R.drawable.icon_addpic_en;
                    } else if ("vi".equals(applicationLanguage)) {
                        iconPkgId = R.drawable.icon_addpic_vi;
                    } else {
                        iconPkgId = R.drawable.icon_addpic;
                    }
                } else {
                    //服装申请 添加按钮
                    if (image.getBeizhu().equals(activity.getResources().getString(R.string.life_shoe))) {
                        if ("en".equals(applicationLanguage)) {
                            iconPkgId = R.drawable.icon_addpic_theme_en;
                        } else if ("vi".equals(applicationLanguage)) {
                            iconPkgId = R.drawable.icon_addpic_theme_vi;
                        } else {
                            iconPkgId = R.drawable.icon_addpic_theme;
                        }
                    } else {
                        iconPkgId = R.drawable.icon_addpic;
                    }
                }
                Glide.with(activity).load(iconPkgId).into(holder.imageView);

                // Add buttons get no delete control and call onAddImage when tapped.
                holder.deleteView.setVisibility(View.GONE);

                viewOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAddImage();
                    }
                };
                holder.imageView.setOnClickListener(viewOnClickListener);
            } else { // 图片 local
                holder.deleteView.setVisibility(View.VISIBLE);

                String url = "file://" + image.getFilePath();
                Glide.with(activity).load(url).into(holder.imageView);

                viewOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full-size viewer at this position with deletion enabled. The
                        // cast needs images to be an ArrayList, which holds for the constructor's
                        // list and must hold for any list passed to setImages.
                        Intent intent = new Intent(activity, BigPicViewPagerActivity.class);
                        intent.putExtra("isDelete", true);
                        intent.putExtra("point", position);
                        intent.putParcelableArrayListExtra("imageUrlList", (ArrayList<? extends Parcelable>) images);
                        activity.startActivity(intent);
                    }
                };
                holder.imageView.setOnClickListener(viewOnClickListener);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time and reports the new count
                        // to the callback. It then redraws so later rows rebind with their shifted
                        // positions.
                        images.remove(position);
                        callback.onImageAction(images.size());
                        notifyDataSetChanged();
                    }
                });
            }
        } else { // 添加按钮
            String applicationLanguage = activity.getResources().getConfiguration().locale.getLanguage();

            if (StringUtils2.isEmpty(image.getBeizhu())) {
                if ("en".equals(applicationLanguage)) {
                    iconPkgId = R.drawable.icon_addpic_en;
                } else if ("vi".equals(applicationLanguage)) {
                    iconPkgId = R.drawable.icon_addpic_vi;
                } else {
                    iconPkgId = R.drawable.icon_addpic;
                }
            } else {
                //服装申请 添加按钮
                if (image.getBeizhu().equals(activity.getResources().getString(R.string.life_shoe))) {
                    if ("en".equals(applicationLanguage)) {
                        iconPkgId = R.drawable.icon_addpic_theme_en;
                    } else if ("vi".equals(applicationLanguage)) {
                        iconPkgId = R.drawable.icon_addpic_theme_vi;
                    } else {
                        iconPkgId = R.drawable.icon_addpic_theme;
                    }
                } else {
                    iconPkgId = R.drawable.icon_addpic;
                }
            }
            Glide.with(activity).load(iconPkgId).into(holder.imageView);

            holder.deleteView.setVisibility(View.GONE);

            viewOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddImage();
                }
            };
            holder.imageView.setOnClickListener(viewOnClickListener);
        }

        return convertView;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes the caller makes show up after
     * notifyDataSetChanged.
     */
    public List<ImageInfo> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    /**
     * Null or empty input keeps the current list. Otherwise the given list is used as is, so later
     * add and remove calls also change the caller's list.
     */
    public void setImages(List<ImageInfo> images) {
        if (images != null && !images.isEmpty()) {
            this.images = images;
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so getView applies the new size to every thumbnail.
     */
    public void setImageSize(int size) {
        this.imageSize = size;
        notifyDataSetChanged();
    }

    /**
     * Caches the thumbnail and delete views of one cell so recycled cells skip findViewById.
     */
    class ImageHolder {
        ImageView imageView; // 缩略图
        ImageView deleteView; // 删除
    }

}
