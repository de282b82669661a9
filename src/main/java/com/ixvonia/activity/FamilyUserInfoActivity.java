/*
 * Shows and edits one household member, chosen by the homeId and userType extras. loadHomeUser
 * fetches the record into homeUser, and refreshViews puts server values into field hints, not
 * text, so an empty field means "unchanged". Typing, a cropped face photo or a new type pick each
 * go through updateSaveButton, which enables save only when something differs. saveUser applies
 * the same test, sends a face-only or full update, and reloads on success. A member whose
 * authenticate and normal flags are both "1" can change only the face; the title's right action
 * confirms, then deletes the member and closes the screen.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HomeUserResult;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.utils.FileTextReader;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.ixvonia.widget.FaceAgreeInfoDialog;
import com.ixvonia.widget.HouseWarnDialog;
import com.ixvonia.widget.LoginTypeDialog;
import com.yanzhenjie.durban.Durban;

import lib.common.util.ToastHelper;
import app.data.user.UserManager;
import lib.common.util.Validator;

import java.io.File;
import java.util.List;

public class FamilyUserInfoActivity extends BaseActivity {

    @Bind(R.id.iv_user)
    CircleImageView ivUser;
    @Bind(R.id.edit_user_name)
    EditText edit_user_name;
    @Bind(R.id.edit_user_id)
    EditText edit_user_id;
    @Bind(R.id.edit_user_mobile)
    EditText edit_user_mobile;
    @Bind(R.id.tv_user_type)
    TextView tv_user_type;
    @Bind(R.id.tv_user_status)
    TextView tv_user_status;
    @Bind(R.id.iv_user_arrow)
    ImageView iv_user_arrow;
    @Bind(R.id.tv_user_arrow)
    ImageView tv_user_arrow;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * Household record key from the intent; sent with every detail, update and delete request.
     */
    private String homeId;
    /**
     * Viewer's role from the intent. "1" makes the screen read-only and blocks the privacy dialog;
     * "2" gets a toast when a type change is refused.
     */
    private String userType;
    private FaceAgreeInfoDialog privacyDialog;
    private HouseWarnDialog houseWarnDialog;
    /**
     * Type code last loaded from the server, or last saved. A homeUser type that differs from it
     * counts as an unsaved change.
     */
    private String savedCode;

    private LoginTypeDialog typeDialog;
    /**
     * Text read from the cropped face image, not its path. Non-null means a new face is waiting to
     * be saved.
     */
    private String facePath = null;

    /**
     * Null until the first detail load succeeds. Focus, type and save handlers do nothing with it
     * while it is null.
     */
    private HomeUserResult homeUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_user_info);
        ButterKnife.bind(this);
        initTitle(R.drawable.nav_bar_back, "详情", "删除");

        homeId = getIntent().getStringExtra("homeId");
        userType = getIntent().getStringExtra("userType");

        // The request starts before the listeners below are attached, but homeUser stays null
        // until it returns, so every listener waits on it.
        loadHomeUser();

        // Clearing the hint on focus stops the old server value showing behind the cursor. On blur
        // an empty field gets the server value back as a grey hint.
        edit_user_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_user_name.setHint("");
                } else {
                    if(Validator.isEmpty(edit_user_name.getText().toString().trim())){
                        if(homeUser != null && homeUser.getName() != null) {
                            edit_user_name.setHint(homeUser.getName());
                            edit_user_name.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));
                        }
                    }
                }
            }
        });

        edit_user_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_user_id.setHint("");
                } else {
                    if(Validator.isEmpty(edit_user_id.getText().toString().trim())){
                        if(homeUser != null && homeUser.getIdentity() != null){
                            edit_user_id.setHint(homeUser.getIdentity());
                            edit_user_id.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));
                        }
                    }
                }
            }
        });

        edit_user_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_user_mobile.setHint("");
                } else {
                    if(Validator.isEmpty(edit_user_mobile.getText().toString().trim())){
                        if(homeUser != null && homeUser.getMobile() != null){
                            edit_user_mobile.setHint(homeUser.getMobile());
                            edit_user_mobile.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));}
                    }
                }
            }
        });

        // Name, id and mobile changes refresh the save button.
        TextWatcher textWatcher = new TextWatcher() {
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
        };

        // One watcher is shared by all three fields because updateSaveButton re-reads all of them
        // on each change.
        edit_user_name.addTextChangedListener(textWatcher);
        edit_user_id.addTextChangedListener(textWatcher);
        edit_user_mobile.addTextChangedListener(textWatcher);
    }

    /**
     * Single handler for the four views wired in the binder. A fast repeat click returns before
     * any branch runs.
     */
    @OnClick({R.id.show_privacy, R.id.show_user_type_picker, R.id.layout_right, R.id.btn_save})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.show_privacy:
                // Read-only viewers (userType "1") cannot open the face consent dialog, so they
                // cannot reach the image picker.
                if ("1".equals(userType)) {
                    return;
                }
                showPrivacy();
                break;
            case R.id.show_user_type_picker:
                showTypeDialog();
                break;
            case R.id.layout_right:
                showDeleteDialog();
                break;
            case R.id.btn_save:
                saveUser();
                break;
        }
    }

    /**
     * Sends only what the user changed. A face-only request for fully verified members, otherwise
     * a full update in which empty strings stand for untouched fields.
     */
    private void saveUser() {
        if (homeUser == null) {
            return;
        }
        // Authenticated and normal: the text fields are disabled in refreshViews, so a new face is
        // the only thing that can be saved.
        if ("1".equals(homeUser.getIsAuthenticate()) && "1".equals(homeUser.getIsNormal())) {
            if (facePath == null) {
                // 无需修改
                return;
            }

            // Disabled until onFinish so a second tap cannot send a duplicate request while this
            // one runs.
            btn_save.setEnabled(false);
            showProgress();
            ApiClient.updateHomeUserFace(UserManager.getUser().getUserId(), UserManager.getUser().getVillageId(), homeId,
                    facePath, new HttpCallback<String>() {
                        @Override
                        public void onFinish() {
                            closeProgress();
                            btn_save.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(BaseResponse<String> bean) {
                            ToastHelper.show("保存成功");
                            loadHomeUser();
                        }

                        @Override
                        public void onError(Throwable e, String errorMsg) {
                        }
                    });
        } else {
            String userName = edit_user_name.getText().toString().trim();
            String userId = edit_user_id.getText().toString().trim();
            String userMobile = edit_user_mobile.getText().toString().trim();
            // The type comes from homeUser, not a widget, because showTypeDialog writes the picked
            // code straight into homeUser.
            String userCode = homeUser.getType();

            // Same no-change test as updateSaveButton. Example: three empty fields, no face, and
            // type "2" with savedCode "2" return here without a request.
            if (facePath == null && StringUtils.isEmpty(userName) && StringUtils.isEmpty(userId) && StringUtils.isEmpty(userMobile)  && userCode.equals(savedCode)) {
                // 无需修改
                return;
            }

            btn_save.setEnabled(false);
            showProgress();
            ApiClient.updateHomeUser(UserManager.getUser().getUserId(), UserManager.getUser().getVillageId(), homeId,
                    userName, userId, userMobile, userCode, facePath, new HttpCallback<String>() {
                        @Override
                        public void onFinish() {
                            closeProgress();
                            btn_save.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(BaseResponse<String> bean) {
                            ToastHelper.show("保存成功");
                            // The reload refills the hints and resets savedCode in refreshViews
                            // when it returns. The next line records the type just sent in the
                            // meantime.
                            loadHomeUser();
                            savedCode = homeUser.getType();
                        }

                        @Override
                        public void onError(Throwable e, String errorMsg) {
                        }
                    });
        }
    }

    /**
     * Mirrors saveUser's change test, so the button is enabled exactly when saveUser would send a
     * request. Does nothing until homeUser has loaded.
     */
    private void updateSaveButton() {
        if (homeUser == null) {
            return;
        }
        if ("1".equals(homeUser.getIsAuthenticate()) && "1".equals(homeUser.getIsNormal())) {
            if (facePath == null) { // 无需修改
                btn_save.setEnabled(false);
                btn_save.setBackground(getResources().getDrawable(R.drawable.button_bg_unable));
            } else {
                btn_save.setEnabled(true);
                btn_save.setBackground(getResources().getDrawable(R.drawable.button_bg));
            }
        } else {
            String userName = edit_user_name.getText().toString().trim();
            String userId = edit_user_id.getText().toString().trim();
            String userMobile = edit_user_mobile.getText().toString().trim();
            String userCode = homeUser.getType();

            // Example: all fields empty, facePath null, savedCode "1". Picking the third type sets
            // the type to "22", equals fails, and save becomes enabled.
            if (facePath == null && StringUtils.isEmpty(userName) && StringUtils.isEmpty(userId) &&
                    StringUtils.isEmpty(userMobile) && userCode.equals(savedCode)) { // 无需修改
                btn_save.setEnabled(false);
                btn_save.setBackground(getResources().getDrawable(R.drawable.button_bg_unable));
            } else {
                btn_save.setEnabled(true);
                btn_save.setBackground(getResources().getDrawable(R.drawable.button_bg));
            }
        }
    }

    /**
     * Called only after the delete confirmation. The right action is disabled until the request
     * finishes, so it cannot be sent twice.
     */
    private void deleteUser() {
        layoutRight.setEnabled(false);
        showProgress();
        ApiClient.delHomeUser(UserManager.getUser().getUserId(), UserManager.getUser().getVillageId(), homeId, userType, new HttpCallback<String>() {
            @Override
            public void onFinish() {
                layoutRight.setEnabled(true);
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<String> bean) {
                // Posts a toggle event before finishing so other screens can refresh their member
                // list.
                EventPoster.postToggle(true);
                ToastHelper.show("删除成功");
                finish();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
            }
        });
    }

    /**
     * Applies a freshly loaded homeUser to the screen. It needs a non-null homeUser and runs after
     * each successful load.
     */
    private void refreshViews() {
        // Resets the change baseline so a reload after saving leaves the save button disabled.
        savedCode = homeUser.getType();
        if ("1".equals(userType)) {
            btn_save.setVisibility(View.GONE);
            edit_user_name.setEnabled(false);
            edit_user_id.setEnabled(false);
            edit_user_mobile.setEnabled(false);
        } else {
            btn_save.setVisibility(View.VISIBLE);
            iv_user_arrow.setVisibility(View.VISIBLE);
            tv_user_arrow.setVisibility(View.VISIBLE);
            edit_user_name.setEnabled(true);
            edit_user_id.setEnabled(true);
            edit_user_mobile.setEnabled(true);
            // Starts disabled with the grey background; only updateSaveButton turns it back on
            // once a change exists.
            btn_save.setEnabled(false);
            btn_save.setBackground(getResources().getDrawable(R.drawable.button_bg_unable));
        }

        if (homeUser.getImageUrl() != null) {
            Glide.with(this).load(homeUser.getImageUrl()).error(R.drawable.img_user_default).placeholder(R.drawable.img_user_default).into(ivUser);
        }

        // Server values become hints rather than text, so the fields stay empty and the change
        // test treats them as unchanged.
        if(homeUser.getName() != null){
            edit_user_name.setHint(homeUser.getName());
            edit_user_name.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));
        }

        if(homeUser.getIdentity() != null){
            edit_user_id.setHint(homeUser.getIdentity());
            edit_user_id.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));
        }

        if(homeUser.getMobile() != null){
            edit_user_mobile.setHint(homeUser.getMobile());
            edit_user_mobile.setHintTextColor(mContext.getResources().getColor(R.color.hint_color_two));
        }

        tv_user_type.setText(homeUser.getTypeName());

        // Status comes from the authenticate flag: "1" means normal, or abnormal with a reason,
        // depending on isNormal; "2" means rejected with a reason; anything else means pending.
        // Normal members also get their text fields locked.
        if ("1".equals(homeUser.getIsAuthenticate())) {
            if ("1".equals(homeUser.getIsNormal())) {
                tv_user_status.setText("正常");
                edit_user_name.setEnabled(false);
                edit_user_id.setEnabled(false);
                edit_user_mobile.setEnabled(false);
            } else {
                tv_user_status.setText("异常：" + homeUser.getReasonName());
            }
        } else if ("2".equals(homeUser.getIsAuthenticate())) {
            tv_user_status.setText("审核未通过：" + homeUser.getReasonName());
        } else {
            tv_user_status.setText("待审核");
        }
    }

    /**
     * Fetches the member detail; on success it replaces homeUser and redraws. onFinish closes the
     * progress dialog whether or not the request succeeded.
     */
    protected void loadHomeUser() {
        showProgress();
        ApiClient.getHomeUserDetail(UserManager.getUser().getUserId(), UserManager.getUser().getVillageId(), homeId, userType,
                new HttpCallback<HomeUserResult>() {
                    @Override
                    public void onFinish() {
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(BaseResponse<HomeUserResult> bean) {
                        homeUser = bean.getData();
                        refreshViews();
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                    }
                });
    }

    /**
     * The dialog is built once with its listener and reused on later clicks. Position 0 closes
     * both dialog and screen; any other position opens the picker and cropper.
     */
    private void showPrivacy() {
        if (privacyDialog == null) {
            privacyDialog = new FaceAgreeInfoDialog(this);
            privacyDialog.setItemClickListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View convertView, View dialog, int position) {
                    if (position == 0) {
                        privacyDialog.dismiss();
                        finish();
                    } else {
                        privacyDialog.dismiss();
                        showImagePickerAndCrop(FamilyUserInfoActivity.this, "人脸图片");
                    }
                }
            });
            privacyDialog.show();
        } else {
            privacyDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 is the crop result. Only a successful result with data reaches
        // onFacePicked, and only the first returned path is used.
        super.onActivityResult(requestCode, resultCode, data);
        // 6: 图片裁剪返回
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            onFacePicked(Durban.parseResult(data).get(0));
        } else {
            // Any other result, including a cancelled crop, just closes the progress dialog.
            closeProgress();
        }
    }

    /**
     * Stores the file's text for upload, shows the cropped image from the path, then re-checks the
     * save button because facePath now counts as a change.
     */
    private void onFacePicked(String filePath) {
        facePath = FileTextReader.readFileText(filePath);
        Glide.with(this).load(new File(filePath)).error(R.drawable.img_user_default).placeholder(R.drawable.img_user_default).into(ivUser);
        updateSaveButton();
    }

    /**
     * Fully verified members cannot change type, so this returns without opening the dialog. Only
     * userType "2" viewers see the reason toast.
     */
    private void showTypeDialog() {
        if (homeUser == null) {
            return;
        }
        if ("1".equals(homeUser.getIsAuthenticate()) && "1".equals(homeUser.getIsNormal())) {
            if ("2".equals(userType)) {
                ToastHelper.show("审核通过且正常的用户无法修改用户类型");
            }
            return;
        }

        if (typeDialog == null) {
            typeDialog = new LoginTypeDialog(this);
        }
        // Items and listener are set again on each open; the listener writes into homeUser, which
        // a reload replaces.
        typeDialog.setItems(new String[]{"家人", "租客", "雇员"});
        typeDialog.setOnItemClickListener(new OnListItemClickListener<String>() {
            @Override
            public void onItemClick(View view, List<String> data, int position) {
                // List position maps to type code: 0 to "1", 1 to "2", 2 to "22". The shown label
                // and typeName come from the picked item.
                switch (position) {
                    case 0:
                        homeUser.setType("1");
                        break;
                    case 1:
                        homeUser.setType("2");
                        break;
                    case 2:
                        homeUser.setType("22");
                        break;
                }

                tv_user_type.setText(data.get(position));
                homeUser.setTypeName(data.get(position));
                typeDialog.dismiss();
                updateSaveButton();
            }
        });
        typeDialog.show();
    }

    /**
     * A new dialog is built on each click, unlike the privacy dialog. Position 0 only dismisses;
     * any other position dismisses and deletes.
     */
    private void showDeleteDialog() {
        houseWarnDialog = new HouseWarnDialog(this);
        houseWarnDialog.showPrompt("提示", R.drawable.dialog_delete, "删除后该用户将无法开门");
        houseWarnDialog.setItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(View convertView, View dialog, int position) {
                if (position == 0) {// 取消
                    houseWarnDialog.dismiss();
                } else {
                    houseWarnDialog.dismiss();
                    deleteUser();
                }
            }
        });
        houseWarnDialog.show();
    }

}
