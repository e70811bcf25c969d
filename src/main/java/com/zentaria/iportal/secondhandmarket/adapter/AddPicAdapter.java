/*
 * Feeds a RecyclerView grid of picked images, where each ImageInfo's mime type selects either a
 * camera tile or an image tile with a delete button and a cover badge. The constructor keeps the
 * caller's list reference, and removeImage edits that same list before redrawing every row. All
 * taps go to one ItemClickListener with the tapped view, the bind-time position and the item, so
 * the caller tells tile, image and delete taps apart by the view it receives. The type string
 * given at construction controls whether the cover badge can appear.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.secondhandmarket.PostAty;
import com.zentaria.iportal.utils.Bounds;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Bounds margins = new Bounds(0, 0, 14, 14);
    /**
     * Used only for the cover badge drawable loaded in onBindViewHolder.
     */
    RequestOptions coverOptions = new RequestOptions().transform(margins);
    /**
     * Center-crops before rounding the corners with radius 15, so the rounding applies to the
     * cropped result; used for both the camera tile and the picked image.
     */
    RequestOptions albumOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));
    private List<ImageInfo> images;
    private Context context;
    private String type;
    /**
     * Removes the first element equal to delImage under ImageInfo.equals, then redraws every row
     * because the positions after it shift; a null argument is swapped for a new ImageInfo before
     * remove is called.
     */
    public void removeImage(ImageInfo delImage) {
        if(null==delImage){
            delImage=new ImageInfo();
        }
        images.remove(delImage);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, so getItemViewType and onBindViewHolder are not
        // reached for a null list.
        return null==images?0:images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Camera maps to 0 and cover maps to 1; photo and any other mime type, including null,
        // both map to 2.
        if(PostAty.CAMERA_TYPE.equals(images.get(position).getMimeType())){
            return 0;
        }else if(PostAty.COVER_TYPE.equals(images.get(position).getMimeType())){
            return 1;
        }else if(PostAty.PHOTO_TYPE.equals(images.get(position).getMimeType())){
            return 2;
        }else {
            return 2;
        }
    }

    public AddPicAdapter(Context context, List<ImageInfo> _images,String type) {
        this.context = context;
        this.images = _images;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position and info are captured at bind time, so the listener reports the position this
        // row had when it was last bound.
        final ImageInfo info = images.get(position);
        if(holder instanceof CameraViewHolder){
            CameraViewHolder cameraHolder=(CameraViewHolder)holder;
            // The camera tile shows a fixed drawable and ignores the item's file path.
            Glide.with(context).load(R.drawable.secondhand_album_backgroud).apply(albumOptions).into(cameraHolder.headImage);
            cameraHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole tile view, which lets the listener tell a camera tap apart
                    // from the headImage and deleteButton taps below.
                    itemClickListener.onItemClick(cameraHolder.itemView, position,info);
                }
            });
        }else if(holder instanceof CoverViewHolder){
            final CoverViewHolder coverHolder=(CoverViewHolder)holder;
            // thumbnail(0.5f) first shows a half-size load of the same file while the full image
            // decodes.
            Glide.with(context).load(info.getFilePath()).thumbnail(0.5f).apply(albumOptions).into(coverHolder.headImage);
            Glide.with(context).load(MediaImageUtils.getResourceUri(R.drawable.secondhand_album_backgroud_fm)).apply(coverOptions).into(coverHolder.coverImage);
            // With "push", only position 1 shows the badge, so a list [camera, A, B] puts it on A
            // alone; "evaluate" hides it on every row; any other type leaves the visibility the
            // recycled view already had.
            if(type.equals("push")){
                if(position==1){
                    coverHolder.coverLayout.setVisibility(View.VISIBLE);
                }else {
                    coverHolder.coverLayout.setVisibility(View.INVISIBLE);
                }
            }else if(type.equals("evaluate")){
                coverHolder.coverLayout.setVisibility(View.INVISIBLE);
            }
            coverHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(coverHolder.deleteButton, position,info);
                }
            });
            coverHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(coverHolder.headImage, position,info);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0, 1 or 2, and each of those creates a holder, so this null
        // start value is not returned for them.
        RecyclerView.ViewHolder viewHolder = null;
        // View type 0 inflates the camera layout, and 1 and 2 inflate the cover layout.
        if (viewType == 0) {
            viewHolder = new CameraViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.camera_post_item, parent, false));
        } else if (1 == viewType || 2 == viewType) {
            viewHolder = new CoverViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.cover_post_item, parent, false));
        }

        return viewHolder;
    }
    /**
     * One callback serves every tap target in both holder kinds.
     */
    public interface ItemClickListener{
        void onItemClick(View itemView, int position, ImageInfo info);
    }
    public ItemClickListener itemClickListener;

    /**
     * Must be set before any tap, since the click handlers call it without a null check.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the camera tile's single image view, found in camera_post_item.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headImage;

        public CameraViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImage = itemView.findViewById(R.id.iv_head_img);
        }
    }
    /**
     * Looks up the image, delete button, cover image, cover frame and cover text once, when
     * cover_post_item is inflated.
     */
    public class CoverViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headImage;
        ImageView deleteButton;
        ImageView coverImage;
        android.widget.FrameLayout coverLayout;
        android.widget.TextView coverText;
        public CoverViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImage = itemView.findViewById(R.id.iv_head_img);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            coverImage = itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_cover);
            coverLayout = itemView.findViewById(R.id.fl_cover);
            coverText = itemView.findViewById(R.id.tv_fengmian);
        }
    }
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView headImage;
        ImageView deleteButton;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImage = itemView.findViewById(R.id.iv_head_img);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }
}
