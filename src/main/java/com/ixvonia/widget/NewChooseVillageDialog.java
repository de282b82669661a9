/*
 * Bottom-sheet dialog that walks the user down an address hierarchy (city, district, community,
 * building unit, room) and hands the chosen community and room to a RoomSelectListener. Each level
 * has its own RecyclerView and adapter. Clicking an item fills that level's indicator tab,
 * switches the visible list through showList, installs that level's search-box behaviour with an
 * init…Search method, and fetches the next level through ApiClient, with a progress overlay shown
 * during the request. Typing a keyword at the city, district or community level enters search
 * mode, which skips the district level, so the tabs become city, community, rooms. showWithAddress
 * or showWithLocation must be called after construction, because only they attach the close, clear
 * and back button handlers.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.callback.RoomSelectListener;
import com.calnovia.ehome.callback.SearchListener;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.BuildBean;
import com.calnovia.ehome.entity.CommNameCodeBean;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.entity.result.AddressListResult;
import com.calnovia.ehome.entity.result.AreaListResult;
import com.calnovia.ehome.entity.result.BuildListResult;
import com.calnovia.ehome.entity.result.RormListResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.Indicator;
import com.calnovia.ehome.view.MyRecycleView;
import com.ixvonia.adapter.AreaAdapter;
import com.ixvonia.adapter.NewVillageAdapter;
import com.ixvonia.adapter.RoomAdapter;
import com.ixvonia.adapter.UnityAdapter;
import com.ixvonia.entity.NewCommuityResult;
import com.ixvonia.entity.NewCommunityBean;

import java.util.ArrayList;
import java.util.List;

public class NewChooseVillageDialog extends BaseDialog
{
	@Bind(R.id.edit_search)
	EditText					editSearch;
	@Bind(R.id.indicator)
	Indicator 					indicator;
	@Bind(R.id.tv_location)
	TextView					tvLocation;
	@Bind(R.id.tv_hasChoose)
	TextView tvHasChoose;
	@Bind(R.id.tv_tips)
	TextView					tvTips;
	@Bind(R.id.iv_back)
	ImageView	                ivBack;
	@Bind(R.id.iv_delete)
	ImageView 					ivDelete;
	@Bind(R.id.iv_close)
	ImageView  					ivClose;
	@Bind(R.id.layout_root)
	View 						layoutRoot;
	@Bind(R.id.container_progress)
	View progressBar;

	@Bind(R.id.list_city)
	RecyclerView 					listCity;
	@Bind(R.id.list_area)
	RecyclerView 					listArea;
	@Bind(R.id.list_village)
	MyRecycleView listVillage;
	@Bind(R.id.list_unit)
	RecyclerView 					listUnit;
	@Bind(R.id.list_room)
	MyRecycleView 					listRoom;

	/**
	 * Each data list is handed to its adapter's constructor, and the code refills it in place with
	 * clear and addAll rather than assigning a new list.
	 */
	private List<CommNameCodeBean>	cityList		= new ArrayList<>();
	private List<CommNameCodeBean> areaList			= new ArrayList<>();
	private List<NewCommunityBean> villageList		= new ArrayList<>();
	private List<BuildBean> 			unitList		= new ArrayList<>();
	private List<RoomBean>			filteredRooms	= new ArrayList<>();
	private List<RoomBean>			roomList		= new ArrayList<>();

	/**
	 * Four placeholder titles, so setTitle indexes 0 to 3 are always valid; setShowCount decides
	 * how many of them are visible.
	 */
	private List<String> 			indicatorTitles		= new ArrayList<>();

	private AreaAdapter 			cityAdapter;
	private AreaAdapter 			areaAdapter;
	private NewVillageAdapter villageAdapter;
	private UnityAdapter 			unitAdapter;
	private RoomAdapter 			roomAdapter;
    RoomSelectListener			roomSelectListener;                             //房间切换时，通知

	/**
	 * Holds the full room list of the current unit while a room search is filtering roomList; it
	 * is emptied whenever a new unit's rooms arrive.
	 */
	private List<RoomBean>			roomBackup		= new ArrayList<>();		// 房间列表筛选的备份数据

	/**
	 * Paging state for the community list: loadVillages appends instead of replacing while
	 * loadingMore is set, and a district click resets all three values.
	 */
	private boolean 			loadingMore;                                //是否正在加载中
	private boolean 			noMoreData;                                  //是否暂无更多数据
	private int pageIndex		= 1;                                  //分页加载，下一页
	private String searchKeyword						 = "";                      //搜索的关键字

	/**
	 * The community passed to roomSelectListener along with the chosen room. It is set by a
	 * community click, or built from the building id in showWithLocation.
	 */
	private NewCommunityBean selectedCommunity;

	/**
	 * Both flags are static, so their values are shared by every instance of this dialog and
	 * survive after it is dismissed. searchMode changes the tab numbering; locationMode makes the
	 * first unit's name go into tab 0.
	 */
	private static boolean 		searchMode;                    // 是否处于搜索状态(一个页面跳过另一个页面)
	private static boolean 		locationMode;           //定位模式

	/**
	 * Inflates the layout, binds the views, then sizes the window. It starts with four placeholder
	 * titles and a tab listener that resets the search and reopens the level of the tapped tab.
	 */
	public NewChooseVillageDialog(@NonNull Context context)
	{
		super(context, R.style.CustomDialog);
        View view = mLayoutInflater.inflate(R.layout.dialog_new_choose_village, null);
		ButterKnife.bind(this, view);

		setContentView(view);
		Window window = getWindow();
		if (window != null)
		{
			window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			// Full width and four fifths of the screen height, using integer arithmetic: a
			// screenHeight of 1920 gives 7680 / 5 = 1536 pixels.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.screenHeight * 4/5);
			window.setWindowAnimations(R.style.bottomInputDialog);

		}

		// Tab positions mean different levels depending on searchMode. Tab 1 is the community list
		// in search mode but the district list otherwise, and tab 2 is rooms versus communities.
		// Tab 3 only exists outside search mode.
		indicator.setItemClickListener(new OnListItemClickListener<String>()
		{
            @Override
			public void onItemClick(View sender, List<String> data, int position)
			{
				// Clearing the text here is harmless to the listeners, because every search
				// listener ignores blank text.
				searchKeyword = "";
				editSearch.setText("");

				switch (position)
				{
					case 0:
						initCitySearch();
						break;
					case 1:
						if (searchMode)
						{
							initVillageSearch();
						}
						else
						{
							initAreaSearch();
						}
						break;
					case 2:
						if (searchMode)
						{
							initRoomSearch();
						}
						else
						{
							initVillageSearch();
						}
						break;
					case 3:
						initRoomSearch();
						break;
				}
			}
		});

		indicatorTitles.add("请选择");
		indicatorTitles.add("请选择");
		indicatorTitles.add("请选择");
		indicatorTitles.add("请选择");
		indicator.setTitles(indicatorTitles);
		// Back key and outside touches do not close the dialog; in this class only the ivClose
		// handler calls dismiss.
		setCancelable(false);
	}


    /**
     * With an address, starts at the district level and requests the districts; without one,
     * starts at the city list. Either way it then attaches the button handlers.
     */
    public void showWithAddress(String address, String cityName)                // 通过地址确定
	{
		locationMode = false;
		if (StringUtils.isEmpty(address) || StringUtils.isEmpty(address))
		{
			indicator.setShowCount(1);
			indicator.setTitle(0, "请选择");
			indicator.setCurrent(0);
			initCitySearch();
		}
		else
		{
			initAreaSearch();
			indicator.setShowCount(2);
            indicator.setTitle(0, address);
			indicator.setCurrent(1);
			loadAreas(address, cityName);
			tvLocation.setText(address);
		}

		// Back leaves the unit/room level and returns to the community list; if that list is
		// already showing, it only clears the search text.
		SafeClickListener clickListener = new SafeClickListener()
		{
            @Override
			public void onClicks(View v)
			{
				if (v == ivClose)
				{
					dismiss();
				}
				else if (v == ivDelete)
				{
					editSearch.setText("");
				}
				else if (v == ivBack)
				{
					if (listVillage.getVisibility() == View.VISIBLE)
					{
						editSearch.setText("");
					}
					else
					{
						showList(listVillage);
					}
				}
			}
		};

		ivClose.setOnClickListener(clickListener);
		ivDelete.setOnClickListener(clickListener);
		ivBack.setOnClickListener(clickListener);
	}

	/**
	 *  直接定位到选择房间界面，无需其它操作
	 * */
	public void showWithLocation(String location, String buildId)
	{
		// Sets both flags, so the dialog behaves as search mode with one tab. The unit and room
		// lists load for buildId right away.
		locationMode = true;
		searchMode = true;

		indicator.setTitle(0, "请选择");
		indicator.setCurrent(0);
		indicator.setShowCount(1);
		tvLocation.setText(location);
		initRoomSearch();
		loadUnits(buildId);

		if (selectedCommunity == null)
		{
			selectedCommunity = new NewCommunityBean();
			selectedCommunity.setId(buildId);
			selectedCommunity.setName(location);
		}

		// Replaces the constructor's tab listener with one that does nothing, so tapping the
		// single tab cannot lead back to the city or district levels.
		indicator.setItemClickListener(new OnListItemClickListener<String>()
		{
            @Override
			public void onItemClick(View sender, List<String> data, int position)
			{

			}
		});

		SafeClickListener clickListener = new SafeClickListener()
		{
            @Override
			public void onClicks(View v)
			{
				if (v == ivClose)
				{
					dismiss();
				}
				else if (v == ivDelete)
				{
					editSearch.setText("");
				}
				else if (v == ivBack)
				{
					// Back returns to the unit/room lists, which showList displays together.
					if (listUnit.getVisibility() == View.VISIBLE)
					{
						editSearch.setText("");
					}
					else
					{
						showList(listUnit);
					}
				}
			}
		};

		ivClose.setOnClickListener(clickListener);
		ivDelete.setOnClickListener(clickListener);
		ivBack.setOnClickListener(clickListener);
	}

	/**
	 * Cities are requested only while cityList is empty, so reopening this tab after a load reuses
	 * the loaded cities.
	 */
	private void initCitySearch()                                           //初始化城市搜索状态
	{
		showList(listCity);

		if (cityList == null || cityList.size() == 0)
		{
			loadCities();
		}

		editSearch.setHint("搜索小区");
		// A non-blank keyword searches communities across all districts: loadVillages(null) sends
		// an empty district id together with searchKeyword, and the tabs collapse to two with tab
		// 1 current.
		initEditSearch(editSearch, new SearchListener()
		{
			public void onTextCleared()
			{
			}

            @Override
			public void afterTextChanged(Editable s)
			{
				if (!StringUtils.isEmpty(editSearch.getText().toString().trim()))
				{
					searchKeyword = editSearch.getText().toString().trim();
					tvHasChoose.setVisibility(View.GONE);
					indicator.setShowCount(2);
					indicator.setTitle(0, "请选择");
					indicator.setTitle(1, "请选择");
					indicator.setCurrent(1);
					searchMode = true;
					loadVillages(null);
				}
			}
		});
	}

	/**
	 * Same search behaviour as the city level: a keyword abandons the chosen district and searches
	 * all communities.
	 */
	private void initAreaSearch()                                           //初始化区域搜索状态
	{
		showList(listArea);
		editSearch.setHint("搜索小区");
		initEditSearch(editSearch, new SearchListener()
		{
			public void onTextCleared()
			{
			}

            @Override
			public void afterTextChanged(Editable s)
			{
				if (!StringUtils.isEmpty(editSearch.getText().toString().trim()))
				{
					searchKeyword = editSearch.getText().toString().trim();
					tvHasChoose.setVisibility(View.GONE);
					indicator.setShowCount(2);
					indicator.setTitle(0, "请选择");
					indicator.setTitle(1, "请选择");
					indicator.setCurrent(1);
					searchMode = true;
					loadVillages(null);
				}
			}
		});
	}

	/**
	 * Re-installing this listener lets each new keyword restart the community search; loadVillages
	 * calls it again after a successful search-mode load.
	 */
	private void initVillageSearch()
	{
		showList(listVillage);
		editSearch.setHint("搜索小区");
		initEditSearch(editSearch, new SearchListener()
		{
			public void onTextCleared()
			{
			}

            @Override
			public void afterTextChanged(Editable s)
			{
				if (!StringUtils.isEmpty(editSearch.getText().toString().trim()))
				{
					searchKeyword = editSearch.getText().toString().trim();
					tvHasChoose.setVisibility(View.GONE);
					indicator.setShowCount(2);
					indicator.setTitle(0, "请选择");
					indicator.setTitle(1, "请选择");
					indicator.setCurrent(1);
					searchMode = true;
					loadVillages(null);
				}
			}
		});
	}

	/**
	 * Room search filters locally and does not call the server. Before installing the listener, it
	 * undoes any earlier filter: with 20 rooms in roomBackup and 5 left in roomList after a
	 * search, entering this level again restores all 20.
	 */
	private void initRoomSearch()
	{
		editSearch.setHint("搜索房间号");
		showList(listUnit);

		if (roomBackup.size() > roomList.size())
		{
			roomList.clear();
			roomList.addAll(roomBackup);
		}

		initEditSearch(editSearch, new SearchListener()
		{
			public void onTextCleared()
			{
			}

			public void afterTextChanged(Editable s)
			{
				if (!StringUtils.isEmpty(editSearch.getText().toString().trim()))
				{
					filteredRooms.clear();
					searchKeyword = editSearch.getText().toString().trim();
					tvHasChoose.setVisibility(View.GONE);
					// The first keyword snapshots the unfiltered rooms into roomBackup. Later
					// keywords always filter that snapshot, so narrowing from "1" to "12" or
					// widening back to "1" both work.
					if (roomBackup.isEmpty())
					{
						roomBackup.addAll(roomList);
					}

					if (roomBackup.size() > 0)
					{
						// Plain substring match on the room name: keyword "3" keeps "301" and
						// "1302" and drops "1201".
						for (RoomBean room : roomBackup)
						{
							if (room.getName().contains(searchKeyword))
							{
								filteredRooms.add(room);
							}
						}

						roomList.clear();
						roomList.addAll(filteredRooms);
						roomAdapter.notifyDataSetChanged();
					}
					showList(listRoom);
				}
			}
		});
	}

	/**
	 * View.setForeground is only available on API 23 and above, so older devices get only the
	 * progress view without the dimmed overlay.
	 */
	private void showProgress()
	{
		progressBar.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			layoutRoot.setForeground(mContext.getResources().getDrawable(R.color.progress_bar_fill));
		}
	}

	private void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			layoutRoot.setForeground(mContext.getResources().getDrawable(R.color.transparent));
		}
	}

	private void loadCities()
	{
		// The adapter, its click listener and the layout manager are created once; later calls
		// only reload the data.
		if (cityAdapter == null)
		{
			cityAdapter = new AreaAdapter(getContext(), cityList);
			cityAdapter.setOnItemClickListener(new AdapterItemListener()
			{
                @Override
				public void onItemClick(RecyclerView.ViewHolder viewHolder, View view)
				{
					// A city click leaves search mode and shows two tabs. initAreaSearch runs
					// before the request, so the district list and its search behaviour are in
					// place while the districts load.
					int position = viewHolder.getAdapterPosition();
					CommNameCodeBean selectedCity = cityList.get(position);
					cityAdapter.setSelectedPosition(position);

					searchMode = false;
					indicator.setShowCount(2);
					indicator.setTitle(0, selectedCity.getName());
					indicator.setCurrent(1);
					indicator.setTitle(1, "请选择");

					initAreaSearch();
					loadAreas(selectedCity.getName(), selectedCity.getCode());
				}
			});

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			listCity.setLayoutManager(manager);
			listCity.setAdapter(cityAdapter);
		}

		showProgress();
		cityList.clear();
		cityAdapter.notifyDataSetChanged();

		if (cityList != null && cityList.size() != 0)
		{
			cityAdapter.notifyDataSetChanged();
		}
		else
		{
            ApiClient.getDic(new ResponseCallback<AddressListResult>()
            {
                public void onSuccess(BaseResponse<AddressListResult> response)
                {
                    cityList.clear();
                    cityList.addAll(response.getData().getAddressList());
                    cityAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                    hideProgress();
                }
            });
		}
	}

	/**
	 * Loads the districts of a city into areaList; the selection is reset to none before and after
	 * the response.
	 */
	private void loadAreas(String cityName, String cityId)
	{
		if (areaAdapter == null)
		{
			areaAdapter = new AreaAdapter(getContext(), areaList);
			areaAdapter.setOnItemClickListener(new AdapterItemListener()
			{
                @Override
				public void onItemClick(RecyclerView.ViewHolder viewHolder, View view)
				{
					// Choosing a district shows three tabs and resets paging, so the community
					// list for the new district starts from page 1 and replaces the previous one.
					int position = viewHolder.getAdapterPosition();
					CommNameCodeBean selectedArea = (CommNameCodeBean) areaList.get(position);
					areaAdapter.setSelectedPosition(position);
					indicator.setTitle(1, selectedArea.getName());
					indicator.setCurrent(2);
					indicator.setTitle(2, "请选择");
					indicator.setShowCount(3);

					pageIndex = 1;
					loadingMore = false;
					noMoreData = false;

					initVillageSearch();
					loadVillages(selectedArea);
				}
			});

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			listArea.setLayoutManager(manager);
			listArea.setAdapter(areaAdapter);
		}

		showProgress();
		areaList.clear();
		areaAdapter.setSelectedPosition(-1);

        ApiClient.getDistrictCode(cityName, cityId, new ResponseCallback<AreaListResult>()
        {
            public void onSuccess(BaseResponse<AreaListResult> response)
            {
                areaList.clear();

                areaList.addAll(response.getData().getAreaList());
                areaAdapter.setSelectedPosition(-1);
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideProgress();
            }
        });
	}

    public void setRoomSelectListener(RoomSelectListener roomSelectListener)
	{
		this.roomSelectListener = roomSelectListener;
	}

	/**
	 * city is the chosen district, or null for a keyword search across districts, in which case an
	 * empty district id is sent. searchKeyword and pageIndex go out with every request.
	 */
	private void loadVillages(CommNameCodeBean city)
	{
        //分页加载中时不需要清空已经加载好的数据
		if (villageAdapter == null)
		{
			villageAdapter = new NewVillageAdapter(getContext(), villageList);
			villageAdapter.setOnItemClickListener(new AdapterItemListener()
			{
                @Override
				public void onItemClick(RecyclerView.ViewHolder viewHolder, View view)
				{
					int position = viewHolder.getAdapterPosition();
					NewCommunityBean selectedVillage = villageList.get(position);
					selectedCommunity = selectedVillage;
					villageAdapter.setSelectedPosition(position);

					// In search mode the community occupies tab 1 and rooms tab 2; otherwise the
					// district sits in between, which pushes them to tabs 2 and 3.
					if (searchMode)
					{
						indicator.setTitle(1, selectedVillage.getName());
						indicator.setCurrent(2);
						indicator.setTitle(2, "请选择");
						indicator.setShowCount(3);
					}
					else
					{
						indicator.setTitle(2, selectedVillage.getName());
						indicator.setCurrent(3);
						indicator.setTitle(3, "请选择");
						indicator.setShowCount(4);
					}

					// The keyword is cleared before initRoomSearch so the old community keyword
					// does not carry over into room filtering.
					searchKeyword = "";
					editSearch.setText(searchKeyword);
					initRoomSearch();
					loadUnits(selectedVillage.getId());
				}
			});

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			listVillage.setLayoutManager(manager);
			listVillage.setAdapter(villageAdapter);

		}

		showProgress();

		// A first-page load empties the list before the request; a load-more keeps the rows
		// already shown.
		if (!loadingMore)
		{
			villageList.clear();
			villageAdapter.setSelectedPosition(-1);
		}

        String districtId = city != null ? city.getCode() : "";
        ApiClient.getVillageDistricts(districtId, searchKeyword, pageIndex, new ResponseCallback<NewCommuityResult>()
        {
            public void onSuccess(BaseResponse<NewCommuityResult> response)
            {
                // Non-empty page: it replaces the list on a first load or is appended on
                // load-more. Empty page: on load-more it sets noMoreData and shows a toast; on a
                // first load it leaves the list empty.
                if (response.getData().getList().size() > 0)
                {
                    if (!loadingMore)
                    {
                        villageList.clear();
                    }
                    villageList.addAll(response.getData().getList());
                }
                else
                {
                    if (loadingMore)
                    {
                        noMoreData = true;
                        ToastUtils.show(mContext, "没有更多数据了");
                    }
                    else
                    {
                        villageList.clear();
                    }
                }

				// The first load refreshes through setSelectedPosition(-1), which also drops any
				// old selection; load-more keeps the selection and only calls
				// notifyDataSetChanged.
				if (!loadingMore)
				{
					villageAdapter.setSelectedPosition(-1);
				}
				else
				{
					villageAdapter.notifyDataSetChanged();
				}

				// Brings the community list forward after a keyword search started from the city
				// or district level.
				if (searchMode)
				{
					initVillageSearch();
				}
			}

            // On a failed load-more, pageIndex is stepped back by one; a failed first-page load
            // leaves it unchanged.
            public void onError(Throwable throwable, String responseString)
            {
                if (loadingMore)
                {
                    --pageIndex;
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideProgress();
            }
        });
	}

	private void loadRooms(String buildId)
	{
		if (roomAdapter == null)
		{
			roomAdapter = new RoomAdapter(getContext(), roomList);
			roomAdapter.setOnItemClickListener(new AdapterItemListener()
			{
                @Override
				public void onItemClick(RecyclerView.ViewHolder viewHolder, View view)
				{
					// Selecting a room only notifies the listener with the current community; the
					// dialog stays open.
					int position = viewHolder.getAdapterPosition();
					RoomBean selectedRoom = roomList.get(position);
					roomAdapter.setSelectedPosition(position);

					if (roomSelectListener != null)
					{
						roomSelectListener.onRoomSelected(selectedCommunity, selectedRoom);
					}
				}
			});

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			listRoom.setLayoutManager(manager);
			listRoom.setAdapter(roomAdapter);
		}

		showProgress();
		// The old unit's rooms are cleared at once, so they are not shown while the new request is
		// pending.
		roomList.clear();
		roomAdapter.setSelectedPosition(-1);

        // Always asks for page 1 with an empty filter; room searching is done locally afterwards.
        ApiClient.getHousesByUnit(buildId, "", 1, new ResponseCallback<RormListResult>()
        {
            public void onSuccess(BaseResponse<RormListResult> response)
            {
                roomList.clear();

                roomList.addAll(response.getData().getRoomList());
                roomAdapter.setSelectedPosition(-1);
                // Clearing the backup makes the next room keyword snapshot this unit's rooms
                // instead of the previous unit's.
                roomBackup.clear();
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideProgress();
            }
        });
	}

	private void loadUnits(String villageId)
	{
		if (unitAdapter == null)
		{
			unitAdapter = new UnityAdapter(getContext(), unitList);
			unitAdapter.setOnItemClickListener(new AdapterItemListener()
			{
                @Override
				public void onItemClick(RecyclerView.ViewHolder viewHolder, View view)
				{
					// The unit's name goes into tab 2 in search mode and tab 3 otherwise, and then
					// its rooms are loaded.
					int position = viewHolder.getAdapterPosition();
					BuildBean unit = unitList.get(position);
					unitAdapter.setSelectedPosition(position);

					if (searchMode)
					{
						indicator.setTitle(2, unit.getName());
					}
					else
					{
						indicator.setTitle(3, unit.getName());
					}

					loadRooms(unit.getId());
				}
			});

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			listUnit.setLayoutManager(manager);
			listUnit.setAdapter(unitAdapter);
		}

		showProgress();
		unitList.clear();
		unitAdapter.setSelectedPosition(-1);

		// Rooms belong to the previous community's units, so they are emptied here. roomAdapter is
		// null until the first loadRooms call.
		if (roomList != null && roomAdapter != null)
		{
			roomList.clear();
			roomAdapter.notifyDataSetChanged();
		}

        ApiClient.getBuildings(villageId, new ResponseCallback<BuildListResult>()
        {
            public void onSuccess(BaseResponse<BuildListResult> response)
            {
                unitList.clear();
                unitList.addAll(response.getData().getBuildList());
                unitAdapter.setSelectedPosition(-1);

                // The first unit is selected automatically and its rooms are requested, so the
                // room list fills without a click. Its name goes into tab 0 in location mode,
                // where only one tab exists, otherwise into tab 2 or 3 depending on searchMode.
                if (unitList.size() > 0)
                {
                    unitAdapter.setSelectedPosition(0);

                    if (locationMode)
                    {
                        indicator.setTitle(0, unitList.get(0).getName());
                    }
                    else if (searchMode)
                    {
                        indicator.setTitle(2, unitList.get(0).getName());
                    }
                    else
                    {
                        indicator.setTitle(3, unitList.get(0).getName());
                    }

                    loadRooms(unitList.get(0).getId());
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                hideProgress();
            }
        });
	}

	/**
	 * Shows exactly one level and updates the tip text to match; any other view passed in changes
	 * nothing.
	 */
	private void showList(View v)                                       //切换列表，先全部隐藏，再显示指定项
	{
		if (v == listCity)
		{
			tvTips.setText("选择城市");

			listCity.setVisibility(View.VISIBLE);
			listArea.setVisibility(View.GONE);
			listVillage.setVisibility(View.GONE);
			listUnit.setVisibility(View.GONE);
			listRoom.setVisibility(View.GONE);
		}
		else if (v == listArea)
		{
			tvTips.setText("选择区域");

			listCity.setVisibility(View.GONE);
			listArea.setVisibility(View.VISIBLE);
			listVillage.setVisibility(View.GONE);
			listUnit.setVisibility(View.GONE);
			listRoom.setVisibility(View.GONE);
		}
		else if (v == listVillage)
		{
			tvTips.setText("选择小区");
			listCity.setVisibility(View.GONE);
			listArea.setVisibility(View.GONE);
			listVillage.setVisibility(View.VISIBLE);
			listUnit.setVisibility(View.GONE);
			listRoom.setVisibility(View.GONE);
		}
		else if (v == listUnit || v == listRoom)
		{
			tvTips.setText("选择单元-房屋");

			listCity.setVisibility(View.GONE);
			listArea.setVisibility(View.GONE);
			listVillage.setVisibility(View.GONE);
			listUnit.setVisibility(View.VISIBLE);
			listRoom.setVisibility(View.VISIBLE);
		}
	}
}
