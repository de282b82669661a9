/*
 * Lets the user pick the house they live in and then moves on to ChooseUserTypeActivity, passing
 * along the mobile and password received in the launching intent. The location button asks for
 * location permission. When it is granted, the activity reverse-geocodes the device's position to
 * find a city and then opens NewChooseVillageDialog. When it is denied, the dialog opens without
 * locating. A 2-second handler message opens the dialog if no fix arrives in time. Choosing a room
 * in the dialog fills the labels, and that text change restyles the next button.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.BaseLocationActivity;
import com.calnovia.ehome.callback.RoomSelectListener;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.utils.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.entity.NewCommunityBean;
import com.ixvonia.entity.NewHouseBean;
import com.ixvonia.widget.NewChooseVillageDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择地址界面
 */

public class ChooseAddressActivity extends BaseLocationActivity {

    @Bind(R.id.tv_village_name)
    TextView tvVillageName;
    @Bind(R.id.tv_choose_address)
    TextView tvChooseAddress;
    @Bind(R.id.scan_address)
    ImageView scanAddress;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Set by AddressLocationListener and passed to the dialog each time it is shown.
     */
    private String city = "";
    private String district = "";
    private String region = "";
    private String mobile;
    private String password;
    private NewChooseVillageDialog villageDialog;
    /**
     * Set only by the dialog's room listener, together with community.
     */
    private RoomBean room;
    /**
     * Takes priority over room when btn_next builds the houseId extra.
     */
    private NewHouseBean houseBean;
    private NewCommunityBean community;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_choose_address);
        ButterKnife.bind(this);
        titleLayout = findViewById(R.id.title_layout);
        // Kept only to be forwarded unchanged to ChooseUserTypeActivity. getStringExtra yields
        // null when the extra is absent.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
    }

    @OnTextChanged(R.id.tv_choose_address)
    public void onTextChanged(CharSequence s) {
        // Trimming makes whitespace-only text count as empty. Only the background changes here;
        // btn_next itself checks for a selection.
        if (TextUtils.isEmpty(tvChooseAddress.getText().toString().trim())) {
            btnNext.setBackground(getResources().getDrawable(R.drawable.common_login_btn_unclick));
        } else {
            btnNext.setBackground(getResources().getDrawable(R.drawable.common_login_btn));
        }
    }

    @OnClick({R.id.location, R.id.scan_address, R.id.btn_next, R.id.back})
    @Override
    public void onClick(View v) {
        if (BaseActivity.isFastClick()) return;
        switch (v.getId()) {
            case R.id.location:
                requestLocation();
                break;
            case R.id.scan_address:
                break;
            case R.id.btn_next:
                // At least one of the two must be set. If houseBean is null, room is non-null
                // here, so reading room.getId() below is reached only with a selected room.
                if (houseBean == null && room == null) {
                    Toast.makeText(this, "请选择居住房屋", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ChooseUserTypeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("password",password);
                    intent.putExtra("houseId", houseBean == null ? room.getId() : houseBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        showLocation(this, new OnPermissionCallback() {

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                showProgress();
                // The listener is installed before locating starts. The delayed message then acts
                // as a fallback that opens the dialog even if no location ever arrives.
                locationListener = new AddressLocationListener();
                startLocating();
                refreshHandler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                // Denial still opens the picker, so the user chooses without a located city.
                showVillageDialog();
            }
        }, null, titleLayout);
    }

    /**
     * Receives location fixes and asks Geocoder for up to 10 addresses. It stops at the first
     * address that yields a city.
     */
    private class AddressLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            List<Address> addressList = new ArrayList<>();
            Geocoder geocoder = new Geocoder(mContext);
            try {
                addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Iterator iterator = addressList.iterator();
            Address address;
            while (iterator.hasNext()) {
                address = (Address) iterator.next();
                // An address with a sub-locality uses its locality as the city and is skipped if
                // the locality is empty. An address without one falls back to its sub-admin area.
                if (!StringUtils.isEmpty(address.getSubLocality())) {
                    if (!StringUtils.isEmpty(address.getLocality())) {
                        city = address.getLocality();
                        requestVillages();
                        return;
                    }
                } else if (!StringUtils.isEmpty(address.getSubAdminArea())) {
                    ChooseAddressActivity.this.city = address.getSubAdminArea();
                    requestVillages();
                    return;
                }
            }
            // No address gave a city: the picker opens without one.
            if (!addressList.isEmpty()) {
                requestVillages();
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

    /**
     * The city is known: stop locating and open the village picker for it at once instead of
     * waiting for refreshHandler.
     */
    private void requestVillages() {
        // Removing message 0 stops the handler fallback from opening the dialog a second time once
        // the city is known.
        stopLocation();
        refreshHandler.removeMessages(0);
        closeProgress();
        showVillageDialog();
    }

    /**
     * Handles only the delayed fallback message queued in requestLocation.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgress();
            showVillageDialog();
        }
    };

    /**
     * 显示小区房屋选择弹框
     */
    private void showVillageDialog() {
        // Created once and reused, so the selection listener is attached only once.
        if (villageDialog == null) {
            villageDialog = new NewChooseVillageDialog(this);
            villageDialog.setRoomSelectListener(new RoomSelectListener() {

                @Override
                public void onRoomSelected(NewCommunityBean community, RoomBean room) {
                    ChooseAddressActivity.this.community = community;
                    ChooseAddressActivity.this.room = room;
                    tvVillageName.setText(community.getName());
                    tvVillageName.setVisibility(View.VISIBLE);
                    // Parts are joined with no separator. Community "A", building "3", unit "2"
                    // and room "101" give "A32101". Setting this text fires onTextChanged, which
                    // switches btn_next to its active background.
                    tvChooseAddress.setText(String.format("%s%s%s%s", community.getName(), room.getBuildingName(), room.getUnitName(), room.getName()));
                    villageDialog.dismiss();
                }
            });
        }
        // The city may have been located after the dialog was made, so it is passed on each show.
        villageDialog.showWithAddress(city, district);
        villageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
