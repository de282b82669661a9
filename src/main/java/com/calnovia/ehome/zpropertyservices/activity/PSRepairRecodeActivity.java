/*
 * Shows one repair record received as the Parcelable "bo" extra. The signed-in user's name, phone
 * and community come from stored preferences, while category, type, chosen time, repair worker,
 * content and images come from the record. The bottom status button reflects the record's status
 * code, and only status "0" leaves it enabled, so cancelRepair is reachable only for an open
 * record. A successful cancel posts to the server, then sets the in-memory status to "2" and
 * redraws the button as expired. Leaving through the title image or the back key returns the same,
 * possibly changed, record to the caller under "bo" with RESULT_OK.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.adapter2.ImageGridAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.lib.NineGridView.NineGridlayout;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.MyScrollView;
import com.calnovia.ehome.zpropertyservices.entity.PSRepairRecode;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.calnovia.ehome.R;

/**
 * 报修记录详情
 */
public class PSRepairRecodeActivity extends BaseActivity {
    //用户名称
    private TextView realNameTv;
    //手机号码
    private TextView userPhoneTv;
    //所在小区
    private TextView communityTv;
    //报修_类型
    private TextView categoryTv;
    //报修_分类
    private TextView typeTv;
    //选定维修时间
    private TextView serviceTimeTv;
    //选定维修人员
    private TextView serviceUserTv;
    //报修内容
    private TextView contentTv;
    //图片显示区
    private NineGridlayout nineGridLayout;
    //图片适配器
    private ImageGridAdapter imageAdapter;

    private RecyclerView recyclerView;

    private TextView statusBtn;

    private PSRepairRecode repairRecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_psrepair_recode_activity);

        // The record must be present, because nearly every later step in onCreate reads its fields
        // and a missing extra leaves it null.
        repairRecode = getIntent().getParcelableExtra("bo");

        initTitle();
        titleTv.setText("服务信息");

        realNameTv = findViewById(R.id.name_text);
        userPhoneTv = findViewById(R.id.phone_text);
        communityTv = findViewById(R.id.community_text);

        // These three rows describe the current user, not the record, and missing preference
        // values show as empty text.
        realNameTv.setText(PrefsHelper.getStringOrDefault(mContext, "user_real_name", ""));
        userPhoneTv.setText(AppPrefs.getMobile());
        communityTv.setText(PrefsHelper.getStringOrDefault(mContext, "user_community", ""));

        categoryTv = findViewById(R.id.category_tv);
        typeTv = findViewById(R.id.type_tv);

        //选定维修时间
        serviceTimeTv = findViewById(2131297684);
        //选定维修人员
        serviceUserTv = findViewById(R.id.service_user_tv);
        //报修内容
        contentTv = findViewById(R.id.content_tv);

        // TextUtils.isEmpty treats null and "" alike, so a record with no category is labelled as
        // public repair instead of showing a blank.
        if (TextUtils.isEmpty(repairRecode.category)) {
            categoryTv.setText("公共维修");
        } else {
            categoryTv.setText(repairRecode.category);
        }

        typeTv.setText(repairRecode.type);

        // The time row is hidden instead of left blank when no time was chosen.
        if (TextUtils.isEmpty(repairRecode.serviceTime)) {
            serviceTimeTv.setVisibility(View.GONE);
        } else {
            serviceTimeTv.setText("选定维修时间: " + repairRecode.serviceTime);
        }

        // There are three cases: no worker name hides the row; a name and a mobile give "维修人员: A
        // B" for serviceUser "A" and serviceMobile "B"; a name without a mobile gives "维修人员: A".
        if (TextUtils.isEmpty(repairRecode.serviceUser)) {
            serviceUserTv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(repairRecode.serviceMobile)) {
            serviceUserTv.setText("维修人员: " + repairRecode.serviceUser + " " + repairRecode.serviceMobile);
        } else {
            serviceUserTv.setText("维修人员: " + repairRecode.serviceUser);
        }

        contentTv.setText(repairRecode.content);


        statusBtn = findViewById(R.id.status_btn);
        // Putting the constant first in equals keeps a null status from throwing. "0" is
        // cancellable, "1" is shown as completed, and every other value, null included, is shown
        // as expired. The two disabled states take no clicks, so the cancel listener only fires
        // for "0".
        if ("0".equals(repairRecode.status)) {
            statusBtn.setText(" 取 消 ");
            statusBtn.setBackgroundResource(R.drawable.blue_btn_bg_selector);
            statusBtn.setEnabled(true);
        } else if ("1".equals(repairRecode.status)) {
            statusBtn.setText("已完成");
            statusBtn.setBackgroundResource(R.drawable.transparent_drawable);
            statusBtn.setTextColor(ColorUtils.getColor(mContext, 2131099736));
            statusBtn.setEnabled(false);
        } else {
            statusBtn.setText("已过期");
            statusBtn.setBackgroundResource(R.drawable.transparent_drawable);
            statusBtn.setTextColor(ColorUtils.getColor(mContext, 2131099736));
            statusBtn.setEnabled(false);
        }

        MyScrollView scrollView = findViewById(R.id.scroll_view);
        nineGridLayout = findViewById(R.id.nine_grid_layout);

        // The grid shows the record's zjImageList through the adapter.
        imageAdapter = new ImageGridAdapter(mContext, repairRecode.zjImageList);
        nineGridLayout.setAdapter(imageAdapter);

        recyclerView = findViewById(2131297451);
        // The list view in this layout is always hidden on this screen.
        recyclerView.setVisibility(View.GONE);

        // cancelRepair shows and dismisses this dialog, so it must exist before the button can be
        // pressed.
        loadingView = new LoadingDialog(mContext, true);

        bindListeners();
    }

    private void bindListeners() {
        statusBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                cancelRepair();
            }
        });

        // The title image acts as back. If a view has focus, the keyboard is hidden first, and the
        // null check matters because getCurrentFocus() can return null and getWindowToken() would
        // then throw. The record then goes back as the result, exactly as in onBackPressed.
        titleImg.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (((Activity) mContext).getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
                }

                Intent intent = new Intent();
                intent.putExtra("bo", repairRecode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Sends the cancel request for this record and, on a "200" reply, updates both the record and
     * the button; any other reply leaves them as they were.
     */
    private void cancelRepair() {
        // Without a network the method stops after a toast, before the loading dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.net_unavailable);
            return;
        }

        loadingView.show();

        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/property/cancleRepair");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        // The server identifies the repair by the record's id, sent as a query parameter alongside
        // the stored token header, which is empty if no token is saved.
        params.addQueryStringParameter("repairId", repairRecode.id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            // Runs after success, error or cancel alike, so the loading dialog closes on every
            // outcome.
            @Override
            public void onFinished() {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString returns the value as text, so a numeric 200 and the string "200"
                    // both match.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtils.showToast(mContext, "取消成功");

                        // Status "2" falls into the final branch of onCreate's status check, so
                        // the record returned to the caller and the button here agree on the
                        // expired state.
                        repairRecode.status = "2";
                        statusBtn.setText("已过期");
                        statusBtn.setBackgroundResource(R.drawable.transparent_drawable);
                        statusBtn.setTextColor(ColorUtils.getColor(mContext, 2131099736));
                        statusBtn.setEnabled(false);
                    } else {
                        ToastUtils.showResultWithCallback(mContext, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                // After relogin the cancel request is not sent again, so the user
                                // has to press the button once more.
                                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "code" ends up here, and the button and record
                    // stay unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the caller receives the record, including any
        // status changed by cancelRepair.
        Intent intent = new Intent();
        intent.putExtra("bo", repairRecode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
