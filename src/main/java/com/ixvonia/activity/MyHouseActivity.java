/*
 * Shows the signed-in user's houses in a pull-to-refresh list and lets the user open a house,
 * switch to it, or delete it. loadHouses fetches the list through ApiClient. showHouses copies the
 * result into the houses list that the adapter was built with, then refreshes the adapter. A load
 * runs on every resume, on pull-to-refresh, on a FlagEvent whose isPass is true, and after a
 * successful delete. Row taps reach onItemChildClick, which finds the row's house by adapter
 * position. The isSingle flag is recomputed on each non-empty load and decides whether a delete
 * goes ahead or is refused.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.event.FlagEvent;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;
import com.ixvonia.adapter.MyHouseAdapter;
import com.ixvonia.widget.HouseWarnDialog;

import lib.common.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的房屋页面，我的房屋
 */
public class MyHouseActivity extends BaseActivity implements AdapterItemListener {

    @Bind(R.id.recycleView)
    MyRecycleView recycleView;
    @Bind(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initViews; it must exist before showHouses calls notifyDataSetChanged.
     */
    private MyHouseAdapter adapter;
    /**
     * List handed to the adapter. showHouses changes it in place rather than replacing it, and
     * onItemChildClick indexes it by adapter position.
     */
    private List<HouseDetailResult> houses = new ArrayList<>();
    private HouseWarnDialog warnDialog;
    /**
     * True when the last non-empty load left exactly one house. It blocks deletion and is passed
     * to the detail screen.
     */
    private boolean isSingle;

    /**
     * Tells BaseActivity to register for events; onEventMainThread below depends on events
     * reaching this activity.
     */
    @Override
    protected boolean isRegisterEvent() {
        return true;
    }


    /**
     * Must run after ButterKnife.bind, because it uses the bound recycleView and
     * swipeRefreshLayout.
     */
    private void initViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(layoutManager);
        adapter = new MyHouseAdapter(mContext, houses);
        recycleView.setAdapter(adapter);
        adapter.setItemListener(this);
        // A pull gesture just reruns loadHouses, which manages the spinner itself.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyHouseActivity.this.loadHouses();
            }
        });
    }

    /**
     * 查询我的房屋
     */
    protected void loadHouses() {
        // The spinner is switched on here so that loads started by onResume or by events also show
        // progress; onFinish switches it off.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getUserVillages(new ResponseCallback<List<HouseDetailResult>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseResponse<List<HouseDetailResult>> response) {
                // showHouses calls size() on this data, so a successful response must carry a
                // non-null list.
                showHouses(response.getData());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info);
        ButterKnife.bind(this);
        super.initTitle(R.drawable.back_icon,
                getString(R.string.my_house),
                R.drawable.desc_text_icon);
        initViews();
    }

    /**
     * A FlagEvent whose isPass is true triggers a reload; switchHouse posts a flag event through
     * EventPoster after a successful switch.
     */
    @Subscribe
    public void onEventMainThread(FlagEvent event) {
        if (event.isPass()) {
            loadHouses();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load happens here and not in onCreate, the list also refreshes when the user
        // returns from AddHouseNewActivity or HouseDetailActivity.
        loadHouses();
    }

    @OnClick(R.id.add_house)
    public void onViewClicked() {
        // isFastClick, not declared in this class, drops rapid repeat taps so only one
        // AddHouseNewActivity is started.
        if (isFastClick()) return;
        startActivity(new Intent(this, AddHouseNewActivity.class));
    }


    /**
     * Worked cases with isLoadMore false: 3 houses clears the list, refills it with 3 and sets
     * isSingle false; 1 house sets isSingle true; 0 houses clears the list and shows the no-houses
     * empty state. isLoadMore and noMore are not declared in this class.
     */
    private void showHouses(List<HouseDetailResult> list) {
        if (list.size() > 0) {
            // On a load-more page, new items are appended after the existing ones instead of
            // replacing them.
            if (!isLoadMore) {
                houses.clear();
            }
            houses.addAll(list);
            // isSingle counts the whole accumulated list, not only the page just received.
            if (houses.size() == 1) {// 当且仅当只有一个房屋的时候，不能删除
                isSingle = true;
            } else {
                isSingle = false;
            }
            warnNoData(false, recycleView, null);
        } else {
            // An empty page during load-more keeps the existing list, sets noMore and shows a
            // toast saying there is no more data.
            if (isLoadMore) {
                noMore = true;
                ToastUtils.showText(this, "没有更多数据了");
            } else {
                // Clearing before notifyDataSetChanged removes the rows of houses the user no
                // longer has.
                houses.clear();
                warnNoData(true, recycleView, R.drawable.no_houses_icon, "暂时还没有注册小区哦");
            }
        }
        // Runs on every path, so the adapter always reflects the current houses list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(RecyclerView.ViewHolder holder, View view) {
        // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or the adapter
        // is mid-update; such taps are ignored.
        int position = holder.getAdapterPosition();
        if (position < 0) return;
        // Relies on adapter positions matching indexes in houses.
        final HouseDetailResult house = houses.get(position);
        switch (view.getId()) {
            case R.id.layout_content:// 详情
                Intent intent = new Intent(MyHouseActivity.this, HouseDetailActivity.class);
                // The whole house object goes to the detail screen under "commBo", together with
                // isSingle.
                intent.putExtra("commBo", house);
                intent.putExtra("isSingle", isSingle);
                startActivity(intent);
                break;
            case R.id.tv_change_default:// 切换小区
                switchHouse(house);
                break;
            case R.id.tv_delete:// 删除房屋
                // With only one house left, the dialog just explains the rule, and both buttons
                // only dismiss it.
                if (isSingle) {
                    // The dialog is created once and reused. Every branch re-sets its prompt and
                    // listener, so a reused dialog always shows the right message and acts on the
                    // house just tapped.
                    if (warnDialog == null) {
                        warnDialog = new HouseWarnDialog(MyHouseActivity.this);
                        warnDialog.showPrompt("提示", R.drawable.defult_warring_icon,
                                "至少保留一个房屋\n请先添加房屋再删除");
                        warnDialog.setItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    warnDialog.dismiss();
                                } else {
                                    warnDialog.dismiss();
                                }
                            }
                        });
                        warnDialog.show();
                    } else {
                        warnDialog.showPrompt("提示", R.drawable.defult_warring_icon,
                                "至少保留一个房屋\n请先添加房屋再删除");
                        warnDialog.setItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    warnDialog.dismiss();
                                } else {
                                    warnDialog.dismiss();
                                }
                            }
                        });
                        warnDialog.show();
                    }
                } else {
                    // Position 0 cancels; any other position dismisses the dialog and deletes this
                    // row's house by id.
                    if (warnDialog == null) {
                        warnDialog = new HouseWarnDialog(MyHouseActivity.this);
                        warnDialog.showPrompt("提示", R.drawable.tip_icon,
                                "删除房屋后，可以再次验证添加");
                        warnDialog.setItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    warnDialog.dismiss();
                                } else {
                                    warnDialog.dismiss();
                                    // Deletes the house captured from this tap. On success the
                                    // list is reloaded, so rows and isSingle are recomputed; on
                                    // error only a toast is shown.
                                    ApiClient.deleteUserVillage(house.getId(), new ResponseCallback<String>() {
                                        @Override
                                        public void onError(Throwable e, String msg) {
                                            ToastHelper.show("删除失败，请重试", Toast.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onSuccess(BaseResponse<String> response) {
                                            ToastHelper.show("删除成功", Toast.LENGTH_SHORT);
                                            loadHouses();
                                        }
                                    });
                                }
                            }
                        });
                        warnDialog.show();
                    } else {
                        // Matches the creation branch. Re-setting the listener is what makes the
                        // captured house the one just tapped rather than an earlier one.
                        warnDialog.showPrompt("提示", R.drawable.tip_icon,
                                "删除房屋后，可以再次验证添加");
                        warnDialog.setItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View parent, View view, int position) {
                                if (position == 0) {
                                    warnDialog.dismiss();
                                } else {
                                    warnDialog.dismiss();
                                    ApiClient.deleteUserVillage(house.getId(), new ResponseCallback<String>() {
                                        @Override
                                        public void onError(Throwable e, String msg) {
                                            ToastHelper.show("删除失败，请重试", Toast.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onSuccess(BaseResponse<String> response) {
                                            ToastHelper.show("删除成功", Toast.LENGTH_SHORT);
                                            loadHouses();
                                        }
                                    });
                                }
                            }
                        });
                        warnDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * 切换房屋
     */
    private void switchHouse(final HouseDetailResult house) {
        // Without network, only a toast appears and the server is not called.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.connect_tips);
            return;
        }
        // The server is told the new default village first; local preferences change only on
        // success.
        ApiClient.setUserVillage(house.getVillageId(), new RequestCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // Saves the village id, the user-village record id, the village name and the
                // building to AppPrefs.
                AppPrefs.setVillageId(house.getVillageId());
                AppPrefs.setClientUserVillageId(house.getId());
                AppPrefs.setVillageName(house.getVillageName());
                AppPrefs.setBuildingName(house.getBuilding());
                // Broadcasts the change; this activity's own onEventMainThread may reload the list
                // in response.
                EventPoster.postFlag(true);
                ToastUtils.showText(MyHouseActivity.this, "切换小区成功");
            }

            // Errors and finish are ignored here, so a failed switch shows no message.
            @Override
            public void onError(Throwable e, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void success() {
            }
        });
    }
}
