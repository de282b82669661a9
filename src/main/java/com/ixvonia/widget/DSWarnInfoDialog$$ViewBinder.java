/*
 * Binds the warning dialog's four text views (disagree, agree, user agreement and privacy policy)
 * to their ids and casts each to TextView. Unbind clears all four.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class DSWarnInfoDialog$$ViewBinder<T extends DSWarnInfoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // A missing id makes findRequiredView fail with the quoted field description, and the
        // remaining fields are left unassigned.
        target.tvDisagree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree'"), R.id.tv_disagree, "field 'tvDisagree'");
        target.tvAgree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'"), R.id.tv_agree, "field 'tvAgree'");
        target.tvUserAgreement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement'"), R.id.tv_user_agreement, "field 'tvUserAgreement'");
        target.tvPrivacyPolicy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'"), R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'");
    }

    @Override
    public void unbind(T target) {
        target.tvDisagree = null;
        target.tvAgree = null;
        target.tvUserAgreement = null;
        target.tvPrivacyPolicy = null;
    }
}
