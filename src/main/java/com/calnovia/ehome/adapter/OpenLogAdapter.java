/*
 * Shows door-opening records as a timeline grouped by day, one item_open_log row per
 * OpenLogGetEntity. onBindViewHolder passes each row its neighbours, and ViewHolder.bind compares
 * their parsed dates. That comparison decides whether a date header appears and which rounded
 * background marks the row as the start, middle, end or only member of its day's group. The rest
 * of bind fills in the name, door, village name, photo, time and a success or failure style.
 * Grouping compares only adjacent rows, so records from the same day must sit next to each other
 * in the list.
 */
package com.calnovia.ehome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.entity.result.OpenLogGetEntity;
import com.calnovia.ehome.utils.DateUtils;
import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.List;

public class OpenLogAdapter extends BaseRcAdapter {
    private List<OpenLogGetEntity> logs;


    public OpenLogAdapter(Context context, List<OpenLogGetEntity> list) {
        super(context);
        logs = list;
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor and must be non-null.
        return logs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        OpenLogGetEntity preEntity = null;
        // The first row gets a null previous entry and the last row a null next entry; bind treats
        // null as a different day.
        int preIndex = (position - 1);
        if (preIndex >= 0) {
            preEntity = logs.get(preIndex);
        }
        OpenLogGetEntity nextEntity = null;
        int nextIndex = (position + 1);
        if (nextIndex < logs.size()) {
            nextEntity = logs.get(nextIndex);
        }
        viewHolder.bind(preEntity, logs.get(position), nextEntity);
        // Hides the timeline line above the first row's date. Both branches set it because holders
        // are recycled.
        if (position == 0) {
            viewHolder.lineDateTop.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineDateTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_open_log, parent, false);
        return new ViewHolder(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_info)
        View layoutInfo;
        @Bind(R.id.view_div)
        View viewDiv;
        @Bind(R.id.line_date_top)
        View lineDateTop;
        @Bind(R.id.line_date_bottom)
        View lineDateBottom;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.layout_date)
        RelativeLayout layoutDate;
        @Bind(R.id.line_record)
        View lineRecord;
        @Bind(R.id.iv_door)
        ImageView ivDoor;
        @Bind(R.id.tv_time_record)
        TextView tvTime;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_door_name)
        TextView tvDoorName;
        @Bind(R.id.tv_village_name)
        TextView tvVillageName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @SuppressLint("DefaultLocale")
        void bind(OpenLogGetEntity preEntity, OpenLogGetEntity entity, OpenLogGetEntity nextEntity) {
            // 上一条记录的日期
            Calendar calendarPre = null;
            if (preEntity != null) {
                calendarPre = Calendar.getInstance();
                calendarPre.setTime(DateUtils.parseDate(preEntity.getAddtime()));
            }
            // 下一条记录的日期
            Calendar calendarNext = null;
            if (nextEntity != null) {
                calendarNext = Calendar.getInstance();
                calendarNext.setTime(DateUtils.parseDate(nextEntity.getAddtime()));
            }
            // 当前记录的日期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parseDate(entity.getAddtime()));
            // 显示名字
            tvName.setText(String.format("%s", entity.getName()));
            tvDoorName.setText(entity.getDoorName());
            tvVillageName.setText(entity.getVillageName());
            // 显示图片
            if (entity.getImageItem() != null) {
                // Loads the record's photo URL when an image item is present, and otherwise shows
                // the default door picture.
                Glide.with(context)
                        .load(entity.getImageItem().getUrl())
                        .into(ivDoor);
            } else {
                ivDoor.setImageResource(R.mipmap.open_record_door_default);
            }


            // Same day as the previous row, so no header. If the next row is also on this day, the
            // row is in the middle of the group (plain white with a divider); otherwise it closes
            // the group with the bottom-rounded background and no divider.
            if (isSameDay(calendarPre, calendar)) {
                layoutDate.setVisibility(View.GONE);

                if (isSameDay(calendarNext, calendar)) {
                    layoutInfo.setBackgroundResource(R.color.bg_white);
                    viewDiv.setVisibility(View.VISIBLE);
                } else {
                    layoutInfo.setBackgroundResource(R.drawable.item_bg_bottom);
                    viewDiv.setVisibility(View.GONE);
                }
            } else {
                // This row starts a new day, so its header is shown and its date is checked
                // against today.
                Calendar today = Calendar.getInstance();
                boolean isToday = (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                        && today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);

                layoutDate.setVisibility(View.VISIBLE);
                // The year is left out for the first row or when the previous row is in the same
                // year; otherwise the full form with the year is used. Calendar months are
                // zero-based, so MONTH 0 prints as 1月.
                if (calendarPre == null
                        || calendarPre.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    if (isToday) {
                        tvDate.setText(String.format("今天（%d月%d日)",
                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    } else {
                        tvDate.setText(String.format("%d月%d日",
                                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    }
                } else {
                    tvDate.setText(String.format("%d年%d月%d日",
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                }

                // If the next row is on the same day, this row opens the group with the
                // top-rounded background; otherwise it stands alone with the fully rounded one.
                // The divider is shown in both cases.
                if (isSameDay(calendarNext, calendar)) {
                    layoutInfo.setBackgroundResource(R.drawable.item_bg_top);
                    viewDiv.setVisibility(View.VISIBLE);
                } else {
                    layoutInfo.setBackgroundResource(R.drawable.item_bg_whole);
                    viewDiv.setVisibility(View.VISIBLE);
                }
            }

            // The time is shown for every row, whether or not it starts a group.
            tvTime.setText(DateUtils.formatTime(calendar));

            tvStatus.setText(entity.getOpenResultText());

            // Success colours the name, status and door name green, and failure greys them. The
            // icon uses the card variant when the open type contains 刷卡开门 and the face variant
            // otherwise, so getOpenType must be non-null.
            if (entity.isSuccess()) {
                if (entity.getOpenType().contains("刷卡开门")) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unlock, 0);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_unlock_face, 0);
                }
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.green_normal));
                tvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.green_normal));
                tvDoorName.setTextColor(itemView.getContext().getResources().getColor(R.color.green_normal));
            } else {
                if (entity.getOpenType().contains("刷卡开门")) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_lock, 0);
                } else {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_lock_face, 0);
                }
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.gray_light_normal_12));
                tvStatus.setTextColor(itemView.getContext().getResources().getColor(R.color.gray_light_normal_12));
                tvDoorName.setTextColor(itemView.getContext().getResources().getColor(R.color.gray_light_normal_12));
            }


        }

        /**
         * 比较两个日历对象中的年、月和日是否相同，第一个为空或只要不相同，就会返回false
         *
         * @param c1 第一个日历对象
         * @param c2 第二个日历对象
         * @return true-是同一天；false-不是同一天
         */
        private boolean isSameDay(Calendar c1, Calendar c2) {
            // Only c1 is null-checked. Every caller passes the current row's calendar as c2, which
            // is always set. A null c1 means there is no neighbour, so the first row always opens
            // a group and the last row always closes one.
            return c1 != null && (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                    && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                    && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
        }
    }

}
