/*
 * Shows a titled list of entities in a full-width dialog anchored to the bottom and reports the
 * entry the user taps. The constructor sets up the window and the close area. setItems fills the
 * list and installs the tap handler, which reads the listener field only on a tap, so
 * setOnChooseListener may come before or after setItems. Tapping outside does not close the
 * dialog.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseDialog;
import com.ixvonia.adapter.EntityListAdapter;
import com.ixvonia.entity.MultiItemEntity;
import com.calnovia.ehome.R;

import dialog.choose.listener.OnChooseListener;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class CommonSingleChooseDialog extends BaseDialog {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.view_close)
    View viewClose;
    private EntityListAdapter adapter;
    private AbsListView.LayoutParams itemLayoutParams;
    private OnChooseListener listener;
    private Context context;

    public CommonSingleChooseDialog(Context context) {
        super(context, R.style.xCustomDialog);

        this.context = context;
        View view = mLayoutInflater.inflate(R.layout.dialog_common_single_choose, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setWindowAnimations(R.style.dialogAnim); //添加动画
        }
        setCanceledOnTouchOutside(false);
        ivClose.setVisibility(View.VISIBLE);

        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonSingleChooseDialog.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setItems(final List<MultiItemEntity> items, String title) {
        // Each row is full width and as tall as the pixel value DensityUtil.dip2px gives for 40.
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40f));
        adapter = new EntityListAdapter(context, items, itemLayoutParams);
        tvTitle.setText(title);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, a tap does nothing and the dialog stays open. With one, the
                // dialog is dismissed first, then the listener gets the key and name of the entry
                // at that position in the same list the adapter shows.
                if (null != listener) {
                    dismiss();
                    listener.onChoose(items.get(position).getKey(), items.get(position).getName());
                }
            }
        });

    }

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.listener = chooseListener;
    }
}
