/*
 * Shows a profile either for the signed-in user, taken from the cache or fetched through initUser,
 * or for a family member passed in the intent, and lets the signed-in user replace the avatar.
 * onCreate picks the mode from the familyUserBo and commBo extras. An avatar tap calls
 * showImagePickerAndCrop. A request-6 result parsed by Durban in onActivityResult is posted as a
 * multipart upload that ends in a forced reload. A FlagEvent that passes also forces a reload.
 */
package com.ixvonia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.event.FlagEvent;
import com.calnovia.ehome.http.HomeUserResult;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.ixvonia.entity.NewUserBean;
import com.yanzhenjie.durban.Durban;

import app.data.user.UserManager;
import com.calnovia.ehome.utils.EhomeLogger;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.iv_user)
    CircleImageView ivUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_village_name)
    TextView tvVillageName;
    @Bind(R.id.tv_building)
    TextView tvBuilding;
    @Bind(R.id.tv_user_type)
    TextView tvUserType;
    @Bind(R.id.tv_fill_info)
    TextView tvFillInfo;
    @Bind(R.id.tv_fill_status)
    TextView tvFillStatus;

    private NewUserBean userBean;
    private HomeUserResult familyUser;

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_user_info_activity);
        ButterKnife.bind(this);
        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_user_info), null);
        familyUser = (HomeUserResult) getIntent().getSerializableExtra("familyUserBo");
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        // With neither extra present, the signed-in user is shown. If either extra is present, the
        // delete view is hidden and showFamilyUserInfo runs, which reads from both objects.
        if (null == familyUser && null == userBean) {
            loadUser(false);
        } else {
            findViewById(R.id.tv_delete).setVisibility(View.GONE);
            showFamilyUserInfo(familyUser, userBean);
        }
    }

    @OnClick({2131297078, R.id.tv_fill_info, R.id.iv_user})
    public void onViewClicked(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_fill_info:
                startActivity(new Intent(this, FillInfoHomeActivity.class));
                break;
            case R.id.iv_user:
                // A family member's avatar cannot be changed from here
                if (familyUser != null) {
                    return;
                }
                showImagePickerAndCrop(this, "头像编辑");
                break;
        }
    }

    /**
     * A true argument always fetches; false uses the cached user and fetches only when the cache
     * is empty. For example, opening with a cached user calls loadUser(false) and shows it with no
     * request, while after an avatar upload loadUser(true) fetches again.
     */
    protected void loadUser(boolean showProgress) {
        userBean = UserManager.getCachedUser();
        if (showProgress || userBean == null) {
            initUser(new HttpCallback.SimpleCallback<NewUserBean>() {
                @Override
                public void onSuccess(BaseResponse<NewUserBean> data) {
                    // The raw JSON is stored before the parsed user replaces userBean and is
                    // shown.
                    UserManager.saveValue(1441794, data.getRawJson());
                    userBean = data.getData();
                    showBasicInfo(userBean);
                }
            });
        } else {
            showBasicInfo(userBean);
        }
    }

    /**
     * Name, type name, mobile and avatar come from the family member, while village and building
     * come from the passed user bean.
     */
    private void showFamilyUserInfo(HomeUserResult familyUserBasic, NewUserBean userBean) {
        tvName.setText(familyUserBasic.getName());
        tvVillageName.setText(userBean.getVillageName());
        tvBuilding.setText(userBean.getBuilding());
        tvUserType.setText(familyUserBasic.getUserTypeName());
        tvMobile.setText(familyUserBasic.getMobile());
        // A null head image skips Glide and leaves the view as it is; a failed load falls back to
        // the default avatar.
        if (familyUserBasic.getHeadImage() != null) {
            Glide.with(this).load(familyUserBasic.getHeadImage())
                    .error(R.drawable.default_user_img_new).placeholder(R.drawable.default_user_img_new).into(ivUser);
        }
    }

    private void showBasicInfo(NewUserBean userBean) {
        tvName.setText(userBean.getName());
        tvVillageName.setText(userBean.getVillageName());
        tvBuilding.setText(userBean.getBuilding());
        tvUserType.setText(userBean.getTypeName());
        // The mobile number comes from AppPrefs rather than from the user bean.
        tvMobile.setText(AppPrefs.getMobile());
        if (userBean.getHeadImage() != null) {
            Glide.with(this).load(userBean.getHeadImage())
                    .error(R.drawable.default_user_img_new).placeholder(R.drawable.default_user_img_new).into(ivUser);
        }
        // The status reads as incomplete when face registration or authentication is still
        // required, and as complete only when neither is.
        if (userBean.needsFaceRegistration() || userBean.isAuthenticationRequired()) {
            tvFillStatus.setText("待完善");
            tvFillStatus.setTextColor(getResources().getColor(2131099701));
        } else {
            tvFillStatus.setText("已完善");
            tvFillStatus.setTextColor(getResources().getColor(2131099692));
        }
    }

    private void uploadHeadImage(ArrayList<String> paths) {
        showProgress("正在上传");
        // Only the first path is sent, as the multipart "image" part, and the token goes in the
        // query string.
        final String filePath = paths.get(0);
        RequestParams params = ApiRequestBuilder.buildGetRequest("/userClient/cuserV2/changeHeadImageV2");
        params.addBodyParameter("image", new File(filePath));
        params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
        params.setMultipart(true);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("/userClient/cuserV2/changeHeadImageV2", result);
                // Forces a fetch so the view shows the head image the server now holds, not the
                // cached one.
                loadUser(true);
                closeProgress();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                closeProgress();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled or empty-data result, closes the progress
        // indicator instead of uploading.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> pathList = Durban.parseResult(data);
            uploadHeadImage(pathList);
        } else {
            closeProgress();
        }
    }

    @Subscribe
    public void onEventMainThread(FlagEvent flag) {
        // Only a passing flag acts. It clears refreshNeedShowDialog, which is not declared in this
        // class, and reloads the user from the server.
        if (flag.isPass()) {
            refreshNeedShowDialog = false;
            loadUser(true);
        }
    }
}
