/*
 * Collects a visitor's name, mobile number, visit date, validity period and door-opening method
 * into one AddVisitorRequest and submits it through ApiClient.addVisitor. onCreate binds the
 * views, reads an optional VisitorBo from the "commBo" extra and calls init, which requests the
 * permitted opening methods and fills in defaults. After that, the click and check handlers update
 * the shared request and the matching text views as the user edits. The end date is derived from
 * the visit date plus a span chosen with the three radio buttons, so changing either one
 * recomputes it. A cropped face image arrives through onActivityResult and is attached to the
 * request before submission.
 */
package com.calnovia.ehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.VisitorBo;
import com.calnovia.ehome.entity.request.AddVisitorRequest;
import com.calnovia.ehome.entity.result.VisitorOpenTypeResult;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.DateUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.ixvonia.entity.MultiItemEntity;
import com.ixvonia.widget.CommonSingleChooseDialog;
import com.ixvonia.widget.SelectTimeDialog;
import com.yanzhenjie.durban.Durban;

import dialog.choose.listener.OnChooseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddVisitorCodeActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.edit_mobile)
    EditText editMobile;
    @Bind(R.id.tv_house)
    TextView tvHouse;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.iv_end_time)
    ImageView ivEndTime;
    @Bind(R.id.tv_open_way)
    TextView tvOpenWay;
    @Bind(R.id.iv_add_face)
    ImageView ivAddFace;
    @Bind(R.id.layout_add_face)
    LinearLayout layoutAddFace;
    @Bind(R.id.rb_that_day)
    RadioButton rbThatDay;
    @Bind(R.id.rb_a_week)
    RadioButton rbAWeek;
    @Bind(R.id.rb_customize)
    RadioButton rbCustomize;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Created on the first visit-date tap and reused afterwards; its wheels and listener are reset
     * before every show.
     */
    private SelectTimeDialog timeDialog;
    /**
     * One chooser is shared by the validity-period and opening-method taps; each tap replaces its
     * items and listener before showing it, so the last setup decides what a choice does.
     */
    private CommonSingleChooseDialog chooseDialog;
    List<MultiItemEntity> commBoList = new ArrayList<>();
    /**
     * Filled by the visitor-type callback in init with value/label pairs; the values are request
     * type codes, not the permission digits that enabled them.
     */
    private List<MultiItemEntity> openWayItems = new ArrayList<>();
    /**
     * Null when a new visitor is being added; otherwise it is the record passed in, and its stored
     * face image lets submission skip the upload check.
     */
    private VisitorBo visitor;
    /**
     * A single request object that every handler fills in field by field, sent as it stands on
     * confirm.
     */
    private AddVisitorRequest request = new AddVisitorRequest();
    /**
     * Number of days picked in the custom chooser, from 1 to 7, or 0 until a choice is made; the
     * visit-date listener uses it to move the custom end date along with the start date.
     */
    private int customDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor_code);
        // Binding must come before init, because init writes to the bound views and its setChecked
        // call reaches onRadioCheck through the listener that bind attaches.
        ButterKnife.bind(this);
        initTitle();
        titleTv.setText("访客信息");
        // The extra may be absent; visitor is then null and init takes the new-visitor branch.
        visitor = (VisitorBo) getIntent().getSerializableExtra("commBo");
        init();
    }

    private void init() {
        // The request carries a count of 1; nothing else on this screen changes it.
        request.setNum("1");
        ApiClient.getVisitorType(new HttpCallback.SimpleCallback<VisitorOpenTypeResult>() {
            @Override
            public void onSuccess(BaseResponse<VisitorOpenTypeResult> baseResponse) {
                String type = baseResponse.getData().getVisitorPermission();
                // A permission containing 4 preselects face opening. If this callback runs after
                // the visitor branch below, it replaces the visitor's own type with 5.
                if (type.contains("4")){
                    tvOpenWay.setText("人脸开门");
                    request.setType("5");
                    layoutAddFace.setVisibility(View.VISIBLE);
                }else {
                    layoutAddFace.setVisibility(View.GONE);
                }
                // Permission digits map to different request codes: 1 gives 3, 2 gives 2, 3 gives
                // 4 and 4 gives 5. For example, the string "14" yields items 3 and 5 and
                // preselects type 5.
                if(type.contains("1")) openWayItems.add(new MultiItemEntity("3", "手机开门"));
                if(type.contains("2")) openWayItems.add(new MultiItemEntity("2", "密码开门"));
                if(type.contains("3")) openWayItems.add(new MultiItemEntity("4", "扫码开门"));
                if(type.contains("4")) openWayItems.add(new MultiItemEntity("5", "人脸开门"));
            }
        });

        // An existing visitor's fields are copied both to the views and to the request, because
        // confirm rereads name and mobile from the views but reads type only from the request.
        if (visitor != null) {
            editName.setText(visitor.getName());
            editMobile.setText(visitor.getMobile());
            request.setName(visitor.getName());
            request.setMobile(visitor.getMobile());
            request.setType(visitor.getType());
            // The address is the village name followed directly by the building name, with no
            // separator.
            tvHouse.setText(AppPrefs.getVillageName() + AppPrefs.getBuildingName());
            request.setAddress(AppPrefs.getVillageName() + AppPrefs.getBuildingName());
            // an existing visitor keeps the mobile number
            editMobile.setFocusable(false);
            editMobile.setFocusableInTouchMode(false);
            if (!StringUtils.isEmpty(visitor.getFaceImage())) {
                Glide.with(this).load(visitor.getFaceImage()).into(ivAddFace);
            }
        } else {
            tvHouse.setText(AppPrefs.getVillageName() + AppPrefs.getBuildingName());
            request.setAddress(AppPrefs.getVillageName() + AppPrefs.getBuildingName());
        }
        // Today's date is written to tvDate before rbThatDay is checked, because the check
        // listener copies tvDate into the end date. setChecked notifies only when the state
        // actually changes.
        tvDate.setText(DateUtils.getToday());
        rbThatDay.setChecked(true);
        request.setStartTime(DateUtils.getToday());
    }

    @OnClick({R.id.tv_house, R.id.tv_date, R.id.rb_customize, R.id.tv_open_way, R.id.iv_add_face, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a repeated tap, on top of the binder's own
        // debouncing.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Name and mobile are reread from the edit fields on every confirm, overwriting
                // the values copied in init; start time, end time and type come only from the
                // request as earlier handlers left them.
                request.setName(editName.getText().toString().trim());
                request.setMobile(editMobile.getText().toString().trim());
                // The checks run in field order and stop at the first failure with a toast, so one
                // message shows per tap and the request is sent only when every check passes.
                if (StringUtils.isEmpty(request.getName())) {
                    ToastUtils.show(this, "请输入访客姓名");
                    return;
                } else if (!StringUtils.isChineseName(request.getName())) {
                    ToastUtils.show(this, "请输入正确的访客姓名");
                    return;
                }
                if (StringUtils.isEmpty(request.getMobile())) {
                    ToastUtils.show(this, "请输入访客手机号");
                    return;
                } else if (!StringUtils.isPhoneNumber(request.getMobile())) {
                    ToastUtils.show(this, "请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(request.getStartTime())) {
                    ToastUtils.show(this, "请选择拜访日期");
                    return;
                }
                if (StringUtils.isEmpty(request.getEndTime())) {
                    ToastUtils.show(this, "请选择通行有效期来设置截止日期");
                    return;
                }
                if (StringUtils.isEmpty(request.getType())) {
                    ToastUtils.show(this, "请选择开门方式");
                    return;
                }
                // A face image is demanded for face opening unless an existing visitor already has
                // a stored face.
                if ((visitor == null || StringUtils.isEmpty(visitor.getFaceImage())) && request.getType().equals("5") && request.getImage() == null) {
                    ToastUtils.show(this, "抱歉，请上传人脸后再提交。");
                    return;
                }
                // Disabling the button and showing progress before the call blocks a second
                // submission; onFinish below restores both.
                btnConfirm.setEnabled(false);
                showProgress();
                ApiClient.addVisitor(request, new HttpCallback.SimpleCallback<CommEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<CommEntity> baseResponse) {
                        ToastUtils.show(AddVisitorCodeActivity.this, "添加成功");
                        // On success this posts a SwitchEvent carrying true, asks App to finish
                        // VisitorListActivity and then finishes this screen.
                        EventPoster.postSwitch(true);
                        App.getInstance().finishActivityOfClass(VisitorListActivity.class);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgress();
                        btnConfirm.setEnabled(true);
                    }
                });
                break;
            case R.id.tv_house:
                break;
            case R.id.tv_date:
                if (timeDialog == null) {
                    timeDialog = new SelectTimeDialog(this, "拜访日期");
                }
                Date startDate = DateUtils.parseDate(tvDate.getText().toString().trim());
                int month = DateUtils.getMonth(startDate);
                int day = DateUtils.getDayOfMonth(startDate);
                // The year wheel offers the next year only from day 26 of month 12 onward, and it
                // selects index 1 when the shown year differs from the current one. For month 12,
                // day 28 of the current year, it lists the current and next year and selects index
                // 0.
                if (month == 12 && day > 25) {
                    timeDialog.setWheelData(0, !DateUtils.getCurrentYearText().equals(DateUtils.getYear(startDate) + "") ? 1 : 0, new String[]{DateUtils.getCurrentYearText(), (DateUtils.getCurrentYear() + 1) + ""});
                } else {
                    timeDialog.setWheelData(0, 0, new String[]{DateUtils.getCurrentYearText()});
                }
                // Wheel indexes are zero-based while DateUtils months and days are one-based,
                // hence the minus one; month 12 selects index 11.
                timeDialog.setWheelData(1, DateUtils.getMonth(DateUtils.parseDate(tvDate.getText().toString().trim())) - 1, DateUtils.getMonths());
                // Day count comes from the year and month of the shown date.
                timeDialog.setWheelData(2, DateUtils.getDayOfMonth(DateUtils.parseDate(tvDate.getText().toString().trim())) - 1, DateUtils.getDaysOfMonth(DateUtils.getYear(startDate), month));
                // The listener is replaced on each tap, and it reads the radio state at the moment
                // a date is picked.
                timeDialog.setOnTimeSelectListener(new SelectTimeDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // Both sides go through DateUtils.parseDate, and only a selection strictly
                        // earlier than today is rejected.
                        Date currentDate = DateUtils.parseDate(DateUtils.getToday());
                        Date selectDate = DateUtils.parseDate(time);
                        long current = currentDate.getTime();
                        long select = selectDate.getTime();
                        if (select < current) {
                            ToastUtils.show(AddVisitorCodeActivity.this, "拜访日期不能早于当前日期");
                            return;
                        }
                        request.setStartTime(time);
                        tvDate.setText(time);
                        // The end date follows the new start by the active span. That day gives
                        // the same date. A week adds 6 days, so start day 10 gives end day 16.
                        // Custom adds customDays minus 1, so 3 adds 2, while 0 before any choice
                        // adds nothing.
                        if (rbThatDay.isChecked()) {
                            tvEndDate.setText(time);
                            request.setEndTime(tvEndDate.getText().toString().trim());
                        } else if (rbAWeek.isChecked()) {
                            tvEndDate.setText(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 6));
                            request.setEndTime(tvEndDate.getText().toString().trim());
                        } else if (rbCustomize.isChecked()) {
                            // the visit day itself counts as the first day
                            tvEndDate.setText(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), Math.max(customDays - 1, 0)));
                            request.setEndTime(tvEndDate.getText().toString().trim());
                        }
                    }
                });
                timeDialog.show();
                break;
            case R.id.rb_customize:
                // Each item pairs an end date, used as the value, with a day-count label. Item k,
                // counting from 0, is the shown visit date plus k days, so the first item is the
                // visit date itself.
                List<MultiItemEntity> items = new ArrayList<>();
                items.add(new MultiItemEntity(tvDate.getText().toString().trim(), "一天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 1), "两天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 2), "三天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 3), "四天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 4), "五天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 5), "六天"));
                items.add(new MultiItemEntity(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 6), "七天"));
                if (chooseDialog == null) {
                    chooseDialog = new CommonSingleChooseDialog(this);
                }
                chooseDialog.setItems(items, "通行有效期");
                chooseDialog.setOnChooseListener(new OnChooseListener() {
                    @Override
                    public void onChoose(String value, String text) {
                        // The chosen end date goes straight into the request. customDays is
                        // recovered from the label so a later visit-date change can reapply the
                        // same span; an unmatched label leaves customDays as it was.
                        request.setEndTime(value);
                        tvEndDate.setText(value);
                        switch (text) {
                            case "一天":
                                customDays = 1;
                                break;
                            case "两天":
                                customDays = 2;
                                break;
                            case "三天":
                                customDays = 3;
                                break;
                            case "四天":
                                customDays = 4;
                                break;
                            case "五天":
                                customDays = 5;
                                break;
                            case "六天":
                                customDays = 6;
                                break;
                            case "七天":
                                customDays = 7;
                                break;
                        }

                    }
                });
                chooseDialog.show();
                break;
            case R.id.tv_open_way:
                if (chooseDialog == null) {
                    chooseDialog = new CommonSingleChooseDialog(this);
                }
                // This list stays empty until the visitor-type callback in init has added items.
                chooseDialog.setItems(openWayItems, "开门方式");
                chooseDialog.setOnChooseListener(new OnChooseListener() {
                    @Override
                    public void onChoose(String value, String text) {
                        // The item value becomes the request type directly; only value 5 shows the
                        // face upload row, and every other choice hides it.
                        request.setType(value);
                        tvOpenWay.setText(text);
                        if (value.equals("5")) {
                            layoutAddFace.setVisibility(View.VISIBLE);
                        } else {
                            layoutAddFace.setVisibility(View.GONE);
                        }
                    }
                });
                chooseDialog.show();
                break;
            case R.id.iv_add_face:
                // The picked image comes back through onActivityResult, which reads a result only
                // for request code 6.
                showImagePickerAndCrop(this, "人脸图片裁剪");

                break;
        }
    }

    @OnCheckedChanged({R.id.rb_that_day, R.id.rb_a_week, R.id.rb_customize})
    public void onRadioCheck(CompoundButton button, boolean isChecked) {
        // Only the button that became checked is handled, and the matching unchecked call is
        // ignored. rb_customize has no case here, so choosing it keeps the current end date until
        // an item is picked in its chooser.
        switch (button.getId()) {
            case R.id.rb_that_day:
                if (isChecked) {
                    // Both fixed spans hide the end-time icon and disable the end-date view, since
                    // the end date is set by this code.
                    ivEndTime.setVisibility(View.GONE);
                    tvEndDate.setEnabled(false);
                    tvEndDate.setText(tvDate.getText().toString().trim());
                    request.setEndTime(tvEndDate.getText().toString().trim());
                }
                break;
            case R.id.rb_a_week:
                if (isChecked) {
                    ivEndTime.setVisibility(View.GONE);
                    tvEndDate.setEnabled(false);
                    // A week ends six days after the visit date, counting the visit day as day
                    // one.
                    tvEndDate.setText(DateUtils.addDays(DateUtils.parseDate(tvDate.getText().toString().trim()), 6));
                    request.setEndTime(tvEndDate.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 6 with RESULT_OK and non-null data. Durban.parseResult yields
        // the cropped paths, and only the first is used, replacing any earlier image on the
        // request and in the preview.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = Durban.parseResult(data);
            if (paths.size() > 0) {
                File file = new File(paths.get(0));
                request.setImage(file);
                Glide.with(AddVisitorCodeActivity.this).load(file).into(ivAddFace);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
