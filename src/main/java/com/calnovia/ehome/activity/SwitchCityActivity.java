/*
 * Lets the user pick a city from a server-supplied list and reports the choice as an event.
 * onCreate reads the current city from the "city" extra. initData then shows or hides it, wires
 * the search box and requests the dictionary, and the response fills the grid in showCities.
 * Tapping a grid cell posts that city through EventPoster and closes the screen, while tapping the
 * current city only closes it.
 */
package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.base.SimpleListAdapter;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.callback.SearchListener;
import com.calnovia.ehome.entity.CommNameCodeBean;
import com.calnovia.ehome.entity.result.AddressListResult;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.StringUtils;

import java.util.List;

public class SwitchCityActivity extends BaseActivity {

    /**
     * Current city from the launching intent; when it is null or empty, tvCurrent is hidden.
     */
    private String cityName;
    @Bind(R.id.editSearch)
    EditText editSearch;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.tvCurrent)
    TextView tvCurrent;

    protected void initData() {
        setAutoHideInput(true);
        if (!StringUtils.isEmpty(cityName))
            tvCurrent.setText(cityName);
        else
          tvCurrent.setVisibility(View.GONE);

        initEditSearch(editSearch, new SearchListener() {
            @Override
            public void onSearch() {
                closeKeyboard(editSearch);
            }

            @Override
            public void onTextChanged(Editable s) {
            }
        });

        // Only onSuccess is overridden, and only showCities sets the grid adapter, so after a
        // failed request the grid stays unpopulated.
        ApiClient.getDic(new ResponseCallback<AddressListResult>() {
            @Override
            public void onSuccess(BaseResponse<AddressListResult> response) {
                showCities(response.getData());
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default closing animation with no enter animation for the screen underneath
        // and a slide toward the bottom for this one. It applies to both tap paths, since each
        // ends in finish.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @OnClick({R.id.tvCurrent})
    public void onClick() {
        // isFastClick stops a double tap from closing twice; no city event is posted on this path.
        if (isFastClick()) return;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_switch_city_activity);
        ButterKnife.bind(this);
        initTitle();
        titleTv.setText("选择城市");

        // Read before initData, which uses it to decide whether tvCurrent is shown.
        this.cityName = getIntent().getStringExtra("city");
        initData();
    }

    private void showCities(AddressListResult result) {
        // Read once here and captured by the adapter, so every cell gets the same vertical
        // padding.
        final int padding=getResources().getDimensionPixelOffset(R.dimen.city_item_padding);
        final List<CommNameCodeBean> list = result.getAddressList();
        gridView.setAdapter(new SimpleListAdapter(this) {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(SwitchCityActivity.this);
                textView.setText(list.get(position).getName());
                textView.setTextColor(0xff666666);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, padding, 0, padding);
                textView.setBackgroundResource(R.drawable.comm_item_white_bg);
                return textView;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter counts, so it maps straight to the
                // tapped city.
                EventPoster.postCommNameCode(list.get(position));
                finish();
            }
        });
    }

}
