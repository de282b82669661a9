/*
 * Lists visitor pass codes in a RecyclerView. Each row shows the visitors, the address and the
 * valid time range, and shows the code according to its pwdType: as password text, as a QR bitmap,
 * or as a face image loaded with Glide. A status check dims the row and hides its share icon.
 * Tapping a row opens VisitorDetailActivity with the code's details. Tapping the share icon stores
 * that row in selectedPosition and opens one reused bottom sheet, which can send the code by SMS
 * or share a screenshot of the row's code area. QR bitmaps are cached by code id in an LRU cache.
 */
package com.calnovia.ehome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.VisitorDetailActivity;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.entity.VisitorCodeBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import share.sdk.core.ShareUtils;

import java.util.List;

public class VisitorCodeAdapter extends BaseRcAdapter {

    private List<VisitorCodeBo> codes;
    private BottomSheetDialog shareDialog;
    private View shareSheetView;
    /**
     * Index into codes that showShareSheet reads. It is set to 0 whenever row 0 is bound, and to a
     * row's position when that row's share icon is tapped.
     */
    private int selectedPosition;
    /**
     * Root view of the holder that last bound row 0. showShareSheet falls back to it when it gets
     * no anchor.
     */
    private View anchorView;
    /**
     * Keyed by the code id, so rebinding a row reuses its QR bitmap instead of generating it
     * again.
     */
    private LruCache<String, Bitmap> bitmapCache;

    public VisitorCodeAdapter(Context context, List<VisitorCodeBo> codes) {
        super(context);
        this.codes = codes;
        // The limit is maxMemory()/8 cast to int, e.g. 33,554,432 for a 256 MiB heap.
        bitmapCache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Binding row 0 resets the selection, so scrolling back to the top after a share tap moves
        // selectedPosition back to the first code.
        if (position == 0) {
            this.selectedPosition = 0;
            anchorView = holder.itemView;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(codes.get(position));

        viewHolder.ivShare.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // Must be set before showShareSheet, which reads codes.get(selectedPosition).
                selectedPosition = position;
                showShareSheet(viewHolder.itemView);
            }
        });

        viewHolder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The extras are read from codes at tap time using the bound position. The time
                // extra is formed as "start 至 end".
                Intent intent = new Intent(context, VisitorDetailActivity.class);
                intent.putExtra("name", codes.get(position).getName());
                intent.putExtra("mobile", codes.get(position).getMobile());
                intent.putExtra("address", codes.get(position).getAddress());
                intent.putExtra("time", codes.get(position).getStartTime() + " 至 " + codes.get(position).getEndTime());
                VisitorCodeAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_browser_visitor_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_fore)
        ImageView ivFore;
        @Bind(R.id.iv_code)
        ImageView ivCode;
        @Bind(R.id.iv_face)
        ImageView ivFace;
        @Bind(R.id.tv_code)
        TextView tvCode;
        @Bind(R.id.tv_type_des)
        TextView tvTypeDes;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.layout_code)
        LinearLayout layoutCode;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(VisitorCodeBo bo) {
            // A count above 1 marks a group, e.g. name "Wang" with num "3" shows "Wang等（3人）".
            if (bo.getNumAsInt() > 1) {
                tvName.setText(bo.getName() + "等（"+ bo.getNum() +"人）");
            } else {
                tvName.setText(bo.getName());
            }
            tvAddress.setText(bo.getAddress());
            tvTime.setText("有效时间：" + bo.getStartTime() + " 至 " + bo.getEndTime());
            // An empty pwdType skips both the code display and the status styling, so the row
            // keeps whatever the recycled holder showed before. Only the types "2", "3", "4" and
            // "5" are handled.
            if (!StringUtils.isEmpty(bo.getPwdType())) {
                // Type "2" shows the password as text and hides both images.
                if (bo.getPwdType().equals("2")) {
                    tvCode.setText(bo.getPwd());
                    tvCode.setVisibility(View.VISIBLE);
                    ivCode.setVisibility(View.GONE);
                    ivFace.setVisibility(View.GONE);
                    tvTypeDes.setText("密码开门");
                } else if (bo.getPwdType().equals("4")) {
                    tvCode.setVisibility(View.GONE);
                    ivFace.setVisibility(View.GONE);
                    ivCode.setVisibility(View.VISIBLE);
                    tvTypeDes.setText("扫码器识别，扫码开门");
                    Bitmap bitmap = bitmapCache.get(bo.getId());
                    // A cached bitmap that has been recycled counts as a miss. If createQrCode
                    // returns null, nothing is cached and a placeholder is shown, so the next bind
                    // tries again.
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = DensityUtils2.createQrCode(bo.getPwd(), ivCode.getResources().getDimensionPixelOffset(R.dimen.mine_ic_width));
                        if (bitmap != null) {
                            bitmapCache.put(bo.getId(), bitmap);
                        }
                    }
                    if (bitmap != null) {
                        ivCode.setImageBitmap(bitmap);
                    } else {
                        ivCode.setImageResource(R.drawable.ic_code_picture);
                    }
                } else if (bo.getPwdType().equals("5")) {
                    tvCode.setVisibility(View.GONE);
                    ivCode.setVisibility(View.GONE);
                    ivFace.setVisibility(View.VISIBLE);
                    tvTypeDes.setText("人脸开门");
                    // Type "5" treats pwd as an image source and loads it into ivFace.
                    Glide.with(context).load(bo.getPwd()).into(ivFace);
                } else if (bo.getPwdType().equals("3")) {
                    ivFace.setVisibility(View.GONE);
                    tvCode.setVisibility(View.GONE);
                    ivCode.setVisibility(View.VISIBLE);
                    tvTypeDes.setText("长按识别，手机开门");
                    Bitmap bitmap = bitmapCache.get(bo.getId());
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = DensityUtils2.createQrCode(bo.getPwd(), ivCode.getResources().getDimensionPixelOffset(R.dimen.mine_ic_width));
                        if (bitmap != null) {
                            bitmapCache.put(bo.getId(), bitmap);
                        }
                    }
                    if (bitmap != null) {
                        ivCode.setImageBitmap(bitmap);
                    } else {
                        ivCode.setImageResource(R.drawable.ic_code_picture);
                    }
                }
                // A status of zero keeps the coloured background, shows the share icon and makes
                // the overlay fully transparent. Any other status uses the gray background, hides
                // the share icon while keeping its space, and dims the row with a white overlay at
                // alpha 0xbb (187 of 255).
                if (bo.isStatusZero()) {
                    layoutCode.setBackgroundResource(R.drawable.ic_visitor_background);
                    ivShare.setVisibility(View.VISIBLE);
                    ivFore.setBackgroundColor(0x00ffffff);
                } else {
                    layoutCode.setBackgroundResource(R.drawable.ic_visitor_gray_background);
                    ivShare.setVisibility(View.INVISIBLE);
                    ivFore.setBackgroundColor(0xbbffffff);
                }
            }
        }
    }

    /**
     * 显示分享弹窗，anchor 为空时使用第一项的视图
     */
    public void showShareSheet(View anchor) {
        if (anchor == null) {
            anchor = anchorView;
        }

        // No anchor is available until row 0 has been bound, so the sheet is not shown.
        if (anchor == null) {
            return;
        }

        // The dialog and its view are built once and reused. Later calls only refresh the copy
        // option and the click listeners.
        if (shareDialog == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            shareSheetView = inflater.inflate(R.layout.layout_share_sheet, null);
            shareDialog = new BottomSheetDialog(context);
            shareDialog.setContentView(shareSheetView);
        }

        // The screenshot comes from the anchor's code area, but the data comes from
        // selectedPosition. With the fallback anchor, these are row 0's view and whatever index
        // selectedPosition holds.
        final View layoutCode = anchor.findViewById(R.id.layout_code);
        final VisitorCodeBo code = codes.get(selectedPosition);
        // The SMS option is hidden when the code has no password.
        if (!StringUtils.isEmpty(code.getPwd())) {
            shareSheetView.findViewById(R.id.tv_click_copy).setVisibility(View.VISIBLE);
        } else {
            shareSheetView.findViewById(R.id.tv_click_copy).setVisibility(View.GONE);
        }

        // A new listener captures this call's layoutCode and code and replaces the previous one on
        // both buttons, so the reused sheet acts on the latest row.
        SafeClickListener clickListener = new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                switch (v.getId()) {
                    case R.id.tv_click_copy:
                        // Sends the visit date, time range, address and code to the code's mobile
                        // number. The sheet stays open.
                        IntentUtils.sendSms(context, code.getMobile(), "您于" + code.getVisitTime() + " " + code.getStartTime() + " 至 " + code.getEndTime() + "访问" + code.getAddress() + "的访客通行码是：" + code.getPwd());
                        break;
                    case R.id.tv_share:
                        // 截图时隐藏分享按钮
                        layoutCode.findViewById(R.id.iv_share).setVisibility(View.INVISIBLE);
                        // The bitmap is taken between hiding and restoring the icon, so the icon
                        // is left out of the shared image.
                        Bitmap bitmap = DensityUtils2.getViewBitmap(layoutCode);
                        ShareUtils.shareBitmap(context, bitmap);
                        layoutCode.findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
                        shareDialog.dismiss();
                        break;
                }
            }
        };
        // Both buttons share one listener, which tells them apart by view id.
        shareSheetView.findViewById(R.id.tv_share).setOnClickListener(clickListener);
        shareSheetView.findViewById(R.id.tv_click_copy).setOnClickListener(clickListener);
        shareDialog.show();
    }
}
