/*
 * Shows a banner's web page inside a one-page ViewPager and offers a button that opens the
 * banner's mini program. onCreate reads the banner from the "bo" extra, titles the screen with its
 * name, and passes it to a WebFragment, which becomes the pager's only page. When the button is
 * clicked, the same banner supplies appId and xcxLink to MiniProgramLauncher.
 */
package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.fragment.WebFragment;
import com.calnovia.ehome.view.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import app.core.common.MiniProgramLauncher;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity {
	public  TextView   nameText;
	public  ImageView  backImage;
	private Button     miniProgramButton;
	private ViewPager viewPager;
	private FragmentPagerAdapter pagerAdapter;
	private BannerBo             banner;
	private List<Fragment> fragments = new ArrayList<>();
	
	/**
	 * Replaces the base title setup: it finds this layout's title text and back image, and makes
	 * the back image close the activity.
	 */
	@Override
	public void initTitle() {
		nameText = findViewById(R.id.text_title);
		backImage = findViewById(R.id.image_back);
		TextView shareButton = findViewById(R.id.text_share);
		
		backImage.setImageResource(R.drawable.back_image_black);
		backImage.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StatusBarHelper.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		
		App.getInstance().addTrackedActivity(this);
		initTitle();
		if (getIntent().hasExtra("bo")) {
			banner = getIntent().getParcelableExtra("bo");
		}
		
		// nameText is assigned by initTitle above, so that call must come first.
		nameText.setText(banner.name);
		viewPager = findViewById(R.id.viewPager);
		miniProgramButton = findViewById(R.id.btnMiniProgram);
		
		WebFragment frag = WebFragment.newInstance(banner);
		fragments.add(frag);
		
		// getCount and getItem read the fragments list, which holds only the single WebFragment
		// added above.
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
		viewPager.setCurrentItem(0);
		
		miniProgramButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				MiniProgramLauncher.launch(mContext, banner.appId, banner.xcxLink);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This Umeng onPause call and the onResume call below form a pair for each visit to the
		// screen, so both must stay in these lifecycle methods.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
