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

public class AddFamilyNewActivity extends BaseActivity {

    @Bind(2131297807)
    TextView tv_face_title;
    @Bind(2131297846)
    TextView tv_name_title;
    @Bind(2131297821)
    TextView tv_id_title;
    @Bind(2131297913)
    TextView tv_type_title;
    @Bind(2131297062)
    CircleImageView ivUser;
    @Bind(2131296797)
    EditText edit_user_name;
    @Bind(2131296794)
    EditText edit_user_id;
    @Bind(2131296795)
    EditText edit_user_mobile;
    @Bind(2131297921)
    TextView tv_user_type;
    @Bind(2131296577)
    Button btn_save;

    private String faceImage = null;
    private String userType = null;
    private String userId;
    private String villageId;

    private LoginTypeDialog userTypeDialog;
    private FaceAgreeInfoDialog faceAgreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492897);
        ButterKnife.bind(this);
        initTitle(2131231195, getString(2131755372), null);

        userId = getIntent().getStringExtra("userId");
        villageId = getIntent().getStringExtra("villageId");

        initViews();
    }

    protected void initViews() {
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

        btn_save.setEnabled(false);
        btn_save.setBackground(getResources().getDrawable(2131231056));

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

    @OnClick({2131297090, 2131297118, 2131296577})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == 2131297090) {
            showPrivacy();
        } else if (id == 2131297118) {
            showUserTypePicker();
        } else if (id == 2131296577) {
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
            if (userType == null) {
                ToastHelper.showToast("请选择用户类型");
                return;
            }
            if (faceImage == null) {
                ToastHelper.showToast("请选择人脸图片");
                return;
            }
            btn_save.setEnabled(false);
            showProgress();
            ApiClient.addHomeUser(this.userId, this.villageId, userName, userId, userMobile, userType, faceImage, new HttpCallback<String>() {
                @Override
                public void onFinish() {
                    closeProgress();
                    btn_save.setEnabled(true);
                }

                @Override
                public void onSuccess(BaseResponse<String> response) {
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

    private void updateSaveButton() {
        String userName = edit_user_name.getText().toString().trim();
        String userId = edit_user_id.getText().toString().trim();
        if (Validator.isEmpty(userName)) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(2131231056));
            return;
        }
        if (Validator.isEmpty(userId)) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(2131231056));
            return;
        }
        if (userType == null) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(2131231056));
            return;
        }
        if (faceImage == null) {
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(2131231056));
            return;
        }
        btn_save.setEnabled(true);
        btn_save.setBackground(getResources().getDrawable(2131230953));
    }

    private void showUserTypePicker() {
        if (userTypeDialog == null) {
            userTypeDialog = new LoginTypeDialog(this);
        }
        userTypeDialog.setItems(new String[]{"家人", "租客", "雇员"});
        userTypeDialog.setItemClickListener(new OnListItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> datas, int position) {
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
                updateSaveButton();
            }
        });
        userTypeDialog.show();
    }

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
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && null != data) {
            String path = (String) Durban.parseResult(data).get(0);
            loadFaceImage(path);
        } else {
            closeProgress();
        }
    }

    private void loadFaceImage(String path) {
        faceImage = FileTextReader.readFileText(path);
        Glide.with(this).load(new File(path)).error(2131231009).placeholder(2131231009).into(ivUser);
        updateSaveButton();
    }
}
