/*
 * Lets the user reorder and choose the doors of the current village. initData parses the cached
 * door response into doorList, sorted by open count, then loads any saved order from AppPrefs and
 * rearranges and checks the matching doors. initView gives both lists and a Handler to
 * DoorSortRecycleViewAdapter and attaches a drag-only ItemTouchHelper. Drags and adapter messages
 * set the changed flag, which makes back navigation ask for confirmation. The title's right button
 * saves the adapter's checked items as JSON under the village id.
 */
package com.ixvonia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.adapter.DoorSortRecycleViewAdapter;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.entity.DoorBo;
import com.calnovia.ehome.entity.ImgBo;
import com.calnovia.ehome.offLine.OpenCountEntity;
import com.calnovia.ehome.offLine.OpenRecordManager;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.widget.CommDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvonia.widget.DashLineItemDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.calnovia.ehome.R;

/**
 * describe：门禁排序
 *
 */
public class SortDoorActivity extends BaseActivity {

    @Bind(R.id.default_select)
    RadioButton defaultSelect;
    @Bind(R.id.self_defined_select)
    RadioButton selfDefinedSelect;
    @Bind(R.id.door_recycler)
    RecyclerView doorRecycler;

    @Bind(R.id.sort_help)
    ImageView sortHelp;

    /**
     * Rows in display order. onMove swaps entries in this list and then notifies the adapter,
     * which was constructed with this list.
     */
    private List<DoorBo> doorList;
    /**
     * Doors of the previously saved order, in that order. It is empty when nothing is stored, and
     * then every parsed door starts checked.
     */
    private List<DoorBo> savedDoorList;

    private CommDialog dialog;

    /**
     * Set by drags and by messages on the handler. When true, back navigation shows a confirmation
     * dialog instead of leaving at once.
     */
    private boolean changed;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message carries an "isChange" boolean. Bundle.getBoolean returns false when the
            // key is missing, so such a message clears the flag.
            changed = msg.getData().getBoolean("isChange");
        }

    };

    private DoorSortRecycleViewAdapter doorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_sort_door_activity);
        ButterKnife.bind(this);

        // initData must run before initView, because the adapter is built from the lists that
        // initData fills.
        initData();

        initView();


    }

    private void initItemTouchHelper() {
        ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                //允许上下的拖动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //不允许左右滑动
                final int swipeFlags = 0;
                // Only vertical dragging is enabled and the swipe flags are zero, so the helper
                // starts no swipe.
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            //drag = true的情况下，是否支持长按触发拖动排序
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            //当一条Item的位置有发生改变的时候调用
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
                // The helper reports one step at a time, so a long drag calls this repeatedly. For
                // example, moving row 0 to row 2 swaps 0 with 1 and then 1 with 2, which ends in
                // the same order as a single move.
                Collections.swap(doorList, srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                doorAdapter.notifyItemMoved(srcHolder.getAdapterPosition(), targetHolder.getAdapterPosition());
                changed = true;
                return true;//表示支持
            }

            //当Item被滑动删除掉的时候，在这个方法里面是实现
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Highlights the row while it is being dragged. clearView restores the white
                // background when the drag ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().
                            getColor(2131099738));
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().
                        getColor(android.R.color.white));
            }
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(doorRecycler);
    }


    private void initData() {
        doorList = new ArrayList<>();
        savedDoorList = new ArrayList<>();
        // The door response cached for the current village is parsed first. It gives the default
        // order, sorted by open count.
        String open_result = AppPrefs.getDsValue(AppPrefs.getVillageId());
        parseDoorList(open_result);
        // The saved order is read under the same village id key that the save action writes to.
        String sortedDoor = AppPrefs.getStringValue(AppPrefs.getVillageId());
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(sortedDoor)) {
            savedDoorList = gson.fromJson(sortedDoor, new TypeToken<List<DoorBo>>() {
            }.getType());
        } else {
            // With no saved order, every parsed door starts checked, so the default list keeps all
            // doors.
            for (int i = 0; i < doorList.size(); i++) {
                doorList.get(i).setChecked(true);
            }
        }
        //存储中排过序的门按排序调整显示列表
        for (DoorBo door : savedDoorList) {
            for (DoorBo showDoor : doorList) {
                // Each saved door found in doorList is swapped into the index it has in
                // savedDoorList, when that index exists in doorList. For example, saved [B, A] and
                // shown [A, B, C]: B at index 1 swaps with A at index 0, giving [B, A, C], and A
                // is then already at index 1. Saved doors missing from doorList are skipped.
                if (showDoor.doorId.equals(door.doorId)) {
                    //标记该门已处于选中状态
                    doorList.get(doorList.indexOf(showDoor)).setChecked(true);
                    //调整顺序
                    if (doorList.indexOf(showDoor) != savedDoorList.indexOf(door)
                            && savedDoorList.indexOf(door) < doorList.size()) {
                        DoorBo targetDoor = doorList.get(savedDoorList.indexOf(door));
                        doorList.set(doorList.indexOf(showDoor), targetDoor);
                        doorList.set(savedDoorList.indexOf(door), showDoor);
                    }
                }
            }
        }
        //将已经排过的门与  系统默认显示的门禁列表匹配,标记item选中状态
        for (DoorBo savedDoor : doorList) {
            // This second pass marks each shown door whose id appears in the saved list. A door
            // that is not in the saved list is not checked by this method.
            for (DoorBo storedDoor : savedDoorList) {
                if (savedDoor.doorId.equals(storedDoor.doorId)) {
                    doorList.get(doorList.indexOf(savedDoor)).setChecked(true);
                }
            }

        }

    }

    private void initView() {
        doorRecycler.setLayoutManager(new LinearLayoutManager(this));
        doorRecycler.addItemDecoration(new DashLineItemDivider());
        // The adapter receives both lists and the handler that delivers the "isChange" messages
        // back to this activity.
        doorAdapter = new DoorSortRecycleViewAdapter(this, doorList, savedDoorList, handler);
        // The touch helper only needs doorRecycler and doorAdapter to exist, so it can be attached
        // before the adapter is set.
        initItemTouchHelper();
        doorRecycler.setAdapter(doorAdapter);

        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_sort_door), "保存");

        // A non-empty saved order selects the custom radio button; otherwise the default one is
        // selected.
        if (savedDoorList != null && savedDoorList.size() > 0) {
            selfDefinedSelect.setChecked(true);
        } else {
            defaultSelect.setChecked(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Unsaved changes trigger a confirmation dialog. Position 0 dismisses it and keeps
        // editing; position 1 finishes without saving.
        if (changed) {
            dialog = new CommDialog(this);
            dialog.setContent("温馨提示", "您还未保存需要的门排列顺序,确定退出吗?", 3, "取消", "确定");
            dialog.setOnItemClickListener(new DialogItemClickListener() {

                @Override
                public void onItemClick(View parent, View v, int position) {
                    switch (position) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            finish();
                            break;

                    }
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @OnClick({R.id.default_select, R.id.self_defined_select, R.id.tv_back, R.id.layout_right, R.id.sort_help})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.default_select:
                // The two radio buttons are kept mutually exclusive by hand: after a tap, the
                // other button takes the opposite state.
                if (defaultSelect.isChecked()) {
                    selfDefinedSelect.setChecked(false);
                } else {
                    selfDefinedSelect.setChecked(true);
                }
                break;
            case R.id.self_defined_select:
                if (selfDefinedSelect.isChecked()) {
                    defaultSelect.setChecked(false);
                } else {
                    defaultSelect.setChecked(true);
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.layout_right:
                dialog = new CommDialog(this);
                // Saving needs at least one checked door in the adapter. Otherwise only a notice
                // dialog is shown and nothing is stored.
                if (doorAdapter.getCheckedItems().size() > 0) {
                    dialog.setMessage("确定保存当前门禁排序吗？", "取消", "确定");
                    dialog.setOnItemClickListener(new DialogItemClickListener() {

                        @Override
                        public void onItemClick(View parent, View v, int position) {
                            switch (position) {
                                case 0:
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    // On confirm, the checked items are serialized with Gson and
                                    // stored under the village id, which initData reads next time.
                                    // setSortDoorList records that a sorted list exists, and an
                                    // analytics event is logged before the screen closes.
                                    doorAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                    Gson gson = new Gson();
                                    AppPrefs.saveValue(AppPrefs.getVillageId(), gson.toJson(doorAdapter.getCheckedItems()));
                                    AppPrefs.setSortDoorList(true);//表示存在已经排序的门禁列表
                                    MobclickAgent.onEvent(SortDoorActivity.this, "door_sort");
                                    finish();
                                    break;
                            }
                        }
                    });
                } else {
                    dialog.setMessage("请至少保留一个门", "", "确定");
                    dialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View parent, View v, int position) {
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.sort_help:
                dialog = new CommDialog(this);
                // The help dialog takes its text from a string resource and has only a confirm
                // button; any item click dismisses it.
                dialog.setContent("帮助", getString(R.string.sort_door_help), 3, "", "确定");
                dialog.setOnItemClickListener(new DialogItemClickListener() {
                    @Override
                    public void onItemClick(View parent, View v, int position) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

        }

    }

    /**
     * 解析门禁列表
     */
    private void parseDoorList(String data) {
        // Any JSON error lands in the outer catch, including a missing required key such as name,
        // doorId, isOpen, code or imageItem. Doors added before the failure stay in doorList, and
        // no sorting happens.
        doorList.clear();
        try {
            JSONObject result = new JSONObject(data);
            String code = result.getString("code");
            // Only a "200" code is processed; any other code leaves doorList empty.
            if ("200".equals(code)) {
                JSONArray array = null;
                // The doors may be nested as result.doorList or be the result array itself. The
                // inner catch falls back to the second form.
                try {
                    array = result.getJSONObject("result").getJSONArray("doorList");
                } catch (Exception e) {
                    array = result.getJSONArray("result");
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    DoorBo door = new DoorBo();
                    door.name = obj.getString("name");
                    door.doorId = obj.getString("doorId");
                    door.isOpen = obj.getString("isOpen");
                    // Optional keys are copied only when present. type defaults to an empty
                    // string, and the other optional fields keep whatever DoorBo starts them with.
                    if (obj.has("type")) {
                        door.type = obj.getString("type");
                    } else {
                        door.type = "";
                    }
                    door.code = obj.getString("code");
                    if (obj.has("openType")) {
                        door.openType = obj.getString("openType");
                    }
                    if (obj.has("pwd")) {
                        door.pwd = obj.getString("pwd");
                    }
                    if (obj.has("bluetoothName")) {
                        door.bluetoothName = obj.getString("bluetoothName");
                    }
                    if (obj.has("signalInt")) {
                        door.signalInt = obj.getString("signalInt");
                    }
                    if (obj.has("sceneType")) {
                        door.sceneType = obj.getString("sceneType");
                    }
                    if (obj.has("isVideo")) {
                        door.isVideo = obj.getString("isVideo");
                    }
                    if (obj.has("deviceList")) {
                        door.setDeviceListStr(obj.getString("deviceList") + "".toString());
                    }
                    if (obj.has("controlDoor")) {
                        door.controlDoor = obj.getString("controlDoor");
                    }
                    door.image = new ImgBo();
                    JSONObject image = obj.getJSONObject("imageItem");
                    door.image.originalImage = image.getString("originalImage");
                    door.image.compressImage = image.getString("compressImage");

                    doorList.add(door);
                }

                //根据doorId开门次数排序
                if (doorList.size() > 0) {
                    // Doors are ordered by descending open count, and doors without a record count
                    // as 0. For example, counts A=5 and B=2 with C absent give A, B, C. With no
                    // records at all, the parsed order is kept.
                    final List<OpenCountEntity> openCounts = OpenRecordManager.getInstance().getOpenCounts();
                    if (openCounts.size() > 0) {
                        Collections.sort(doorList, new Comparator<DoorBo>() {
                            @Override
                            public int compare(DoorBo o1, DoorBo o2) {
                                return findOpenCount(openCounts, o2.doorId).getNum() - findOpenCount(openCounts, o1.doorId).getNum();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拿到指定门的开门次数
     *
     * @param openCounts 开门记录列表
     * @param targetId   指定门
     * @return 构建一个可以排序的openCountEntity
     */
    private OpenCountEntity findOpenCount(List<OpenCountEntity> openCounts, String targetId) {
        // Linear search by door id; the first matching record is returned.
        for (int i = 0; i < openCounts.size(); i++) {
            if (openCounts.get(i).getDoorID().equals(targetId)) {
                return openCounts.get(i);
            }
        }
        // A door with no record gets a new entity with count 0, so the comparator always has a
        // number to subtract.
        OpenCountEntity openCountEntity = new OpenCountEntity();
        openCountEntity.setDoorID(targetId);
        openCountEntity.setNum(0);
        return openCountEntity;
    }

}
