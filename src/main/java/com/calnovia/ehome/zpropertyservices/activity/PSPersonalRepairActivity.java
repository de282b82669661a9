/*
 * Lists repair categories in a three-column grid and opens a detail screen for the tapped
 * category. onCreate fills the user header from preferences, attaches the adapter with a
 * three-span vertical staggered grid, registers the click listener and calls loadRepairTypes. The
 * loader posts to the fbType endpoint, keeps only entries whose name isPresetName accepts, and
 * pads the list with empty-named items up to a multiple of three. The click handler ignores those
 * padding items and passes any other item to PSPRDetailActivity.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.zpropertyservices.adapter.PSPersonalRepairAdapter;
import com.calnovia.ehome.zpropertyservices.entity.PSPReapir;
import com.ixvonia.entity.NewUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PSPersonalRepairActivity extends BaseActivity {


    private RecyclerView repairList;
    private PSPersonalRepairAdapter repairAdapter;

    //----------------个人信息--------------
    private TextView userNameView;
    /**
     * Despite its name, it shows the mobile number from AppPrefs.getMobile().
     */
    private TextView dateView;
    private TextView communityView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_repair);
        initTitle();
        titleTv.setText("个人报修");
        initNoData();
        userNameView = (TextView) findViewById(R.id.repairUserNameTv);
        dateView = (TextView) findViewById(R.id.repairDateTv);
        communityView = (TextView) findViewById(R.id.communityTv);
        userNameView.setText(PrefsHelper.getStringOrDefault(mContext, "user_real_name", ""));
        dateView.setText(AppPrefs.getMobile());
        communityView.setText(PrefsHelper.getStringOrDefault(mContext, "user_community", ""));
        repairList = (RecyclerView) findViewById(R.id.recyclerView);
        repairAdapter = new PSPersonalRepairAdapter(mContext);
        // The three spans must match the divisor used when padding the list in loadRepairTypes;
        // otherwise the last row is not filled evenly.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        repairList.setLayoutManager(layoutManager);
        repairList.setAdapter(repairAdapter);
        // Must be created before loadRepairTypes, which calls show() on it.
        loadingView = new LoadingDialog(mContext, true);
        setItemClickListener();
        loadRepairTypes();
        initUser(new ResponseCallback<NewUserBean>() {
            @Override
            public void onSuccess(BaseResponse<NewUserBean> tBaseResponse) {
                tBaseResponse.getData();
            }
        });
    }

    private void setItemClickListener(){
        repairAdapter.setListener(new PSPersonalRepairAdapter.OnRepairItemClickListener() {
            @Override
            public void onRepairClick(int position) {
                Intent intent = new Intent(mContext, PSPRDetailActivity.class);
                // The padding items added after loading have an empty name and are not opened.
                PSPReapir item = repairAdapter.getRepairs().get(position);
                if ("".equals(item.name)) {
                    return;
                }
                // The item is sent under the "bo" key. The cast assumes PSPReapir implements
                // Parcelable.
                intent.putExtra("bo", (Parcelable) item);
                startActivity(intent);
            }
        });
    }

    /**
     * 报修类型列表
     */
    private void loadRepairTypes() {
        // When offline, only a toast appears; the no-data layout is not shown.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string
                            .network_not_connected
            );
            return;
        }

        loadingView.show();

        String url = "/aapi/setting/fbType";

        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest(url);

        params.addHeader("tokenId",
                PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        // The category group is the fixed value "fwlbType", not anything from the user.
        params.addQueryStringParameter("type", "fwlbType");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the no-data layout is shown, but noDataTv keeps whatever text
                // it already had.
                ex.printStackTrace();
                noDataLay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);

                JSONObject response = null;
                try {
                    response = new JSONObject(result);

                    if ("200".equals(response.getString("code"))) {

                        JSONObject dataJson = response.getJSONObject("result");

                        JSONArray typesArray = dataJson.getJSONArray("list");
                        List<PSPReapir> praices = new ArrayList<>();
                        JSONObject arrayChild;
                        PSPReapir bo;
                        for(int i = 0; i < typesArray.length(); i++){
                            arrayChild = typesArray.getJSONObject(i);
                            bo = new PSPReapir();
                            bo.name = arrayChild.getString("name");
                            // Entries rejected by isPresetName are dropped entirely. For kept
                            // entries, the optional "remark" becomes type and stays unset when
                            // absent.
                            if(bo.isPresetName()){
                                if(arrayChild.has("remark")){
                                    bo.type = arrayChild.getString("remark");
                                }
                                praices.add(bo);
                            }
                        }
                        if(praices.size() > 0){
                            // Pads to a full last row. For example, 7 kept items give remainder 1,
                            // so 3 - 1 = 2 blanks are added for 9 in total, while 6 items get
                            // none.
                            int rem = praices.size() % 3;
                            if(rem != 0){
                                for(int i = 0; i < 3 - rem; i++){
                                    bo = new PSPReapir();
                                    bo.name = "";
                                    praices.add(bo);
                                }
                            }
                            // The adapter is only given a list when at least one category survived
                            // filtering.
                            repairAdapter.setRepairs(praices);
                        }else{
                            // An empty list after filtering shows the placeholder text instead of
                            // an empty grid.
                            noDataLay.setVisibility(View.VISIBLE);
                            noDataTv.setText("敬请期待...");
                        }

                    } else {
                        // On a non-"200" code, ToastUtils handles the message. Its relogin path
                        // reruns loadRepairTypes after the session is renewed.
                        ToastUtils.showResultWithCallback(mContext,
                                response, new ToastUtils.ReloginCallback() {

                                    @Override
                                    public void onRelogin() {
                                        SessionManager
                                                .getInstance()
                                                .relogin(mContext,
                                                        new SessionManager
                                                                .SessionCallback() {

                                                            @Override
                                                            public void
                                                            success() {
                                                                loadRepairTypes();
                                                            }
                                                        });
                                    }
                                });
                    }

                } catch (Exception e) {
                    // JSON or key errors are only printed; the grid and no-data layout stay as
                    // they were.
                    e.printStackTrace();
                }

            }
        });
    }


}
