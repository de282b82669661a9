/*
 * Shows one visitor's details: onCreate reads the name, mobile, time and address extras of the
 * launching intent and writes them into their text views.
 */
package com.calnovia.ehome.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class VisitorDetailActivity extends BaseActivity {
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_mobile)
	TextView tvMobile;
	@Bind(R.id.tv_identity)
	TextView tvIdCard;
	@Bind(R.id.tv_relation)
	TextView tvRelation;
	@Bind(R.id.tv_sex)
	TextView tvSex;
	@Bind(R.id.tv_num)
	TextView tvNum;
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.tv_remark)
	TextView tvRemark;
	
	@Bind(R.id.layout_identity)
	LinearLayout layoutIdentity;
	@Bind(R.id.layout_relation)
	LinearLayout layoutRelation;
	@Bind(R.id.layout_sex)
	LinearLayout layoutSex;
	@Bind(R.id.layout_visitor_count)
	LinearLayout layoutVisitorCount;
	@Bind(R.id.layout_remark)
	LinearLayout layoutRemark;
	
	/**
	 * These are copied from the intent in onCreate, and each is null when its extra was not
	 * supplied.
	 */
	private String  visitorName;
	private String  visitorMobile;
	private String  visitDate;
	private String  visitorAddress;
	
	private void showVisitor() {
		tvName.setText(visitorName);
		tvMobile.setText(visitorMobile);
		tvDate.setText(visitDate);
		tvAddress.setText(visitorAddress);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_detail);
		// Binding must follow setContentView so the ids resolve, and it must come before
		// showVisitor, whose text views are null until bound.
		ButterKnife.bind(this);
		initTitle();
		titleTv.setText("访客详情");
		
		visitorName = this.getIntent().getStringExtra("name");
		visitorMobile = this.getIntent().getStringExtra("mobile");
		// The "time" extra is the value that fills the date view.
		visitDate = this.getIntent().getStringExtra("time");
		visitorAddress = this.getIntent().getStringExtra("address");
		
		showVisitor();
	}
	
}
