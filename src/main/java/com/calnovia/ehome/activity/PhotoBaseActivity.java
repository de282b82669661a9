/*
 * Hosts a horizontal strip of picked image paths, capped at nine, for subclasses to use. onCreate
 * creates selectedPaths. initViews is called later, once a layout holding the strip is set, and it
 * finds the RecyclerView and wires the adapter. Picking goes through the base class's
 * picker-and-compress helper, whose callback appends the same paths to selectedPaths and to the
 * adapter's list. Deleting removes the same index from both, so the two lists must stay in the
 * same order.
 */
package com.calnovia.ehome.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.adapter.ImageSelectorAdapter;
import com.calnovia.ehome.utils.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoBaseActivity extends BaseActivity {
    private ImageSelectorAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Paths chosen so far, in display order, and public so subclasses can read them. It is null
     * until onCreate runs.
     */
    public List<String> selectedPaths;

    private void initAdapter() {
        adapter = new ImageSelectorAdapter(mContext);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(mContext);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnImageActionListener(new ImageSelectorAdapter.ImageActionListener() {

            @Override
            public void onImageClick(int postion) {

            }

            @Override
            public void onDeleteClick(int postion) {
                // Removal is by index, so this relies on both lists holding the same paths in the
                // same order. Dropping below nine always re-enables adding.
                selectedPaths.remove(postion);
                adapter.getImagePaths().remove(postion);
                adapter.setReadOnly(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick() {
                pickImages();
            }
        });
        // selectedPaths is still empty here, so the adapter keeps its own list; pickImages adds to
        // both, and onDeleteClick removes from both.
        adapter.setImagePaths(selectedPaths);
    }

    private void pickImages() {
        // The last argument asks for at most the free slots, so with 4 already chosen it requests
        // up to 5. The 75 is passed through unchanged.
        showImagePickerAndCompress(new PathsCallback() {
            @Override
            public void onPathsSelected(List<String> paths) {
                if (paths.size() > 0) {
                    selectedPaths.addAll(paths);
                    adapter.getImagePaths().addAll(paths);
                }

                // Read-only applies only at exactly nine. For example, 4 held plus 5 picked gives
                // 9 and hides adding, while an empty pick just re-checks the current count.
                if (selectedPaths.size() == 9)
                    adapter.setReadOnly(true);
                else
                    adapter.setReadOnly(false);

                adapter.notifyDataSetChanged();
            }
        }, 75, 9 - selectedPaths.size());
    }

    public void initViews() {
        // Must run after onCreate, since initAdapter hands selectedPaths to the adapter.
        recyclerView = (RecyclerView) findViewById(2131297451);
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are dropped here and never
        // reach the base class's handling.
        if (resultCode != -1) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPaths = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
