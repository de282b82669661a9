/*
 * Shows a list of images from local file paths or web URLs. Unless the adapter is read-only, it
 * appends one extra tile that asks the caller to add an image. Both the row count and the view
 * type depend on readOnly: in editable mode the tile sits at index imagePaths.size(), and
 * onCreateViewHolder gives it an ImageAddViewHolder. Binding loads each image with Glide and wires
 * the tile, the image and its delete button to ImageActionListener, which receives bind-time
 * positions into imagePaths. Callers replace the data through setImagePaths, which also refreshes
 * the list.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配器
 */
public class ImageSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // viewType
    public static int viewTypeImage = 0;
    /**
     * getItemViewType returns this for the trailing add tile, and onCreateViewHolder turns any
     * type other than viewTypeImage into an add holder.
     */
    public static int viewTypeAdd = 1;

    private Context context; // 上下文
    private LayoutInflater inflater;
    // 页面是否只读，true-只读状态，不能做任何操作
    private boolean readOnly = false;
    // true-显示删除按钮
    private boolean showDelete = true;

    private List<String> imagePaths; // 保存图片路径数据，该路径可以是手机上的本地路径，也可以是网络的http路径
    /**
     * Receives add, image and delete clicks. It may stay null, and then each click is ignored.
     */
    private ImageActionListener listener;

    public ImageSelectorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        imagePaths = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Read-only mode shows only the images, while editable mode adds one row for the add tile,
        // so three paths give 3 or 4 rows.
        if (readOnly) {
            return imagePaths == null ? 0 : imagePaths.size();
        } else {
            return imagePaths == null ? 0 : imagePaths.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (readOnly) {
            return viewTypeImage;
        } else {
            // In editable mode the last row index equals size(): with 3 paths, positions 0 to 2
            // are images and 3 is the add tile.
            if (position == imagePaths.size()) {
                return viewTypeAdd;
            } else {
                return viewTypeImage;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class was fixed by the view type when the holder was created, so it decides
        // which branch binds the row.
        if (holder instanceof ImageAddViewHolder) {
            ImageAddViewHolder _holder = (ImageAddViewHolder) holder;

            // The add tile reuses the image layout, so this bordered background is the only thing
            // that sets its look apart.
            _holder.imageView.setBackgroundResource(R.drawable.add_img_border);
            _holder.imageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder _holder = (ImageViewHolder) holder;

            // A path that contains an http or https scheme anywhere is loaded as a URL, and any
            // other path is treated as a file on the device. Either way, a failed load shows
            // img_default.
            if (imagePaths.get(position).contains("http://") || imagePaths.get(position).contains("https://")) {
                Glide.with(context)
                        .load(imagePaths.get(position))
                        .error(R.drawable.img_default)
                        .into(_holder.imageView);
            } else {
                Glide.with(context)
                        .load(new File(imagePaths.get(position)))
                        .error(R.drawable.img_default)
                        .into(_holder.imageView);
            }

            // Visibility is set on every bind because holders are reused across positions.
            if (showDelete) {
                _holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                _holder.deleteView.setVisibility(View.GONE);
            }
            // position is captured when the row is bound, so listeners get the index into
            // imagePaths as it was at that time.
            _holder.imageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
            _holder.deleteView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate item_image and only the holder class differs; the add holder
        // hides the delete button.
        if (viewType == viewTypeImage) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
        } else {
            return new ImageAddViewHolder(inflater.inflate(R.layout.item_image, parent, false));
        }
    }

    /**
     * 设置是否只读
     *
     * @param b true-只读状态，不能操作；false-可以操作
     */
    public void setReadOnly(boolean b) {
        // Changing this alters getItemCount and getItemViewType but sends no change notice, so the
        // rows reflect it only after the next refresh, such as the one setImagePaths triggers.
        readOnly = b;
    }

    /**
     * 设置图片操作监听
     */
    public void setOnImageActionListener(ImageActionListener l) {
        listener = l;
    }

    /**
     * 设置图片的路径信息
     *
     * @param paths 图片的路径信息，可以来自本地文件路径，也可以是网络文件的http路径
     */
    public void setImagePaths(List<String> paths) {
        // A null or empty list returns early and leaves the current images showing.
        if (paths == null || paths.size() == 0) return;
        // 传入的是当前列表时不能清空，否则会丢失数据
        if (imagePaths != paths) {
            // The previously held list is emptied before the new one is swapped in. A caller that
            // got that list from getImagePaths sees it emptied as well.
            imagePaths.clear();
        }
        imagePaths = paths;
        notifyDataSetChanged();
    }

    /**
     * 获取设置在该适配器上的图片路径信息
     */
    public List<String> getImagePaths() {
        // Returns the held list itself, so edits made through it change the adapter's data; they
        // appear once the list is refreshed.
        return imagePaths;
    }

    /**
     * Holder for image rows. The delete button's visibility is set on each bind from showDelete.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_image_item_);
        }
    }

    public static class ImageAddViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public ImageAddViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_image_item_);
            // Hidden once when the holder is created. RecyclerView reuses holders only within the
            // same view type, so the add tile never shows a delete button.
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * 利用接口操作添加、图片事件
     */
    public interface ImageActionListener {
        // 添加点击
        void onAddClick();

        // 图片的点击
        void onImageClick(int position);

        // 删除的点击
        void onDeleteClick(int position);
    }
}
