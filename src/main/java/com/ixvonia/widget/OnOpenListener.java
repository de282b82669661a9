/*
 * Drives a looping door gallery on a RecyclerView. The given doors are copied and repeated so the
 * list seems endless, and the start position is set in the middle. The gallery layout manager,
 * snap helper and transformer are wired together, and the adapter is attached only after the first
 * global layout, once item sizes from the measured RecyclerView are known. Selections from the
 * layout manager are mapped back to an index in the original list before they reach the position
 * listener; taps on adapter items scroll to that item.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.entity.DoorBo;
import com.calnovia.ehome.view.doorPager.AJLinearSnapHelper;
import com.calnovia.ehome.view.doorPager.GalleryLayoutManager;
import com.calnovia.ehome.view.doorPager.GalleryTransformer;
import com.ixvonia.adapter.OpenDoorAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnOpenListener {

    /**
     * Static, so all instances share them; they are written on the first layout of the
     * RecyclerView as one third of its width and its full height.
     */
    public static int itemWidth, itemHeight;
    /**
     * Static, yet each loadDoors call overwrites it, so the most recent load sets it for every
     * instance.
     */
    private static int repeatCount = 10;
    private List<DoorBo> doors = new ArrayList<>();
    private List<DoorBo> originalDoors = new ArrayList<>();
    /**
     * Adapter position of the centred item in the repeated list; it is -1 until loadDoors sets it.
     */
    private int currentPosition = -1;
    private AJLinearSnapHelper snapHelper = new AJLinearSnapHelper();
    private OnPositionSelectedListener listener;
    private RecyclerView recyclerView;
    private GalleryLayoutManager layoutManager;

    private OpenDoorAdapter adapter;
    private Context context;

    public OnOpenListener(Context context, RecyclerView recyclerView, List<DoorBo> originalDoors) {
        this.context = context;
        this.recyclerView = recyclerView;
        loadDoors(originalDoors);

        initGallery();
    }

    private void loadDoors(List<DoorBo> originalDoors) {
        this.originalDoors.clear();
        this.originalDoors.addAll(originalDoors);
        doors.clear();

        // The list is repeated so the gallery can scroll in both directions from the middle.
        if (this.originalDoors.size() == 1) {
            repeatCount = 1;
        } else if (this.originalDoors.size() < 5) {
            repeatCount = 50;
        } else if (this.originalDoors.size() >= 5 && this.originalDoors.size() < 10) {
            repeatCount = 30;
        } else if (this.originalDoors.size() >= 10 && this.originalDoors.size() < 20) {
            repeatCount = 20;
        } else if (this.originalDoors.size() < 50) {
            repeatCount = 10;
        } else {
            repeatCount = 5;
        }

        if (repeatCount == 1) {
            currentPosition = 0;
        } else {
            // Starts in the middle so there is room to scroll both ways; for example, 3 doors × 50
            // = 150 items gives 75, and 75 % 3 = 0, which is door 0.
            currentPosition = this.originalDoors.size() * repeatCount / 2;
        }

        for (int i = 0; i < repeatCount; i++) {
            doors.addAll(this.originalDoors);
        }
    }

    private void initGallery() {
        layoutManager = new GalleryLayoutManager(0);
        // Uses the middle position from loadDoors, so loadDoors must run before initGallery.
        layoutManager.attach(recyclerView, (int) currentPosition, snapHelper);
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setGalleryLayoutManager(layoutManager);

        GalleryTransformer transformer = new GalleryTransformer();
        layoutManager.setItemTransformer(transformer);

        layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                // Keeps the raw adapter position so that a tap on the already-centred item can be
                // ignored below.
                currentPosition = position;
                if (null != listener) {
                    Log.d("linearLayoutManager", "position: " + position);
                    // Maps the repeated position back to its original door; for example, 152 with
                    // 3 doors gives 152 % 3 = 2.
                    position = position % originalDoors.size();
                    listener.onPositionSelected(position, originalDoors.get(position));
                }
            }
        });

        adapter = new OpenDoorAdapter(context, doors);
        adapter.setOnItemSelectListener(new OpenDoorAdapter.OnPositionSelectListener() {
            @Override
            public void onPositionSelected(int position) {
                if (position == currentPosition) {
                    return;
                }
                recyclerView.smoothScrollToPosition(position);
            }
        });

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this runs only once; later layouts would otherwise reset the
                // sizes and set the adapter again.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                itemWidth = recyclerView.getMeasuredWidth() / 3;
                itemHeight = recyclerView.getMeasuredHeight();
                Log.d("TAG", "onGlobalLayout: " + itemWidth + ":" + itemHeight);

                // The adapter is attached only here, after itemWidth and itemHeight hold measured
                // values.
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void setPositionListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isDifferent(List<DoorBo> doors) {
        // Compares against the original list, not the repeated one: first by size, then element by
        // element with equals. The same doors in a different order count as different.
        if (doors.size() != originalDoors.size()) {
            return true;
        }
        if (originalDoors.size() > 0 && doors.size() > 0 && (originalDoors.size() == doors.size())) {
            for (int i = 0, size = doors.size(); i < size; i++) {
                if (!doors.get(i).equals(originalDoors.get(i))) {
                    return true;
                }
            }
        }
        // Lists of equal size whose elements all match, including two empty lists, are not
        // different.
        return false;
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position, DoorBo door);
    }

}
