/*
 * Add-family-member form. The user enters a name and an ID number, picks a user type from a dialog
 * and, after agreeing in a face-use dialog, picks and crops a face image. updateSaveButton enables
 * save only when name, ID, type and face image are all present; the text watchers, the type picker
 * and the image loader each call it. Save checks the same four values again, disables the button
 * and posts the member to ApiClient.addHomeUser with the userId and villageId taken from the
 * intent. On success it posts an event and closes the activity.
 */
package com.ixvonia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.utils.FileTextReader;
import com.calnovia.ehome.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.ixvonia.widget.FaceAgreeInfoDialog;
import com.ixvonia.widget.LoginTypeDialog;
import com.yanzhenjie.durban.Durban;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import java.io.File;
import java.util.List;
import com.calnovia.ehome.R;

public class AddFamilyNewActivity extends BaseActivity {

    @Bind(R.id.tv_face_title)
    TextView tv_face_title;
    @Bind(R.id.tv_name_title)
    TextView tv_name_title;
    @Bind(R.id.tv_id_title)
    TextView tv_id_title;
    @Bind(R.id.tv_type_title)
    TextView tv_type_title;
    @Bind(R.id.iv_user)
    CircleImageView ivUser;
    @Bind(2131296797)
    EditText edit_user_name;
    @Bind(2131296794)
    EditText edit_user_id;
    @Bind(R.id.editUserMobile)
    EditText edit_user_mobile;
    @Bind(R.id.tv_userType)
    TextView tv_user_type;
    @Bind(2131296577)
    Button btn_save;

    /**
     * Holds the text that FileTextReader reads from the cropped image file. It stays null until an
     * image has been chosen.
     */
    private String faceImage = null;
    /**
     * Server code for the chosen type: "1", "2" or "22". It stays null until the picker sets it.
     */
    private String userType = null;
    /**
     * The owner's id from the launching intent. In the save branch a local variable with the same
     * name holds the typed ID number instead.
     */
    private String userId;
    private String villageId;

    private LoginTypeDialog userTypeDialog;
    private FaceAgreeInfoDialog faceAgreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_add_family_new_activity);
        ButterKnife.bind(this);
        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_add_family), null);

        userId = getIntent().getStringExtra("userId");
        villageId = getIntent().getStringExtra("villageId");

        initViews();
    }

    protected void initViews() {
        // Each title ends in a red asterisk. For "人脸*" (3 characters), span 0–2 colours the two
        // label characters grey and span 2–3 colours the asterisk red. "身份证号*" has 5 characters,
        // so it uses 0–4 and 4–5.
        String tips1 = "人脸*";
        SpannableStringBuilder style1 = new SpannableStringBuilder(tips1);
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_face_title.setText(style1);

        String tips2 = "姓名*";
        SpannableStringBuilder style2 = new SpannableStringBuilder(tips2);
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_name_title.setText(style2);

        String tips3 = "类型*";
        SpannableStringBuilder style3 = new SpannableStringBuilder(tips3);
        style3.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_type_title.setText(style3);

        String tips4 = "身份证号*";
        SpannableStringBuilder style4 = new SpannableStringBuilder(tips4);
        style4.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style4.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_id_title.setText(style4);

        // Save starts disabled with the inactive background and stays that way until
        // updateSaveButton finds all four values.
        btn_save.setEnabled(false);
        btn_save.setBackground(getResources().getDrawable(R.drawable.fd_blue_btn_bg_selector));

        // Only the name and ID fields are watched. Mobile is optional and never affects whether
        // save is enabled.
        edit_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_user_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.show_privacy, R.id.show_user_type_picker, 2131296577})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.show_privacy) {
            showPrivacy();
        } else if (id == R.id.show_user_type_picker) {
            showUserTypePicker();
        } else if (id == 2131296577) {
            // Values are trimmed, so input made only of spaces counts as empty.
            String userName = edit_user_name.getText().toString().trim();
            String userId = edit_user_id.getText().toString().trim();
            String userMobile = edit_user_mobile.getText().toString().trim();
            if (Validator.isEmpty(userName)) {
                ToastHelper.showToast("请输入姓名");
                return;
            }
            if (Validator.isEmpty(userId)) {
                ToastHelper.showToast("请输入身份证号");
                return;
            }
            // Checks run in the order name, ID, type, face image. Only the first missing value is
            // reported in a toast.
            if (userType == null) {
                ToastHelper.showToast("请选择用户类型");
                return;
            }
            if (faceImage == null) {
                ToastHelper.showToast("请选择人脸图片");
                return;
            }
            // Disabling the button blocks a second submit while the request runs. onFinish turns
            // it back on whatever the result.
            btn_save.setEnabled(false);
            showProgress();
            // this.userId and this.villageId come from the intent. The local userId, which is the
            // typed ID number, is passed separately.
            ApiClient.addHomeUser(this.userId, this.villageId, userName, userId, userMobile, userType, faceImage, new HttpCallback<String>() {
                @Override
                public void onFinish() {
                    closeProgress();
                    btn_save.setEnabled(true);
                }

                @Override
                public void onSuccess(BaseResponse<String> response) {
                    // The event is posted before the activity finishes, so listeners are told
                    // while this screen still exists.
                    EventPoster.postToggle(true);
                    ToastHelper.showToast("添加成功");
                    AddFamilyNewActivity.this.finish();
                }

                @Override
                public void onError(Throwable e, String s) {

                }
            });
        }
    }

    /**
     * Repeats the save checks, minus the toasts, to switch both the enabled state and the
     * background. The inactive drawable is reapplied in every failing branch, so the button drops
     * back to inactive as soon as any value is cleared.
     */
    private void updateSaveButton() {
        String userName = edit_user_name.getText().toString().trim();
        String userId = edit_user_id.getText().toString().trim();
        if (Validator.isEmpty(userName)) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(R.drawable.fd_blue_btn_bg_selector));
            return;
        }
        if (Validator.isEmpty(userId)) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(R.drawable.fd_blue_btn_bg_selector));
            return;
        }
        if (userType == null) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(R.drawable.fd_blue_btn_bg_selector));
            return;
        }
        if (faceImage == null) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(R.drawable.fd_blue_btn_bg_selector));
            return;
        }
        btn_save.setEnabled(true);
        btn_save.setBackground(getResources().getDrawable(R.drawable.blue_btn_bg_selector_new));
    }

    /**
     * The dialog is created once, but its items and listener are set again on every show.
     */
    private void showUserTypePicker() {
        if (userTypeDialog == null) {
            userTypeDialog = new LoginTypeDialog(this);
        }
        userTypeDialog.setItems(new String[]{"家人", "租客", "雇员"});
        userTypeDialog.setItemClickListener(new OnListItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> datas, int position) {
                // List position maps to a type code: 0 → "1", 1 → "2", 2 → "22". Any other
                // position leaves userType as it was, but the label is still updated.
                switch (position) {
                    case 0:
                        userType = "1";
                        break;
                    case 1:
                        userType = "2";
                        break;
                    case 2:
                        userType = "22";
                        break;
                }
                tv_user_type.setText(datas.get(position));
                userTypeDialog.dismiss();
                // Re-evaluated here because choosing a type may be the last missing value.
                updateSaveButton();
            }
        });
        userTypeDialog.show();
    }

    /**
     * Built once, with its listener. Position 0 dismisses the dialog and closes the whole
     * activity; any other position opens the image picker with cropping.
     */
    private void showPrivacy() {
        if (faceAgreeDialog == null) {//面部识别使用申明
            faceAgreeDialog = new FaceAgreeInfoDialog(this);
            faceAgreeDialog.setItemClickListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View v, View view, int position) {
                    if (position == 0) {
                        faceAgreeDialog.dismiss();
                        finish();
                    } else {
                        faceAgreeDialog.dismiss();
                        showImagePickerAndCrop(AddFamilyNewActivity.this, "");
                    }
                }
            });
            faceAgreeDialog.show();
        } else {
            faceAgreeDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK and non-null data is used. The first path from the
        // Durban result is taken as the face image.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && null != data) {
            String path = (String) Durban.parseResult(data).get(0);
            loadFaceImage(path);
        } else {
            // Every other result, including a cancelled pick, only closes the progress indicator.
            closeProgress();
        }
    }

    private void loadFaceImage(String path) {
        // faceImage is set before updateSaveButton runs, so choosing an image can enable save.
        // Glide shows the default avatar while loading and if loading fails.
        faceImage = FileTextReader.readFileText(path);
        Glide.with(this).load(new File(path)).error(R.drawable.default_user_img_new).placeholder(R.drawable.default_user_img_new).into(ivUser);
        updateSaveButton();
    }
}
