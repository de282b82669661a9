/*
 * Adds a house for the current user. The screen shows the stored mobile and name, then asks for a
 * community and room through a chooser dialog and for a user type through a list dialog. The
 * filled RegisterRequest is then sent with addVillage. On the first window focus change it asks
 * for location permission and, once granted, reverse-geocodes the fix to a city that seeds the
 * community chooser. registerRequest is the shared state: the room dialog sets its house id, the
 * type dialog sets its type, and submit adds the name and checks both before the call.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseLocationActivity;
import com.calnovia.ehome.callback.RoomSelectListener;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.entity.request.RegisterRequest;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.entity.NewCommunityBean;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.LoginTypeDialog;
import com.ixvonia.widget.NewChooseVillageDialog;

import lib.common.util.ToastHelper;
import app.data.user.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddHouseNewActivity extends BaseLocationActivity {

    /**
     * Built once and filled field by field from the dialogs; nothing here clears a value, so an
     * earlier pick stays set if a dialog is reopened and closed without a new choice.
     */
    private RegisterRequest registerRequest = new RegisterRequest();
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_village)
    TextView tvVillage;
    @Bind(R.id.tv_building)
    TextView tvBuilding;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.tv_user_type)
    TextView tvUserType;

    private NewChooseVillageDialog villageDialog;
    private LoginTypeDialog userTypeDialog;

    /**
     * Starts true so the location request runs on the first focus change only;
     * onWindowFocusChanged sets it false before asking.
     */
    private boolean locationRequested = true;
    /**
     * Set by the geocoder once an address yields a city; it stays empty when permission is denied
     * or no address matches, and is passed as-is to the village chooser.
     */
    private String city = "";
    private String district = "";

    /**
     * Set together with selectedRoom by the village chooser; the user-type row refuses to open
     * while it is null.
     */
    private NewCommunityBean selectedCommunity;
    private RoomBean selectedRoom;
    NewUserBean currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_new);
        ButterKnife.bind(this);
        initTitle(R.mipmap.back, getString(R.string.add_house), null);
        loadUserInfo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is checked rather than hasFocus, so the request fires on the first focus change
        // whichever way it goes, and never again for this instance.
        if(locationRequested){
            locationRequested = false;
            requestLocation();
        }
    }

    private void requestLocation(){
        // On grant a LocationGeocoder is installed as locationListener and then startLocation is
        // called; on denial nothing happens and city stays empty.
        showLocation(this, new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions,
                                        boolean allGranted) {
                locationListener = new LocationGeocoder();
                startLocation();
            }

            @Override
            public void onDenied(@NonNull List<String> permissions,
                                       boolean doNotAskAgain) {

            }
        }, null, titleLayout);
    }

    /**
     * Turns a location fix into a city name by reverse geocoding, stopping location updates once
     * it has looked at the addresses.
     */
    private class LocationGeocoder implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {
            List<Address> addresses = new ArrayList<Address>();
            Geocoder gc = new Geocoder(mContext);
            try {
                // Asks for at most 10 candidate addresses; on IOException the empty list stays and
                // the loop does nothing, while a null result returns early.
                addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses == null) {
                return;
            }
            // With both sub-locality and locality set, city becomes the locality and the loop
            // ends; with no sub-locality but a sub-admin area, that area becomes city. If the
            // first address fits neither case, stopLocation still runs at the bottom and the loop
            // goes on to the next address.
            for (Address address : addresses) {
                // With a sub-locality the locality is the city, otherwise the sub-admin area is used
                if(!StringUtils.isEmpty(address.getSubLocality())){
                    if(!StringUtils.isEmpty(address.getLocality())){
                        city = address.getLocality();
                        stopLocation();
                        break;
                    }
                } else if(!StringUtils.isEmpty(address.getSubAdminArea())){
                    city = address.getSubAdminArea();
                    stopLocation();
                    break;
                }
                stopLocation();
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    protected void loadUserInfo(){
        // The mobile always comes from AppPrefs. The name is prefilled and locked only when a
        // current user exists with a non-empty name; otherwise the field stays editable.
        currentUser = UserManager.getCurrentUser();
        tvMobile.setText(AppPrefs.getMobile());
        if(currentUser != null && !StringUtils.isEmpty(currentUser.getName())){
            editName.setText(currentUser.getName());
            editName.setFocusable(false);
            editName.setEnabled(false);
        }
    }

    /**
     * Opens the terms page in WebViewActivity, passing url and title as extras; privacyClick below
     * does the same with the privacy url.
     */
    public void lowClick(View view) {
        Intent intent = new Intent(AddHouseNewActivity.this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.serviceUrl);
        intent.putExtra("title", "使用条款");
        startActivity(intent);
    }

    public void privacyClick(View view) {
        Intent intent = new Intent(AddHouseNewActivity.this, WebViewActivity.class);
        intent.putExtra("url", ApiRequestBuilder.privacyUrl);
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    @OnClick({R.id.item_village, R.id.layout_user_type, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Rapid repeat clicks, as judged by isFastClick, are dropped for all three targets.
        if (isFastClick())
            return;
        switch (view.getId()){
            case R.id.item_village:
                showVillageDialog();
                break;
            case R.id.layout_user_type:
                // The type list only opens after a room has been chosen, since that is what sets
                // selectedCommunity.
                if(selectedCommunity == null){
                    ToastHelper.showToast("请先选择地址");
                    return;
                }
                // The dialog is created once and reused, but its items and listener are set again
                // on every open.
                if(userTypeDialog == null)
                    userTypeDialog = new LoginTypeDialog(this);
                userTypeDialog.setItems(new String[]{"户主","家人","租客","雇主","雇员"});
                userTypeDialog.setOnItemClickListener(new OnListItemClickListener<String>() {
                    @Override
                    public void onItemClick(View itemView, List<String> data, int position) {
                        // The first three types use their position as code, the last two use 21 and 22
                        switch (position){
                            case 0:
                            case 1:
                            case 2:
                                registerRequest.setType(String.valueOf(position));
                                break;
                            case 3:
                                registerRequest.setType("21");
                                break;
                            case 4:
                                registerRequest.setType("22");
                                break;
                        }
                        EhomeLogger.printDebug("type", registerRequest.getType());
                        // The row shows the picked item's own text, turns blue, and the dialog
                        // closes only after a pick.
                        tvUserType.setText(data.get(position));
                        tvUserType.setTextColor(getResources().getColor(R.color.blue));
                        userTypeDialog.dismiss();
                    }
                });
                userTypeDialog.show();
                break;
            case R.id.btn_submit:
                // The name is copied into the request before the checks and may be empty. Only the
                // house id, set by picking a room, and the type, set by picking a user type, are
                // required.
                registerRequest.setName(editName.getText().toString().trim());
                if(registerRequest.getHouseId() == null){
                    ToastUtils.show(this, "请先选择房屋地址");
                    return;
                }
                if(StringUtils.isEmpty(registerRequest.getType())){
                    ToastUtils.show(this, "请选择用户类型");
                    return;
                }
                showProgress();
                // The progress shown above is closed only in onFinish. onError also clears the
                // stored user register id and shows the exception message, while onSuccess closes
                // this screen.
                ApiClient.addVillage(registerRequest, new HttpCallback<Object>() {
                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        AppPrefs.setUserRegisterId("");
                        ToastHelper.show(e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {

                        ToastHelper.show("房屋添加成功", Toast.LENGTH_SHORT);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * The chooser is created on first use and is given city and district only then; later opens
     * reuse it, so a city found after the first open is not passed on.
     */
    private void showVillageDialog() {
        if(villageDialog == null){
            villageDialog = new NewChooseVillageDialog(this);
            villageDialog.setRoomSelectListener(new RoomSelectListener() {
                @Override
                public void onRoomSelected(NewCommunityBean communityBean, RoomBean roomBean) {
                    AddHouseNewActivity.this.selectedCommunity = communityBean;
                    AddHouseNewActivity.this.selectedRoom = roomBean;
                    tvVillage.setVisibility(View.VISIBLE);
                    tvVillage.setText(communityBean.getName());
                    tvVillage.setTextColor(getResources().getColor(R.color.blue));
                    tvBuilding.setVisibility(View.VISIBLE);
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel offset read from
                    // the dimension.
                    tvBuilding.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.small_text_size));
                    // Building, unit and room names are joined with no separator; for example "A",
                    // "U1" and "101" give "AU1101".
                    tvBuilding.setText(String.format("%s%s%s", roomBean.getBuildingName(), roomBean.getUnitName(), roomBean.getName()));
                    registerRequest.setHouseId(roomBean.getId());
                    villageDialog.dismiss();
                }
            });
            villageDialog.showWithAddress(city, district);
        }
        villageDialog.show();
    }

}
