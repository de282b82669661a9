/*
 * Asks which kind of resident the user is, then passes the answer to AddUserNameActivity together
 * with the values received from the previous screen. The five RadioButtons act as one group
 * because onClick unchecks the other four whenever one is clicked. The next button's listener maps
 * the checked button to a type string. ButterKnife.bind must run in onCreate before btnNext is
 * used.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.StringUtils;

import lib.common.util.ToastHelper;

public class ChooseUserTypeActivity extends BaseActivity {

    @Bind(R.id.employer)
    RadioButton employer;
    @Bind(R.id.employee)
    RadioButton employee;
    @Bind(R.id.house_holder)
    RadioButton houseHolder;
    @Bind(R.id.folk)
    RadioButton folk;
    @Bind(R.id.tenant)
    RadioButton tenant;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Read from the starting Intent and only passed on unchanged.
     */
    private String mobile;
    private String password;
    private String houseId;
    private String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_choose_user_type);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        houseId = getIntent().getStringExtra("houseId");
        // The order of the checks decides which button counts if more than one were checked: the
        // first checked one in the order employer, employee, houseHolder, folk, tenant sets the
        // type. For example, with only folk checked the type sent is "1".
        btnNext.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(employer.isChecked()){
                    userType = "21";
                }else if(employee.isChecked()){
                    userType = "22";
                }else if(houseHolder.isChecked()){
                    userType = "0";
                }else if(folk.isChecked()){
                    userType = "1";
                }else if(tenant.isChecked()){
                    userType = "2";
                }
                // When nothing is checked, userType is left as it was, so this check is what stops
                // the flow before any type has been chosen.
                if(StringUtils.isEmpty(userType)){
                    ToastHelper.show("请选择住户类型");
                    return;
                }
                Intent intent = new Intent(ChooseUserTypeActivity.this,AddUserNameActivity.class);
                intent.putExtra("mobile",mobile);
                intent.putExtra("password",password);
                intent.putExtra("houseId",houseId);
                intent.putExtra("type",userType);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.employer, R.id.employee, R.id.house_holder, R.id.folk, R.id.tenant, R.id.back})
    @Override
    public void onClick(View v) {
        // A RadioButton checks itself when clicked, so only the other four need clearing. This
        // keeps at most one of them checked.
        switch (v.getId()) {
            case R.id.employer:
                employee.setChecked(false);
                houseHolder.setChecked(false);
                folk.setChecked(false);
                tenant.setChecked(false);
                break;
            case R.id.employee:
                employer.setChecked(false);
                houseHolder.setChecked(false);
                folk.setChecked(false);
                tenant.setChecked(false);
                break;
            case R.id.house_holder:
                employer.setChecked(false);
                employee.setChecked(false);
                folk.setChecked(false);
                tenant.setChecked(false);
                break;
            case R.id.folk:
                employer.setChecked(false);
                employee.setChecked(false);
                houseHolder.setChecked(false);
                tenant.setChecked(false);
                break;
            case R.id.tenant:
                employer.setChecked(false);
                employee.setChecked(false);
                houseHolder.setChecked(false);
                folk.setChecked(false);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

}
