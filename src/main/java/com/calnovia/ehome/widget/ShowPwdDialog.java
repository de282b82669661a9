/*
 * Shows a door password in a dialog that cannot be cancelled, one coloured tile per character.
 * showPassword uses the password already held by the chosen DoorBo. When that password is empty,
 * it shows a spinner, fetches the password by doorId through ApiClient, and builds the tiles in
 * the success callback. Both paths clear the tile row before filling it, so a repeated call
 * replaces the tiles instead of appending to them. The OK button only dismisses the dialog.
 */
package com.calnovia.ehome.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.DoorBo;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;

import java.util.ArrayList;

import me.jessyan.autosize.utils.ScreenUtils;

public class ShowPwdDialog extends BaseDialog {

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.layout_pwd)
    LinearLayout layout_pwd;

    @Bind(R.id.tv_ok)
    TextView tvOk;

    public ShowPwdDialog(final Context context) {
        super(context, R.style.MyDialog);
        View view = mLayoutInflater.inflate(R.layout.layout_show_pwd_dialog, null);
        // Binding must happen before tvOk is used below, because the bound fields are null until
        // then.
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(false);
        int[] screenSize = ScreenUtils.getScreenSize(context);
        // The width is four fifths of the screen width, so a 1080 px wide screen gives 864 px; the
        // height follows the content.
        getWindow().setLayout(screenSize[0] * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvOk.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });
    }


    /**
     * position must be a valid index into list, otherwise list.get throws before anything is
     * shown.
     */
    public void showPassword(ArrayList<DoorBo> list, int position) {
        if (StringUtils.isEmpty(list.get(position).pwd)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.getDoorPassword(list.get(position).doorId, new HttpCallback<CommEntity>() {
                @Override
                public void onError(Throwable ex, String code) {
                    // A toast appears only when both the exception and the code are present and
                    // the code is not "-2"; with code "-2" the failure stays silent.
                    if (ex != null && code != null && !code.equals("-2")) {
                        ToastUtils.showToast(mContext, ex.getMessage());
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(BaseResponse<CommEntity> response) {
                    CommEntity entity = response.getData();
                    progressBar.setVisibility(View.GONE);
                    layout_pwd.setVisibility(View.VISIBLE);
                    String pwd = response.getData().getPwd();
                    // Clearing first means tiles from an earlier call are not kept alongside the
                    // new ones.
                    layout_pwd.removeAllViews();
                    for (int i = 0; i < pwd.length(); i++) {
                        TextView tv = new TextView(mContext);
                        tv.setText(String.valueOf(pwd.charAt(i)));
                        tv.setBackgroundColor(0xff05a1e6);
                        tv.setTextColor(0xffffffff);
                        tv.setGravity(Gravity.CENTER);
                        // MATCH_PARENT with weight 1 gives each tile an equal share of the row, so
                        // a six-character password yields six tiles, each a sixth of the row wide.
                        layout_pwd.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            layout_pwd.setVisibility(View.VISIBLE);
            String pwd = list.get(position).pwd;
            layout_pwd.removeAllViews();
            for (int i = 0; i < pwd.length(); i++) {
                TextView tv = new TextView(mContext);
                tv.setText(String.valueOf(pwd.charAt(i)));
                tv.setBackgroundColor(0xff05a1e6);
                tv.setTextColor(0xffffffff);
                tv.setGravity(Gravity.CENTER);
                layout_pwd.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }

    }

}
