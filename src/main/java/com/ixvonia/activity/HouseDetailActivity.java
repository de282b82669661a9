/*
 * Shows one of the user's houses and the actions on it. The screen displays the community,
 * building, verification state, property contact and default flag. It also lets the user delete
 * the house, move it to another room, edit the user type, make it the default house, call the
 * contact or resubmit verification. onCreate takes houseDetail from the "commBo" extra, or fetches
 * it with the current user's clientUserVillageId, and showHouseInfo then fills the bound views
 * from it. Every click goes through onClick. The ApiClient callbacks then finish the screen,
 * update houseDetail or write the new default house to AppPrefs. A StringEvent replaces the house
 * type and refreshes its label.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.RoomSelectListener;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.event.StringEvent;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.ixvonia.entity.NewCommunityBean;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.HouseWarnDialog;
import com.ixvonia.widget.NewChooseVillageDialog;

import lib.common.util.ToastHelper;
import app.data.user.UserManager;

import org.greenrobot.eventbus.Subscribe;

public class HouseDetailActivity extends BaseActivity {
    @Bind(R.id.ivHead)
    ImageView ivHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvUserType)
    TextView tvUserType;
    @Bind(R.id.editUserType)
    ImageView editUserType;
    @Bind(R.id.tvHouseStatus)
    TextView tvHouseStatus;
    @Bind(R.id.tvBuildingName)
    TextView tvBuildingName;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.divideView)
    View divideView;
    @Bind(R.id.tvDefault)
    TextView tvDefault;
    @Bind(R.id.defaultLayout)
    ConstraintLayout defaultLayout;
    @Bind(R.id.tbDefaultHouse)
    ToggleButton tbDefaultHouse;
    @Bind(R.id.layoutHouseAddress)
    ConstraintLayout layoutHouseAddress;
    @Bind(R.id.contactLayout)
    LinearLayout contactLayout;
    @Bind(R.id.tvContactMobile)
    TextView tvContactMobile;
    @Bind(R.id.editAddressImage)
    ImageView editAddressImage;

    @Bind(R.id.btReCheck)
    Button btReCheck;
    @Bind(R.id.editLayout)
    RelativeLayout editLayout;

    /**
     * Created on the first address click and then reused. Its starting location and its room
     * listener are set only at creation.
     */
    private NewChooseVillageDialog villageDialog;
    private RoomBean roomBean;
    private NewCommunityBean communityBean;
    /**
     * Shared by the blocked-delete warning and the delete confirmation. Each delete click rewrites
     * its prompt and listener, so the most recent setup wins.
     */
    private HouseWarnDialog houseWarnDialog;
    /**
     * Read from the "isSingle" extra and false when the extra is absent. When true, deletion is
     * refused with a warning instead of calling the server.
     */
    private boolean isSingle;
    private String pendingText = "";
    private String pendingMessage = "";
    /**
     * Read once when the activity is constructed. Its userStatus decides whether btReCheck shows,
     * its userType picks the recheck path, and its clientUserVillageId is used to fetch the house.
     */
    private NewUserBean currentUser = UserManager.getCurrentUser();

    /**
     * The house on screen. It must be non-null before showHouseInfo or any click case that reads
     * it runs.
     */
    private HouseDetailResult houseDetail;

    /**
     * Needs houseDetail loaded and its isAuthenticate, status and flag values non-null, because
     * each is compared with equals.
     */
    private void showHouseInfo() {
        //初始化title
        initTitle(R.drawable.return_white, "房屋详情", "删除");
        // There are three display states. An unauthenticated house ("0") shows the pending label.
        // An authenticated house with status "1" shows the abnormal label. Both of these keep the
        // type edit row and the address row usable. Any other authenticated house hides the edit
        // controls and disables the address row. For example, isAuthenticate "1" with status "2"
        // leaves the status text empty and makes layoutHouseAddress ignore taps.
        if (houseDetail.getIsAuthenticate().equals("0")) {
            editUserType.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            tvHouseStatus.setText("待审核");
            tvUserType.setText(houseDetail.getTypeDesc());
            editAddressImage.setVisibility(View.VISIBLE);
            layoutHouseAddress.setEnabled(true);
        } else {
            if (houseDetail.getStatus().equals("1")) {
                editUserType.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);
                tvHouseStatus.setText("账号异常");
                tvUserType.setText(houseDetail.getTypeDesc());
                editAddressImage.setVisibility(View.VISIBLE);
                layoutHouseAddress.setEnabled(true);
            } else {
                editUserType.setVisibility(View.GONE);
                editLayout.setVisibility(View.GONE);
                tvHouseStatus.setText("");
                tvUserType.setText(houseDetail.getTypeDesc());
                editAddressImage.setVisibility(View.GONE);
                layoutHouseAddress.setEnabled(false);
            }
        }
        // The recheck button depends only on the logged-in user's status, "14", not on this
        // house's state.
        if (currentUser.getUserStatus().equals("14")) {
            btReCheck.setVisibility(View.VISIBLE);
        } else {
            btReCheck.setVisibility(View.GONE);
        }

        // The "default" label and the toggle both follow isFlagZero, so they start out in
        // agreement.
        if (houseDetail.isFlagZero()) {
            tvDefault.setVisibility(View.VISIBLE);
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        tbDefaultHouse.setChecked(houseDetail.isFlagZero());

        tvBuildingName.setText(houseDetail.getVillageName());
        tvAddress.setText(houseDetail.getBuilding());

        // The avatar comes from the stored head-image value. The default avatar drawable is shown
        // as a placeholder while the image loads.
        Glide.with(this).load(AppPrefs.getHeadImage()).placeholder(R.drawable.avatar_default).into(ivHead);
        // long names are cut to the first four characters and masked
        if (AppPrefs.getUserName().length() > 4) {
            // The masked text is always nine characters: the first four are kept and five
            // asterisks are added, so a six-letter name keeps only its first four letters.
            tvName.setText(AppPrefs.getUserName().substring(0, 4) + "*****");
        } else {
            tvName.setText(AppPrefs.getUserName());
        }

        // An empty or null mobile clears the text, and further down it also hides the whole
        // contact row.
        if (!TextUtils.isEmpty(houseDetail.getMobile())) {
            tvContactMobile.setText("联系物业：" + houseDetail.getMobile());
        } else {
            tvContactMobile.setText("");
        }
        // A flag of "0" hides the set-as-default row and its divider. Any other value shows both.
        if (houseDetail.getFlag().equals("0")) {
            defaultLayout.setVisibility(View.GONE);
            divideView.setVisibility(View.GONE);
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            divideView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(houseDetail.getMobile())) {
            contactLayout.setVisibility(View.GONE);
        } else {
            contactLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single handler for the title buttons and all clickable rows. The case is chosen from the
     * clicked view's id.
     */
    @Override
    @OnClick({R.id.btReCheck, R.id.layoutHouseAddress, R.id.tbDefaultHouse, R.id.tvContactMobile, R.id.editLayout
            , R.id.leftButton, R.id.rightButton})
    public void onClick(View v) {
        // When isFastClick returns true, the click is dropped before any case runs.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightButton:

                // For the only house, both dialog paths show the same warning, and either button
                // merely dismisses it.
                if (isSingle) {
                    // The first click builds the dialog. Later clicks reuse it but reset its
                    // prompt and listener, because the same dialog also serves the delete
                    // confirmation.
                    if (houseWarnDialog == null) {
                        houseWarnDialog = new HouseWarnDialog(this);
                        houseWarnDialog.showPrompt("提示", R.drawable.alert, "至少保留一个房屋\n请先添加房屋再删除");
                        houseWarnDialog.setItemClickListener(new DialogItemClickListener() {

                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    houseWarnDialog.dismiss();
                                } else {
                                    houseWarnDialog.dismiss();
                                }
                            }
                        });
                        houseWarnDialog.show();
                    } else {
                        houseWarnDialog.showPrompt("提示", R.drawable.alert, "至少保留一个房屋\n请先添加房屋再删除");
                        houseWarnDialog.setItemClickListener(new DialogItemClickListener() {

                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    houseWarnDialog.dismiss();
                                } else {

                                    houseWarnDialog.dismiss();
                                }
                            }
                        });
                        houseWarnDialog.show();
                    }
                } else {
                    // Button position 0 cancels. Any other position dismisses the dialog and asks
                    // the server to delete this house by its id. Success closes the screen. A
                    // failure is only logged, and the screen stays open.
                    if (houseWarnDialog == null) {
                        houseWarnDialog = new HouseWarnDialog(this);
                        houseWarnDialog.showPrompt("提示", R.drawable.trash, "删除房屋后，可以再次验证添加");
                        houseWarnDialog.setItemClickListener(new DialogItemClickListener() {

                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    houseWarnDialog.dismiss();
                                } else {

                                    houseWarnDialog.dismiss();
                                    ApiClient.deleteUserVillage(houseDetail.getId(), new HttpCallback.SimpleCallback<String>() {
                                        @Override
                                        public void onSuccess(BaseResponse<String> response) {
                                            EhomeLogger.logDebug("deleteUserVillage", String.valueOf(response)); // the answer carries no data: response is null
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String message) {
                                            EhomeLogger.logDebug("deleteUserVillageError", throwable.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                        houseWarnDialog.show();
                    } else {
                        houseWarnDialog.showPrompt("提示", R.drawable.trash, "删除房屋后，可以再次验证添加");
                        houseWarnDialog.setItemClickListener(new DialogItemClickListener() {

                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    houseWarnDialog.dismiss();
                                } else {

                                    houseWarnDialog.dismiss();
                                    ApiClient.deleteUserVillage(houseDetail.getId(), new HttpCallback.SimpleCallback<String>() {
                                        @Override
                                        public void onSuccess(BaseResponse<String> response) {
                                            EhomeLogger.logDebug("deleteUserVillage", String.valueOf(response)); // the answer carries no data: response is null
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String message) {
                                            EhomeLogger.logDebug("deleteUserVillageError", throwable.getMessage());
                                        }
                                    });
                                }
                            }
                        });
                        houseWarnDialog.show();
                    }
                }
                break;
            case R.id.editLayout:
                // Passes the whole houseDetail under the same "commBo" key that onCreate reads.
                Intent intent = new Intent(this, EditUserTypeActivity.class);
                intent.putExtra("commBo", houseDetail);
                startActivity(intent);
                break;
            case R.id.layoutHouseAddress:
                // Only on creation is the dialog given a starting location and a listener. On
                // later taps it reopens with the state it had, and the listener still writes into
                // the same houseDetail.
                if (villageDialog == null) {
                    villageDialog = new NewChooseVillageDialog(this);
                    if (houseDetail != null) {
                        villageDialog.showWithLocation(houseDetail.getVillageName(), houseDetail.getVillageId());
                    } else {
                        villageDialog.showWithAddress("", "");
                    }
                    villageDialog.setRoomSelectListener(new RoomSelectListener() {
                        @Override
                        public void onRoomSelected(NewCommunityBean communityBo, RoomBean roomBo) {
                            communityBean = communityBo;
                            roomBean = roomBo;
                            tvBuildingName.setVisibility(View.VISIBLE);
                            tvBuildingName.setText(communityBo.getName());
                            tvAddress.setVisibility(View.VISIBLE);
                            // getDimensionPixelOffset already returns pixels, so the size is set
                            // with COMPLEX_UNIT_PX to avoid scaling it a second time.
                            tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.nine));
                            // The three parts are joined with no separator, so building "A", unit
                            // "2" and room "301" display as "A2301".
                            tvAddress.setText(String.format("%s%s%s",roomBo.getBuildingName(),roomBo.getUnitName(),roomBo.getName()));
                            villageDialog.dismiss();
                            EhomeLogger.logDebug("roomId", roomBo.getId());
                            // The new room id is stored in houseDetail before the request, so that
                            // changeUserHouse sends it. The labels and this id keep the new room
                            // whether or not the server call succeeds.
                            houseDetail.setHouseId(roomBo.getId());
                            ApiClient.changeUserHouse(houseDetail.getId(), houseDetail.getHouseId(), new HttpCallback.SimpleCallback<String>() {
                                @Override
                                public void onSuccess(BaseResponse<String> response) {
                                    ToastHelper.show("修改房屋成功", Toast.LENGTH_SHORT);
                                    EventPoster.postFlag(true);
                                }

                                @Override
                                public void onError(Throwable throwable, String message) {
                                    super.onError(throwable, message);
                                    EhomeLogger.logDebug("changeHouseError", throwable.getMessage());
                                }
                            });
                        }

                    });
                }
                villageDialog.show();
                break;
            case R.id.tbDefaultHouse:
                // The toggle has already changed state by the time onClick runs. Checking it shows
                // the label at once and asks the server to make this the default house. Unchecking
                // it only hides the label and sends no request.
                if (tbDefaultHouse.isChecked()) {
                    tvDefault.setVisibility(View.VISIBLE);
                    setDefaultHouse(houseDetail);
                } else {
                    tvDefault.setVisibility(View.GONE);
                }
                break;
            case R.id.tvContactMobile:
                IntentUtils.callPhone(mContext, houseDetail.getMobile());
                break;
            case R.id.btReCheck:
                // User types "2", "21" and "22" must upload certificates on a separate screen.
                // Every other type resubmits directly with an empty first argument and its
                // clientUserVillageId. Success shows a toast and closes the screen, and errors are
                // ignored.
                if (currentUser.getUserType().equals("2")
                        || currentUser.getUserType().equals("21")
                        || currentUser.getUserType().equals("22")) {
                    Intent uploadIntent = new Intent(this, UploadCertificationActivity.class);
                    uploadIntent.putExtra("commBo", currentUser);
                    startActivity(uploadIntent);
                } else {
                    ApiClient.reCheck("", currentUser.getClientUserVillageId(), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            ToastHelper.show("提交成功", Toast.LENGTH_SHORT);
                            finish();
                        }

                        @Override
                        public void onError(Throwable throwable, String message) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the required-view lookups would
        // find nothing.
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this);
        // A house passed in by the caller is shown at once. Without one, the detail is fetched
        // from the server and shown when the reply arrives.
        houseDetail = (HouseDetailResult) getIntent().getSerializableExtra("commBo");
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        if(houseDetail!=null) {
            showHouseInfo();
        }else {
            loadHouseDetail();
        }
    }

    /**
     * Stores the event's value as the house type and redraws the type label. This relies on
     * houseDetail already being loaded.
     */
    @Subscribe
    public void onEventMainThread(StringEvent event) {
        houseDetail.setType(event.getValue());
        tvUserType.setText(houseDetail.getTypeDesc());
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    private void loadHouseDetail() {
        // A load error shows a message and closes the screen.
        ApiClient.getUserVillageDetail(currentUser.getClientUserVillageId(), new HttpCallback<HouseDetailResult>() {
            @Override
            public void onSuccess(BaseResponse<HouseDetailResult> response) {
                // The fetched house replaces the null field before showHouseInfo reads it.
                houseDetail = response.getData();
                showHouseInfo();
            }

            @Override
            public void onError(Throwable throwable, String message) {
                ToastHelper.show("加载房屋详情失败", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Makes the given house the user's default and, on success, records it locally.
     */
    private void setDefaultHouse(HouseDetailResult houseDetailBo) {
        // Without a network the method returns after a toast. The toggle and label stay as onClick
        // left them.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_disabled);
            return;
        }
        ApiClient.setUserVillage(houseDetailBo.getVillageId(), new RequestCallback<Object>() {
            @Override
            public void success() {

            }

            @Override
            public void onSuccess(BaseResponse<Object> response) {
                EhomeLogger.logDebug("setVillageResult", response.toString());
                // On success the set-default row is hidden. The house's village id, user-village
                // id, village name and building are then written to AppPrefs as the current
                // selection.
                defaultLayout.setVisibility(View.GONE);
                AppPrefs.setVillageId(houseDetailBo.getVillageId());
                AppPrefs.setClientUserVillageId(houseDetailBo.getId());
                AppPrefs.setVillageName(houseDetailBo.getVillageName());
                AppPrefs.setBuildingName(houseDetailBo.getBuilding());
                EventPoster.postFlag(true);
                ToastUtils.show(HouseDetailActivity.this, "切换小区成功");
            }

            @Override
            public void onError(Throwable throwable, String message) {
                // Undoes the checked toggle and the label that onClick set before the request, so
                // the screen matches the server again.
                tbDefaultHouse.setChecked(false);
                tvDefault.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
