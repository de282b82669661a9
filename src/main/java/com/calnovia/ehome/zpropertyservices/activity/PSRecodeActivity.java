/*
 * Hosts two fragment pages, payment first and repair second, in a ViewPager with a two-tab header.
 * selectTab is the single place that records the current tab and swaps the header background and
 * the two text colors. It is called on start, on tab clicks and from the pager's page-change
 * listener, so the header follows both taps and swipes. The back icon hides the soft keyboard
 * before finishing.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.calnovia.ehome.zpropertyservices.fragment.PSPayFragment;
import com.calnovia.ehome.zpropertyservices.fragment.PSRepairFragment;

import java.util.ArrayList;
import java.util.List;
import com.calnovia.ehome.R;

public class PSRecodeActivity extends FragmentActivity {
	private LinearLayout tabContainer;
	private TextView payTab, repairTab;
	private ViewPager viewPager;
	private PSPayFragment payFragment;
	private PSRepairFragment repairFragment;
	/**
	 * The list order fixes the page indexes: 0 is the payment page and 1 is the repair page.
	 * selectTab and the tab clicks rely on this order.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private FragmentPagerAdapter pagerAdapter;
	private int currentTab;
	private Context context;
	private ImageView backButton;
        private LoadingIndicatorDrawable spinnerDrawable;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_psrecode_activity);
		context = this;
		payTab = (TextView) findViewById(R.id.pay_tab);
		repairTab = (TextView) findViewById(R.id.repair_tab);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		backButton = (ImageView) findViewById(R.id.back_button);
		
		// The back icon is drawn by a LoadingIndicatorDrawable instead of an image resource.
		spinnerDrawable = new LoadingIndicatorDrawable(this, 2131099950, 4);
		backButton.setImageDrawable(spinnerDrawable);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		payFragment = PSPayFragment.newInstance();
		repairFragment = PSRepairFragment.newInstance();
		fragments.add(payFragment);
		fragments.add(repairFragment);
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		// This matches the header to the pager's initial page, index 0.
		selectTab(0);
		setListeners();
	}

	private void setListeners() {
		payTab.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				// Tapping the tab that is already current does nothing.
				if (currentTab != 0) {
					selectTab(0);
					viewPager.setCurrentItem(0);
				}
			}
		});
		repairTab.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				if (currentTab != 1) {
					// setCurrentItem also fires onPageSelected, which calls selectTab(1) as well.
					// selectTab only sets state, so the repeated call changes nothing.
					viewPager.setCurrentItem(1);
					selectTab(1);
				}
			}
		});
		backButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				if (PSRecodeActivity.this.getCurrentFocus() != null) {
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(PSRecodeActivity.this.getCurrentFocus().getWindowToken(),
							0);
				}
				finish();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe lands here, which keeps the header in step with the page.
				selectTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Index 0 highlights the payment tab; any other index highlights the repair tab, which fits a
	 * pager with exactly two pages.
	 */
	private void selectTab(int index) {
		currentTab = index;
		if (index == 0) {
			tabContainer.setBackgroundResource(R.mipmap.ps_tab_bg_pay);
			payTab.setTextColor(ColorUtils.getColor(context, 2131099729));
			repairTab.setTextColor(ColorUtils.getColor(context, 2131099950));
		} else {
			tabContainer.setBackgroundResource(R.mipmap.ps_tab_bg_repair);
			payTab.setTextColor(ColorUtils.getColor(context, 2131099950));
			repairTab.setTextColor(ColorUtils.getColor(context, 2131099729));
		}
	}
}
