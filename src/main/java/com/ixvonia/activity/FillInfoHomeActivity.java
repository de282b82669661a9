/*
 * Shows whether the signed-in user has finished real-name verification and face registration, and
 * opens the screen for each step. refreshStatus reads the user from UserManager, keeps it in user,
 * and colours each status as done or pending. A passing FlagEvent reloads the user from the
 * server, stores it, and runs refreshStatus again. Once authentication is "1", the real-name row
 * is disabled and its arrow removed.
 */
package com.ixvonia.activity;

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
import com.baidu.aip.fl.FaceSettingActivity;
import com.ixvonia.entity.NewUserBean;

import app.data.user.UserManager;

import org.greenrobot.eventbus.Subscribe;

public class FillInfoHomeActivity extends BaseActivity {

    @Bind(R.id.tv_real_option)
    TextView tvRealOption;
    @Bind(R.id.tv_real_status)
    TextView tvRealStatus;

    @Bind(R.id.tv_face_status)
    TextView tvFaceStatus;

    /**
     * Cached by refreshStatus; the click handler reads it, so it is only as fresh as the last
     * refresh.
     */
    NewUserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_user_info);
        ButterKnife.bind(this);
        initTitle(R.drawable.nav_bar_back, getString(R.string.electronic_door_access), null);

        // Runs only at creation; later updates arrive through the FlagEvent handler.
        refreshStatus();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(final FlagEvent event){
        if(event.isPass()){
            refreshNeedShowDialog=false;
            initUser(new HttpCallback.SimpleCallback<NewUserBean>(){

                @Override
                public void onSuccess(BaseResponse<NewUserBean> bean) {
                    UserManager.update(1441794, bean.getResult());
                    refreshStatus();
                }
            });
        }
    }

    /**
     * Each status turns grey and "done" when the user exists and no longer needs that step; a null
     * user shows both steps as pending.
     */
    protected void refreshStatus(){
        user = UserManager.getUser();
        if(user!=null && !user.needsFaceRegistration()){
            tvFaceStatus.setText("已完善");
            tvFaceStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }else{
            tvFaceStatus.setText("待完善");
            tvFaceStatus.setTextColor(getResources().getColor(R.color.public_clarity_blue));
        }
        if (user!=null && !user.isAuthenticationRequired()){
            tvRealStatus.setText("已完善");
            tvRealStatus.setTextColor(getResources().getColor(R.color.text_gray));
            // A done real-name status alone does not lock the row; it is disabled only when the
            // authenticate flag is also "1".
            if (user.getIsAuthenticate().equals("1")) {
                tvRealOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                findViewById(R.id.layout_real).setEnabled(false);
            }
        }else{
            tvRealStatus.setText("待完善");
            tvRealStatus.setTextColor(getResources().getColor(R.color.public_clarity_blue));
        }
    }

    @OnClick({R.id.layout_real,R.id.layout_face})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_real:
                if(user==null){
                    return;
                }
                if(user.getAuthIsNeedImg().equals("1")){
                    Intent intent = new Intent(mContext, AuthIdentityActivity.class);
                    intent.putExtra("commBo",user);
                    intent.putExtra("intentFlag", 101);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, AuthIdentityInfoActivity.class);
                    intent.putExtra("intentFlag", 101);
                    intent.putExtra("commBo", user);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.layout_face:
                // Unlike the real-name row, the face row opens even when user is null and passes
                // that null along.
                Intent intent = new Intent(this, FaceSettingActivity.class);
                intent.putExtra("intentFlag", 101);
                intent.putExtra("commBo", user);
                startActivity(intent);
                break;
        }
    }
}
