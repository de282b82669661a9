/*
 * Collects a repair request for one category passed in the launching Intent and forwards it to
 * PSPConfirmActivity. For ordinary categories, onCreate calls pickImages, which builds one
 * toggleable tag per comma-separated fault type. The tag clicks feed a shared selectedTypes list
 * through tagListener. For the "其它" category the tags are hidden and a free-text item name is
 * required instead. On submit, the chosen types or that name, the description, the inherited
 * selectedPaths and the category name go to the confirm screen. An OK result from that screen
 * closes this one with OK as well.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.PhotoBaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.FlowLayout;
import com.calnovia.ehome.view.MyScrollView;
import com.calnovia.ehome.zpropertyservices.adapter.PSPersonalRepairAdapter;
import com.calnovia.ehome.zpropertyservices.entity.PSPReapir;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PSPRDetailActivity extends PhotoBaseActivity {
	private PSPReapir repair;
	private FlowLayout tagLayout;
	private PSPRDetailActivity.TagSelectListener tagListener;
	private List<TextView> tagViews;
	private String[] faultTypes;
	/**
	 * Fault types in the order the user tapped them; submit joins them in this order.
	 */
	private List<String> selectedTypes;
	private TextView tipText;
	private Button submitButton;
	private ImageView photoView;
	private RelativeLayout needLayout;
	private EditText contentEdit;
	private EditText otherEdit;
	/**
	 * Last text and cursor seen by each length-capping watcher, shared between its onTextChanged
	 * and afterTextChanged.
	 */
	private CharSequence otherText;
	private int otherCursor;
	private CharSequence contentText;
	private int contentCursor;
	private MyScrollView scrollView;

	/**
	 * Runs once, 100 ms after pickImages has added the tag views, and only then makes the tag
	 * layout visible; onCreate starts it INVISIBLE.
	 */
	private Handler tagHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PSPRDetailActivity.this.tagLayout.clearViews();
			PSPRDetailActivity.this.tagLayout.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Request code 1101 is the confirm screen started on submit; an OK from it closes this screen
	 * with OK. Non-OK results are dropped before the switch, so the superclass never sees them.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		switch(requestCode){
			case 1101:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_psprdetail_activity);
		// The "bo" extra is dereferenced right away (name, type), so it must be present.
		this.repair = getIntent().getParcelableExtra("bo");
		initTitle();
		titleTv.setText("报修-" + this.repair.name);
		initViews();
		tagViews = new ArrayList<>();
		selectedTypes = new ArrayList<>();
		tagLayout = (FlowLayout) findViewById(R.id.tag_layout);
		tagLayout.setVisibility(View.INVISIBLE);
		tipText = (TextView) findViewById(R.id.tip_text);
		submitButton = (Button) findViewById(R.id.submit_button);
		photoView = (ImageView) findViewById(R.id.photo_view);
		needLayout = (RelativeLayout) findViewById(R.id.need_layout);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		otherEdit = (EditText) findViewById(R.id.other_edit);
		scrollView = (MyScrollView) findViewById(R.id.scroll_view);
		// Any touch on the scroll area hides the soft keyboard; returning false lets the scroll
		// view still handle the touch.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}

				return false;
			}
		});
		PSPersonalRepairAdapter.setCategoryIcon(photoView, repair.name);
		initAdapter();
		// "其它" is a free-text category: no tags are built, so selectedTypes stays empty and submit
		// validates otherEdit instead.
		if (repair.name.equals("其它")) {
			tagLayout.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			otherEdit.setVisibility(View.VISIBLE);
		} else {
			pickImages();
		}

		// The requirements row is shown only when the "ps_need" preference holds text, which
		// showNeedDialog then displays.
		if (!TextUtils.isEmpty(PrefsHelper.getString2(mContext, "ps_need"))) {
			needLayout.setVisibility(View.VISIBLE);
		} else {
			needLayout.setVisibility(View.GONE);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending tag-reveal message so it cannot run after the activity is destroyed.
		tagHandler.removeMessages(0);
	}

	private void initAdapter() {
		otherEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				PSPRDetailActivity.this.otherText = s;
			}

			public void afterTextChanged(Editable s) {
				// Caps the item name at 15 characters. Example: pasting to 18 characters deletes
				// indices 15–18 and restores the cursor captured before the cut.
				PSPRDetailActivity.this.otherCursor = PSPRDetailActivity.this.otherEdit.getSelectionStart();
				if (PSPRDetailActivity.this.otherText.length() > 15) {
					s.delete(15, PSPRDetailActivity.this.otherText.length());
					int tempSelection = PSPRDetailActivity.this.otherCursor;
					PSPRDetailActivity.this.otherEdit.setText(s);
					PSPRDetailActivity.this.otherEdit.setSelection(tempSelection);
				}
			}
		});
		contentEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				PSPRDetailActivity.this.contentText = s;
			}

			public void afterTextChanged(Editable s) {
				PSPRDetailActivity.this.contentCursor = PSPRDetailActivity.this.contentEdit.getSelectionStart();
				// Same cap scheme as otherEdit, at 500 characters.
				if (PSPRDetailActivity.this.contentText.length() > 500) {
					s.delete(500, PSPRDetailActivity.this.contentText.length());
					int tempSelection = PSPRDetailActivity.this.contentCursor;
					PSPRDetailActivity.this.contentEdit.setText(s);
					PSPRDetailActivity.this.contentEdit.setSelection(tempSelection);
				}
			}
		});
		needLayout.setOnClickListener(new SafeClickListener() {
			public void onClicks(View v) {
				PSPRDetailActivity.this.showNeedDialog();
			}
		});
		// Validation order: item name or at least one tag first, then a non-empty trimmed
		// description. Each failure shows a toast and stops the submit.
		submitButton.setOnClickListener(new SafeClickListener() {
			public void onClicks(View v) {
				String type = "";
				if (PSPRDetailActivity.this.repair.name.equals("其它")) {
					type = PSPRDetailActivity.this.otherEdit.getText().toString().trim();
					if (TextUtils.isEmpty(type)) {
						ToastUtils.showToast(mContext, "请输入需要维修的物品名称");
						return;
					}
				} else {
					if (PSPRDetailActivity.this.selectedTypes.size() == 0) {
						ToastUtils.showToast(mContext, "请选择故障类型");
						return;
					}

					// Comma-joins without a trailing comma, e.g. ["A","B"] becomes "A,B".
					for (int content = 0; content < PSPRDetailActivity.this.selectedTypes.size(); ++content) {
						if (content + 1 == PSPRDetailActivity.this.selectedTypes.size()) {
							type = type + (String) PSPRDetailActivity.this.selectedTypes.get(content);
						} else {
							type = type + (String) PSPRDetailActivity.this.selectedTypes.get(content) + ",";
						}
					}
				}

				String description = PSPRDetailActivity.this.contentEdit.getText().toString().trim();
				if (TextUtils.isEmpty(description)) {
					ToastUtils.showToast(mContext, "请填写描述信息");
					return;
				}

				Intent intent = new Intent(mContext, PSPConfirmActivity.class);
				// selectedPaths comes from PhotoBaseActivity; the list is passed even when the
				// category is "其它".
				intent.putStringArrayListExtra("list", (ArrayList) PSPRDetailActivity.this.selectedPaths);
				intent.putExtra("type", type);
				intent.putExtra("content", description);
				intent.putExtra("typename", PSPRDetailActivity.this.repair.name);
				PSPRDetailActivity.this.startActivityForResult(intent, 1101);
			}
		});
		// Toggles by label: each tag whose trimmed text equals key switches background. The key is
		// removed from selectedTypes if present and appended if not.
		tagListener = new PSPRDetailActivity.TagSelectListener() {
			public void onTagSelected(String key) {
				Iterator iterator = PSPRDetailActivity.this.tagViews.iterator();

				while (iterator.hasNext()) {
					TextView tagView = (TextView) iterator.next();
					if (TextUtils.equals(tagView.getText().toString().trim(), key)) {
						if (PSPRDetailActivity.this.selectedTypes.size() > 0 && PSPRDetailActivity.this.selectedTypes.contains(key)) {
							tagView.setBackgroundResource(R.drawable.transparent_drawable);
							PSPRDetailActivity.this.selectedTypes.remove(key);
						} else {
							tagView.setBackgroundResource(R.mipmap.ps_tag_bg);
							PSPRDetailActivity.this.selectedTypes.add(key);
						}
					}
				}

			}
		};
	}

	private void pickImages() {
		// repair.type is a comma-separated list of fault labels; each becomes one tag view.
		faultTypes = repair.type.split(",");

		for (int i = 0; i < faultTypes.length; ++i) {
			final String type = faultTypes[i];
			int height = DensityUtils2.dpToPx(this, 36);
			// Width grows with label length: a 4-character label gives 4*14+30 = 86 dp, by 36 dp
			// high, with 10 dp left and right margins.
			int width = DensityUtils2.dpToPx(this, type.length() * 14 + 30);
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
			params.setMargins(DensityUtils2.dpToPx(this, 10), 0, DensityUtils2.dpToPx(this, 10), 0);
			TextView view = new TextView(this);
			view.setTextColor(ColorUtils.getColor(mContext, 2131099729));
			view.setTextSize(2, 14.0F);
			view.setText(type);
			// Gravity 17 is Gravity.CENTER; with setLines(1) each label stays on one centered
			// line.
			view.setGravity(17);
			view.setLines(1);
			view.setBackgroundResource(R.drawable.transparent_drawable);
			tagViews.add(view);
			view.setOnClickListener(new SafeClickListener() {
				public void onClicks(View v) {
					PSPRDetailActivity.this.tagListener.onTagSelected(type);
				}
			});
			tagLayout.addView(view, params);
		}

		// Deferred until after every tag has been added to the layout.
		tagHandler.sendEmptyMessageDelayed(0, 100L);
	}

	/**
	 * Shows the "ps_need" preference text in a dialog that closes on an outside touch.
	 */
	private void showNeedDialog() {
		Dialog dialog = new Dialog(mContext, R.style.CommDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(2131493113);
		TextView textView = (TextView) dialog.findViewById(R.id.text_view);
		textView.setText(PrefsHelper.getString2(mContext, "ps_need"));
		dialog.show();
	}

	private interface TagSelectListener {
		void onTagSelected(String key);
	}
}
