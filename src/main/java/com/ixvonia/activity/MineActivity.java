/*
 * Shows the signed-in user's profile page: name, village and building, avatar, an unread-message
 * marker, VIP state, and a menu of entries that open other screens. onCreate reads the stored
 * house detail and user from UserManager and shows that user at once. onResume then refreshes the
 * user from the server and requests the village VIP info, so the page updates each time it comes
 * back to the front. The click handler and openH5Page share currentUser and houseDetail; the
 * family, record and visitor entries proceed only for an authenticated user with status "0", and
 * otherwise call initUser with the house detail.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.VisitorCodeListActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.FailureCallback;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.result.H5Result;
import com.calnovia.ehome.entity.result.UserVillageVipResult;
import com.calnovia.ehome.eunms.HouseUserTypeEnum;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.StatusBarHelper;
import com.calnovia.ehome.view.StatusBarView;
import com.bumptech.glide.Glide;
import com.ixvonia.entity.NewUserBean;

import app.data.user.UserManager;

/**
 * 我的
 */
public class MineActivity extends BaseActivity {

    @Bind(R.id.statusBarView)
    StatusBarView statusBarView;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_user)
    ImageView ivUser;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_family)
    TextView tvFamily;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.tv_visitor)
    TextView tvVisitor;
    @Bind(R.id.tv_house)
    TextView tvHouse;
    @Bind(R.id.tv_smart_lock)
    TextView tvSmartLock;
    @Bind(R.id.tv_wallet)
    TextView tvWallet;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.rl_user_bg)
    RelativeLayout rl_user_bg;
    @Bind(R.id.rl_vip_bg)
    RelativeLayout rl_vip_bg;
    @Bind(R.id.vip_time_tv)
    TextView vip_time_tv;
    @Bind(R.id.vip_btn)
    Button vip_btn;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Read once in onCreate from UserManager. It supplies the village id and add-user flag for the
     * family web page, and it is passed to initUser when a gated menu entry is refused.
     */
    private HouseDetailResult houseDetail;
    /**
     * Starts as the stored user from UserManager and is replaced by each successful refresh in
     * onResume; the click handler reads its authentication flag, status and user type.
     */
    private NewUserBean currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the status-bar setup is applied
        // before the layout is inflated.
        StatusBarHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity);
        ButterKnife.bind(this);
        initTitle(R.mipmap.mine_icon_scan, getString(R.string.home_mine), R.mipmap.mine_icon_set);
        houseDetail = UserManager.getHouseDetail();
        // Shows the stored user right away, so the page has data before the refresh started in
        // onResume returns.
        loadCurrentUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNeedShowDialog = false;
        refreshUser();
    }

    /**
     * Runs on every resume. The user request and the VIP request start independently, so either
     * may finish first, and each one updates only its own views.
     */
    protected void refreshUser() {
        //每次回到界面调用接口刷新用户信息
        initUser(new HttpCallback.SimpleCallback<NewUserBean>() {
            @Override
            public void onError(Throwable t, String message) {
                super.onError(t, message);
                // A failed refresh passes the server message to SessionManager; the screen keeps
                // showing the previous user.
                SessionManager.getInstance().handleError(message, null);
            }

            @Override
            public void onSuccess(BaseResponse<NewUserBean> response) {
                currentUser = response.getData();
                showUserInfo(currentUser);
            }
        });

        loadVipInfo();
    }

    @OnClick({R.id.layout_right, R.id.iv_user, R.id.to_user_info, R.id.tv_service,
            R.id.tv_family, R.id.tv_record, R.id.tv_visitor,
            R.id.tv_house, R.id.tv_smart_lock, R.id.tv_wallet,
            R.id.tv_msg, R.id.vip_btn})
    public void onViewClicked(View view) {

        // A click that isFastClick rejects is ignored, on top of the binder's debouncing.
        if (isFastClick()) return;

        switch (view.getId()) {
            case R.id.layout_right:
                /*用户设置界面*/
                startActivity(new Intent(MineActivity.this, SettingActivity.class));
                break;
            case R.id.iv_user:
            case R.id.to_user_info:
                /*用户信息界面*/
                startActivity(new Intent(MineActivity.this, UserInfoActivity.class));
                break;
            case R.id.tv_service:
                /*我的服务*/
                startActivity(new Intent(MineActivity.this, ServiceActivity.class));
                break;
            case R.id.tv_family:
                // Same gate as tv_record and tv_visitor. For example, isAuthenticate "1" with
                // status "0" opens the family web page, while isAuthenticate "0", or status "1",
                // calls initUser(houseDetail, null) instead.
                if (currentUser.getIsAuthenticate().equals("1") &&
                        currentUser.getStatus().equals("0")) {
                    openH5Page();
                } else {
                    initUser(houseDetail, null);
                }
                break;
            case R.id.tv_record:
                if (currentUser.getIsAuthenticate().equals("1") &&
                        currentUser.getStatus().equals("0")) {
                    /*开门记录*/
                    startActivity(new Intent(MineActivity.this, OpenLogNewActivity.class));
                } else {
                    initUser(houseDetail, null);
                }
                break;
            case R.id.tv_visitor:
                /*跳转访客码列表*/
                if (currentUser.getIsAuthenticate().equals("1") &&
                        currentUser.getStatus().equals("0")) {
                    startActivity(new Intent(MineActivity.this, VisitorCodeListActivity.class));
                } else {
                    initUser(houseDetail, null);
                }
                break;
            case R.id.tv_house:
                /*我的房屋*/
                startActivity(new Intent(MineActivity.this, MyHouseActivity.class));
                break;
            case R.id.tv_smart_lock:
                /*智能门锁*/
                break;
            case R.id.tv_wallet:
                /*我的钱包*/
                startActivity(new Intent(MineActivity.this, UserWalletActivity.class));
                break;
            case R.id.tv_msg:
                /*消息中心*/
                startActivity(new Intent(this, UserMsgNewActivity.class));
                break;
            case R.id.vip_btn:
                /*跳转小区VIP界面*/
                startActivity(new Intent(this, VillageVipActivity.class));
                break;
        }
    }

    private void loadCurrentUser() {
        currentUser = UserManager.getUser();
        if (currentUser != null) {
            showUserInfo(currentUser);
        }
    }

    private void openH5Page() {
        showProgress();
        // Requests the web-page addresses. On success it builds the family page URL with query
        // parameters and opens it in H5ContainerActivity. Business errors and failures are shown
        // as a toast, and onFinish hides the progress shown just above.
        ApiClient.getH5(new FailureCallback<H5Result>() {
            @Override
            public void onBusinessError(String error_code, String error_msg) {
                ToastUtils.show(App.getInstance(), error_msg);
            }

            @Override
            public void onFailure(String error_code, String error_msg) {
                ToastUtils.show(App.getInstance(), error_msg);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<H5Result> response) {
                H5Result baseUrl = response.getData();
                String url = baseUrl.getFamilyUrl();

                // An empty family address opens nothing.
                if (StringUtils.isEmpty(url)) {
                    return;
                }

                String villageId = houseDetail.getVillageId();
                String clientId = PrefsHelper.getStringOrDefault(App.getInstance(), "client_id", "");
                String canAddFamily = houseDetail.getIsAddUser();

                // Only the HZ and GZ user types keep the house's add-user flag. Any other type
                // sends canAddFamily as "0" even when the house allows adding.
                if (!currentUser.getUserType().equals(HouseUserTypeEnum.HZ.getType())
                        && !currentUser.getUserType().equals(HouseUserTypeEnum.GZ.getType())) {
                    canAddFamily = "0";
                }

                // The query string is appended directly to the returned address, and values are
                // concatenated in this fixed order: tokenId, userId, os, clientId, version,
                // canAddFamily, villageId.
                url += "?tokenId=" + AppPrefs.getTokenId() +
                        "&userId=" + AppPrefs.getUserRegisterId() +
                        "&os=0" + "&clientId=" +
                        clientId + "&version=" + AppConstants.VERSION
                        + "&canAddFamily=" + canAddFamily
                        + "&villageId=" + villageId;

                Intent intent = new Intent(mContext, H5ContainerActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("h5ClearCache", true);
                startActivity(intent);
            }
        });
    }

    private void loadVipInfo() {
        // The VIP request uses the village id stored in AppPrefs, not the one in houseDetail.
        ApiClient.getUserVillageVipInfo(AppPrefs.getVillageId(), new ResponseCallback<UserVillageVipResult>() {
            @Override
            public void onSuccess(BaseResponse<UserVillageVipResult> response) {
                showVipStatus(response.getData());
            }
        });
    }

    private void showVipStatus(UserVillageVipResult result) {
        // A charge model of 0 or below, or exactly 4, shows the plain background and hides the VIP
        // block. Any other value, for example 1 or 5, shows the VIP background and block.
        if (result.getVillageChargeModel() <= 0 || result.getVillageChargeModel() == 4) {
            rl_user_bg.setBackgroundResource(R.mipmap.pic_user_bg);
            rl_vip_bg.setVisibility(View.GONE);
        } else {
            rl_user_bg.setBackgroundResource(R.mipmap.pic_vip_user_bg);
            rl_vip_bg.setVisibility(View.VISIBLE);
            // With VIP info, the expiry time is shown followed by the expiry label, and the button
            // reads renew. Without it, the time becomes INVISIBLE, keeping its space, and the
            // button reads open.
            if (result.getVipInfo() != null) {
                vip_time_tv.setVisibility(View.VISIBLE);
                vip_time_tv.setText(result.getVipInfo().getExpireTime() + "会员到期");
                vip_btn.setText("立即续费");
            } else {
                vip_time_tv.setVisibility(View.INVISIBLE);
                vip_btn.setText("立即开通");
            }
        }
    }


    /**
     * Called with the stored user from onCreate and with each refreshed user from onResume.
     */
    private void showUserInfo(NewUserBean user) {
        showMenuItems(user);
        tvName.setText(user.getName());
        // Joins village and building with one space; for example, village "A" and building "3"
        // give "A 3".
        tvAddress.setText(String.format("%s %s", user.getVillageName(), user.getBuilding()));

        // A null head image skips Glide, so ivUser keeps whatever image it already shows.
        if (user.getHeadImage() != null) {
            Glide.with(this)
                    .load(user.getHeadImage())
                    .error(R.mipmap.user_img)
                    .placeholder(R.mipmap.user_img)
                    .dontAnimate()
                    .into(ivUser);
        }
    }

    private void showMenuItems(NewUserBean user) {
        tvService.setVisibility(View.VISIBLE);
        tvFamily.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);
        tvVisitor.setVisibility(View.VISIBLE);
        tvWallet.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.VISIBLE);

        // The unread marker shows only for a non-null count other than the string "0". For
        // example, "3" shows it, while "0" or null hides it.
        if ((user.getReadNum() != null && !user.getReadNum().equals("0"))) {
            // iv_msg_icon is looked up on every call because it is not one of the bound fields.
            findViewById(R.id.iv_msg_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_msg_icon).setVisibility(View.GONE);
        }
    }

}
