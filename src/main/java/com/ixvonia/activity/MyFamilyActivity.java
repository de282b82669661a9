/*
 * Lists the members of the current user's household in a RecyclerView and opens detail or add
 * screens from it. onCreate binds views, registers with EventBus, reads the isAddUser extra,
 * builds the list, and loads members with a progress indicator. A ToggleEvent reloads them without
 * one. familyMembers is a single list shared with FamilyAdapterNew, so each load clears and
 * refills it in place and then notifies the adapter. The title's add action works only when
 * isAddUser is "1".
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.event.ToggleEvent;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HomeUserResult;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.DividerItemDecoration;
import com.ixvonia.adapter.FamilyAdapterNew;
import com.ixvonia.entity.NewUserBean;

import app.data.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  我的一家 家庭信息一览
 */
public class MyFamilyActivity extends BaseActivity implements AdapterItemListener{


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private FamilyAdapterNew familyAdapter;
    /**
     * This is the same list instance handed to the adapter in setupRecyclerView. It has to be
     * changed in place rather than reassigned, or the adapter keeps showing the old list.
     */
    private List<HomeUserResult> familyMembers;
    private NewUserBean currentUser;
    /**
     * Taken from the "isAddUser" extra; only "1" allows adding. A missing extra leaves it null,
     * which the "1".equals checks treat as not allowed.
     */
    private String addUserFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlayout_myfamily);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so ToggleEvents reach this activity while
        // it exists.
        EventBus.getDefault().register(this);

        initTitle(R.mipmap.activity_back, "我的一家", R.mipmap.mine_icon_add);
        currentUser = UserManager.getUser();
        addUserFlag = getIntent().getStringExtra("isAddUser");

        // INVISIBLE hides the add icon but keeps the space it took in the title.
        if(!"1".equals(addUserFlag)){
            layoutRight.setVisibility(View.INVISIBLE);
        }
        // Must run before loadFamilyMembers, because the load callback fills familyMembers and
        // notifies familyAdapter, and both are created here.
        setupRecyclerView();
        loadFamilyMembers(true);
    }


    private void setupRecyclerView() {
        familyMembers = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        familyAdapter = new FamilyAdapterNew(this,familyMembers,currentUser);
        familyAdapter.setItemListener(this);
        recyclerView.setAdapter(familyAdapter);

        // Clicks on this view open UserInfoActivity without any extras.
        findViewById(2131297119).setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                Intent intent = new Intent(MyFamilyActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads without the progress indicator; showLoading false also keeps onFinish from closing
     * one.
     */
    @Subscribe
    public void onEventMainThread(ToggleEvent event){
        loadFamilyMembers(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick({R.id.layout_right})
    public void onViewClicked() {

        if (isFastClick()) return;
        // Same check as in onCreate: without isAddUser "1", the add screen never opens.
        if(!"1".equals(addUserFlag)){
            return;
        }
        Intent intent = new Intent(MyFamilyActivity.this,AddFamilyNewActivity.class);
        // The user and village ids come from UserManager again here, not from currentUser.
        intent.putExtra("userId",UserManager.getUser().getUserId());
        intent.putExtra("villageId",UserManager.getUser().getVillageId());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(RecyclerView.ViewHolder holder, View view) {

        int position = holder.getAdapterPosition();

        // Row 0 opens UserInfoActivity with that row and the current user. Any other row opens
        // FamilyUserInfoActivity with the row's id and user type; for example, position 2 passes
        // familyMembers.get(2).getId().
        if(position == 0){
            Intent intent = new Intent(this,UserInfoActivity.class);
            intent.putExtra("familyUserBo",familyMembers.get(position));
            intent.putExtra("commBo",currentUser);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this,FamilyUserInfoActivity.class);
            intent.putExtra("homeId", familyMembers.get(position).getId());
            intent.putExtra("userType", familyMembers.get(position).getUserType());
            startActivity(intent);
        }

    }

    /**
     * When showLoading is true, the progress shown here is closed in this same request's onFinish;
     * silent reloads touch neither.
     */
    protected void loadFamilyMembers(final boolean showLoading){
        if(showLoading) {
            showProgress();
        }
        ApiClient.getHomeUsers(currentUser.getUserId(),currentUser.getVillageId(),
                new ResponseCallback<List<HomeUserResult>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if(showLoading) {
                    closeProgress();
                }
            }

            @Override
            public void onSuccess(BaseResponse<List<HomeUserResult>> response) {
                // Clearing before adding makes a reload replace the rows instead of appending
                // duplicates.
                familyMembers.clear();
                familyMembers.addAll(response.getData());
                familyAdapter.notifyDataSetChanged();
            }
        });
    }


}
