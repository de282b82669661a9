/*
 * A non-cancelable dialog that shows where an account stands in verification and offers the next
 * step. The constructor inflates the layout, binds the views through the matching ViewBinder and
 * sizes the window. showRealStatus reads a HouseDetailResult and a NewUserBean. It fills the
 * contact row, picks the title, image and message from the bean's user status code, and attaches
 * handlers that launch a follow-up activity and then dismiss. showSubmitSuccess reuses the same
 * views for a post-submission notice. The click handlers read the context, the optional listeners
 * and the bean when clicked, not when shown.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.baidu.aip.fl.FaceSettingActivity;
import com.ixvonia.activity.AuthIdentityActivity;
import com.ixvonia.activity.AuthIdentityInfoActivity;
import com.ixvonia.activity.HouseDetailActivity;
import com.ixvonia.activity.UploadCertificationActivity;
import com.ixvonia.entity.NewUserBean;

public class FillRealWarnDialog extends BaseDialog {

    @Bind(R.id.layout_fill_bg)
    ImageView layoutFillBg;
    @Bind(R.id.tv_status_title)
    TextView tvStatusTitle;
    @Bind(R.id.tv_warn_info)
    TextView tvWarnInfo;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.layout_real_action)
    LinearLayout layoutRealAction;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Bind(R.id.tv_call_name)
    TextView tvCallName;
    @Bind(R.id.tv_call_phone)
    TextView tvCallPhone;
    /**
     * Despite the tv prefix this is a LinearLayout, the whole contact row. Only showSubmitSuccess
     * touches it, and it hides it.
     */
    @Bind(R.id.tv_contact_info)
    LinearLayout tvContactInfo;
    @Bind(R.id.iv_red_point)
    ImageView ivRedPoint;

    /**
     * Kept for resource lookups, phone calls and startActivity inside the click handlers.
     */
    private Context context;
    /**
     * Stored only so bindClickListeners can hand it to the views. It is not kept in sync with
     * handlers that showRealStatus installs later.
     */
    private View.OnClickListener clickListener;
    /**
     * Optional override for the customer-service phone tap. When it is null, the tap dials the
     * service_phone string resource instead.
     */
    private View.OnClickListener callServiceListener;

    /**
     * Builds the dialog with WarnDialogStyle. Content only appears after showRealStatus or
     * showSubmitSuccess fills the bound views.
     */
    public FillRealWarnDialog(Context context) {
        super(context, R.style.WarnDialogStyle);
        // Inflating with a null root means the layout's own root layout params are not applied.
        // The window size set below decides the width instead.
        View view = mLayoutInflater.inflate(R.layout.l_fill_real_warn_dialog, null);
        this.context = context;
        // Binding must happen before any method touches the fields, and the binder throws if any
        // of the eleven ids is missing from this layout.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The back key and outside taps do not close it, so every exit path has to call dismiss()
        // from a click handler.
        setCancelable(false);


        Window window = getWindow();
        if (window != null) {
            // The multiply happens before the integer divide, then the 15dp margin converted to
            // pixels is subtracted. Example: a screenWidth of 1080 gives 864, and if 15dp converts
            // to 45px the width is 819. Height wraps the content.
            window.setLayout(AppConstants.screenWidth * 4 / 5 - DensityUtils2.dp2px(context, 15.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Call order matters. showRealStatus later replaces the handlers on tvLeft, btnConfirm and, in
     * the status branches that set one, tvRight. A listener set before showRealStatus is
     * overwritten there, and one set after it replaces the dismiss handlers.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        bindClickListeners();
    }

    /**
     * Puts the same external listener on both action texts and the confirm button, so the listener
     * must tell them apart by view.
     */
    private void bindClickListeners() {
        tvLeft.setOnClickListener(clickListener);
        tvRight.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
        tvLeft.setOnClickListener(clickListener);

    }

    /**
     * Only the customer-service branch of showRealStatus reads this field, and it reads it at tap
     * time. Setting it before or after showRealStatus both take effect.
     */
    public void setCallServiceListener(View.OnClickListener callServiceListener) {
        this.callServiceListener = callServiceListener;
    }

    /**
     * bean and its user status must be non-null, because equals is called on them directly. Some
     * branches also call equals on isIdentityAuth, villageIsNeedIdentity, authIsNeedImg, reason,
     * examineRea or userType, and those values must then be non-null too. Views are only changed
     * where a branch sets them, so text or visibility left by a previous call or by
     * showSubmitSuccess can carry over.
     */
    public void showRealStatus(final HouseDetailResult houseDetail,final NewUserBean bean) {
        // A null houseDetail or an empty mobile falls back to customer service. Otherwise the row
        // shows the property label and dials houseDetail's number.
        if (houseDetail ==null||StringUtils.isEmpty(houseDetail.getMobile())) {
            tvCallName.setText("客服：");
            tvCallPhone.setText("客服");
            tvCallPhone.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (callServiceListener != null) {
                        callServiceListener.onClick(v);
                    } else {
                        // Reached only when no callServiceListener has been set.
                        String serviceNumber = context.getResources().getString(R.string.service_phone);
                        IntentUtils.callPhone(context, serviceNumber);
                    }
                }
            });
        } else {
            tvCallName.setText("物业：");
            tvCallPhone.setText("物业");
            tvCallPhone.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // The number is read from houseDetail at tap time, so a later change to that
                    // object changes what is dialed.
                    IntentUtils.callPhone(context, houseDetail.getMobile());
                }
            });

        }
        // Statuses 1, 2, 3, 4 and 20 count as under review. The chain tests codes in order, so a
        // code listed in two branches, such as 23, is handled by the first one that matches.
        if (bean.getUserStatus().equals("1") || bean.getUserStatus().equals("2")||bean.getUserStatus().equals("3")||bean.getUserStatus().equals("4")||bean.getUserStatus().equals("20")) {
            tvStatusTitle.setText("账号审核中");
            layoutFillBg.setImageResource(R.drawable.bg_fill_ing);
            // When identity auth is "1", only statuses 3 (face entry) and 20 (complete the
            // profile) get the two-button row. Every other status in this group shows just the
            // confirm button and a please-wait message.
            if(bean.getIsIdentityAuth().equals("1")) {
                if (bean.getUserStatus().equals("3")) {
                    layoutRealAction.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    tvWarnInfo.setText("本小区需要录入人脸认证");
                    tvRight.setText("去录入");
                    tvLeft.setText("不了谢谢");
                } else if (bean.getUserStatus().equals("20")) {
                    layoutRealAction.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    tvWarnInfo.setText("继续完善资料可以提高审核速度哦！");
                    tvRight.setText("去完善");
                    tvLeft.setText("不了谢谢");
                } else {
                    layoutRealAction.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    tvWarnInfo.setVisibility(View.VISIBLE);
                    tvWarnInfo.setText("物业正在拼命审核中，请您耐心等待");
                }
            }else{
                // Without identity auth the two-button row is always shown. The right button's
                // label depends on whether face entry (status 3) or profile completion is asked
                // for.
                layoutRealAction.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.GONE);
                if (bean.getUserStatus().equals("3")) {
                    tvWarnInfo.setText("本小区需要录入人脸认证");
                    tvRight.setText("去录入");
                } else {
                    // For non-3 statuses, a villageIsNeedIdentity of "1" swaps in the
                    // real-name-community message. Any other value shows the speed-up-review
                    // message.
                    if (bean.getVillageIsNeedIdentity().equals("1")) {
                        tvWarnInfo.setText("本小区为实名认证小区，完善信息有助于加强门禁出入安全");
                    } else {
                        tvWarnInfo.setText("继续完善资料可以提高审核速度哦！");
                    }
                    tvRight.setText("去完善");
                }
                tvLeft.setText("不了谢谢");
            }
            // This is attached even in the confirm-only case above, where tvRight sits inside the
            // hidden action row and cannot be tapped.
            tvRight.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {

                    // The routing is checked again at tap time. Status 3 goes to face setup, 20 to
                    // certificate upload, and any other status to AuthIdentityActivity or
                    // AuthIdentityInfoActivity depending on authIsNeedImg. Every branch except
                    // upload passes intentFlag 100, and all of them pass the bean as commBo.
                    if (bean.getUserStatus().equals("3")) {
                        Intent intent = new Intent(context, FaceSettingActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    } else if (bean.getUserStatus().equals("20")) {
                        Intent intent = new Intent(context, UploadCertificationActivity.class);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else if (bean.getAuthIsNeedImg().equals("1")) {//需要上传证件照片
                        Intent intent = new Intent(context, AuthIdentityActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AuthIdentityInfoActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    }
                    // The dialog closes after the launch on every path.
                    dismiss();
                }
            });

        } else if (bean.getUserStatus().equals("6") || bean.getUserStatus().equals("7") || bean.getUserStatus().equals("8")) {
            // Statuses 6, 7 and 8 mean the verification info is incomplete, and they always show
            // the two-button row. Status 8 asks for face entry, and 6 or 7 ask the user to
            // complete info.
            tvStatusTitle.setText("认证信息未完善");
            layoutFillBg.setImageResource(R.drawable.bg_fill_warn);
            if(bean.getUserStatus().equals("8")) {
                tvWarnInfo.setText("本小区需要录入人脸认证");
                tvRight.setText("去录入");
            }else{
                tvWarnInfo.setText("本小区为实名认证小区，完善信息有助于加强门禁出入安全");
                tvRight.setText("去完善");
            }
            layoutRealAction.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            tvLeft.setText("不了，谢谢");
            tvRight.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (bean.getUserStatus().equals("8")) {
                        Intent intent = new Intent(context, FaceSettingActivity.class);
                        intent.putExtra("intentFlag", 100);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else {
                        // For 6 and 7 the target depends on isIdentityUnverified. When true, the
                        // user goes to an identity screen chosen by authIsNeedImg. When false, the
                        // user goes to certificate upload without intentFlag.
                        if (bean.isIdentityUnverified()) {
                            if (bean.getAuthIsNeedImg().equals("1")) {//需要上传证件照片
                                Intent intent = new Intent(context, AuthIdentityActivity.class);
                                intent.putExtra("commBo", bean);
                                intent.putExtra("intentFlag", 100);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AuthIdentityInfoActivity.class);
                                intent.putExtra("commBo", bean);
                                intent.putExtra("intentFlag", 100);
                                context.startActivity(intent);
                            }
                        }else{
                            Intent intent = new Intent(context, UploadCertificationActivity.class);
                            intent.putExtra("commBo", bean);
                            context.startActivity(intent);
                        }
                    }
                    dismiss();
                }
            });
        } else if (bean.getUserStatus().equals("10")||bean.getUserStatus().equals("11")||bean.getUserStatus().equals("12")||bean.getUserStatus().equals("13") || bean.getUserStatus().equals("14")||bean.getUserStatus().equals("21")||bean.getUserStatus().equals("23")) {
            // Account-abnormal branch for statuses 10–14, 21 and 23. The message comes from
            // reason, not from the status. The two-button row is the default, and reasons 10 and
            // 11 switch it to confirm-only.
            tvStatusTitle.setText("账号异常");
            layoutFillBg.setImageResource(R.drawable.bg_fill_warn);
            layoutRealAction.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            tvLeft.setText("不了，谢谢");
            // A reason outside 1–11 changes neither tvWarnInfo nor tvRight text, so whatever they
            // held before stays on screen.
            if (bean.getReason().equals("1")) {
                tvWarnInfo.setText("异常原因：退租");
                tvRight.setText("去修改");
            } else if (bean.getReason().equals("2")) {
                tvWarnInfo.setText("异常原因:身份认证信息有误");
                tvRight.setText("重新提交");
            } else if (bean.getReason().equals("3")) {
                tvWarnInfo.setText("异常原因:非本小区用户");
                tvRight.setText("去修改");
            } else if (bean.getReason().equals("4")) {
                tvWarnInfo.setText("异常原因:账号到期");
                tvRight.setText("去修改");
            } else if (bean.getReason().equals("5")) {
                tvWarnInfo.setText("异常原因:其他");
                tvRight.setText("去修改");
            } else if (bean.getReason().equals("6")) {
                tvWarnInfo.setText("异常原因:未进行身份认证");
                tvRight.setText("去认证");
            } else if (bean.getReason().equals("7")) {
                tvWarnInfo.setText("异常原因:未进行人脸认证");
                tvRight.setText("去认证");
            } else if (bean.getReason().equals("8")) {
                tvWarnInfo.setText("异常原因:人脸认证信息有误");
                tvRight.setText("重新提交");
            }else if(bean.getReason().equals("9")){
                // Only userType 2, 21 or 22 sets a message here. Other types keep the previous
                // tvWarnInfo text, while tvRight still reads resubmit.
                if(bean.getUserType().equals("2")){
                    tvWarnInfo.setText("异常原因:未上传租赁合同");
                }else if(bean.getUserType().equals("22")||bean.getUserType().equals("21")){
                    tvWarnInfo.setText("异常原因:未上传公司证明");
                }
                tvRight.setText("重新提交");
            } else if (bean.getReason().equals("10")) {
                tvWarnInfo.setText("异常原因:长期未开门");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            }else if (bean.getReason().equals("11")) {
                tvWarnInfo.setText("异常原因:异常登录");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            }
            // The target is chosen by user status, not by the reason shown. Status 11 goes to face
            // setup, 21 to certificate upload, and 14 to HouseDetailActivity with no extras. All
            // other statuses go to an identity screen chosen by authIsNeedImg.
            tvRight.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {

                    if (bean.getUserStatus().equals("11")) {
                        Intent intent = new Intent(context, FaceSettingActivity.class);
                        intent.putExtra("intentFlag", 100);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else if(bean.getUserStatus().equals("21")){
                        Intent intent = new Intent(context, UploadCertificationActivity.class);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else if (bean.getUserStatus().equals("14")){
                        Intent intent = new Intent(context,HouseDetailActivity.class);
                        context.startActivity(intent);
                    } else if (bean.getAuthIsNeedImg().equals("1")) {//需要上传证件照片
                        Intent intent = new Intent(context, AuthIdentityActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    } else {//不需要上传证件照片
                        Intent intent = new Intent(context, AuthIdentityInfoActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    }
                    dismiss();
                }
            });

        } else if (bean.getUserStatus().equals("15")||bean.getUserStatus().equals("16")||bean.getUserStatus().equals("17")||bean.getUserStatus().equals("18") || bean.getUserStatus().equals("19")||bean.getUserStatus().equals("22")||bean.getUserStatus().equals("23")) {
            // Review-failed branch for statuses 15–19, 22 and 23, with the message taken from
            // examineRea. Status 23 never gets here because the abnormal branch above matches it
            // first.
            tvStatusTitle.setText("账号审核失败");
            layoutFillBg.setImageResource(R.drawable.bg_fill_fail);
            layoutRealAction.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            // Reasons 1, 3, 4, 5 and 10 are final. They hide the action row and leave only the
            // confirm button, so tvRight text is not set for them. An examineRea outside 1–10
            // leaves the message and label from before.
            if (bean.getExamineRea().equals("1")) {
                tvWarnInfo.setText("异常原因：退租");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            } else if (bean.getExamineRea().equals("2")) {
                tvWarnInfo.setText("异常原因:身份认证信息有误");
                tvRight.setText("重新提交");
            } else if (bean.getExamineRea().equals("3")) {
                tvWarnInfo.setText("异常原因:非本小区用户");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            } else if (bean.getExamineRea().equals("4")) {
                tvWarnInfo.setText("异常原因:账号到期");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            } else if (bean.getExamineRea().equals("5")) {
                tvWarnInfo.setText("异常原因:其他");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            } else if (bean.getExamineRea().equals("6")) {
                tvWarnInfo.setText("异常原因:未进行身份认证");
                tvRight.setText("去认证");
            } else if (bean.getExamineRea().equals("7")) {
                tvWarnInfo.setText("异常原因:未进行人脸认证");
                tvRight.setText("去认证");
            } else if (bean.getExamineRea().equals("8")) {
                tvWarnInfo.setText("异常原因:人脸认证信息有误");
                tvRight.setText("重新提交");
            } else if (bean.getExamineRea().equals("9")) {
                if(bean.getUserType().equals("2")){
                    tvWarnInfo.setText("异常原因:未上传租赁合同");
                }else if(bean.getUserType().equals("22")||bean.getUserType().equals("21")){
                    tvWarnInfo.setText("异常原因:未上传公司证明");
                }
                tvRight.setText("重新提交");
            } else if (bean.getExamineRea().equals("10")) {
                tvWarnInfo.setText("异常原因:长期未开门");
                btnConfirm.setVisibility(View.VISIBLE);
                layoutRealAction.setVisibility(View.GONE);
            }




            // This mirrors the abnormal branch with shifted codes: 16 goes to face setup, 22 to
            // certificate upload, and 19 to house detail. The rest use authIsNeedImg to pick the
            // identity screen.
            tvRight.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (bean.getUserStatus().equals("16")) {
                        Intent intent = new Intent(context, FaceSettingActivity.class);
                        intent.putExtra("intentFlag", 100);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else if(bean.getUserStatus().equals("22")){
                        Intent intent = new Intent(context, UploadCertificationActivity.class);
                        intent.putExtra("commBo", bean);
                        context.startActivity(intent);
                    } else if (bean.getUserStatus().equals("19")){
                        Intent intent = new Intent(context,HouseDetailActivity.class);
                        context.startActivity(intent);
                    } else if (bean.getAuthIsNeedImg().equals("1")) {//需要上传证件照片
                        Intent intent = new Intent(context, AuthIdentityActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    } else {//不需要上传证件照片
                        Intent intent = new Intent(context, AuthIdentityInfoActivity.class);
                        intent.putExtra("commBo", bean);
                        intent.putExtra("intentFlag", 100);
                        context.startActivity(intent);
                    }
                    dismiss();
                }
            });
        } else {
            // Every status not matched above lands here, including codes such as 0, 5 or 9. It
            // shows a generic under-review notice with only the confirm button.
            tvStatusTitle.setText("审核中");
            layoutFillBg.setImageResource(R.drawable.bg_fill_ing);
            tvWarnInfo.setText("物业正在拼命审核中，请您耐心等待");
            layoutRealAction.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
        }
        // Installed last on every path, this replaces any listener given earlier to
        // setOnClickListener for the confirm button.
        btnConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });

        // Like the confirm button, tvLeft is always rebound to a plain dismiss, so the left choice
        // never starts an activity.
        tvLeft.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });

    }

    /**
     * Reuses the bound views without touching the contact row text or any click handler. The
     * confirm button only closes the dialog if setOnClickListener or an earlier showRealStatus
     * gave it a handler.
     */
    public void showSubmitSuccess() {
        tvStatusTitle.setText("认证信息提交成功");
        // The colour is looked up by a raw resource id number, not an R constant, so it depends on
        // the build's resource numbering.
        tvStatusTitle.setTextColor(context.getResources().getColor(2131099690));
        tvWarnInfo.setText("物业将会第一时间审核您的认证信息");
        // Nothing in showRealStatus makes this row visible again, so a later showRealStatus call
        // on the same dialog keeps it hidden.
        tvContactInfo.setVisibility(View.GONE);
        layoutRealAction.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setText("知道了");


    }
}
