/*
 * Settings menu: the about, user info and tutorial rows open those screens, and the sign-out row
 * runs signOut. signOut branches on the stored LOGIN_TYPE. The branches that sign out clear
 * IS_LOGIN, open LoginActivity, finish this screen, and finish the main screen through its static
 * instance when that is set. For type 2, those steps wait until the Google sign-out task
 * completes.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.login.LoginActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.setting));
        commonTopBar.setUpNavigateMode();
    }

    /**
     * One handler serves all four rows and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ir_about, R.id.ir_user_info, R.id.ir_view_tatorial, R.id.tv_sign_out})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.ir_about:
                startAct(AboutActivity.class);
                break;
            case R.id.ir_user_info:
                startAct(UserInfoActivity.class);
                break;
            case R.id.ir_view_tatorial:
                startAct(TutorialTwoActivity.class);
                break;
            case R.id.tv_sign_out:
                signOut();
                break;
        }
    }

    private void signOut() {
        // -1 comes back when no type was ever stored, and it lands in the default branch.
        int loginType = SPUtils.getInt(this, "LOGIN_TYPE", -1);
        switch (loginType) {
            case 0:
                // Clears IS_LOGIN before returning to the login screen, as the Google and default branches do.
                SPUtils.putBoolean(this, SPUtils.IS_LOGIN, false);
                startAct(LoginActivity.class);
                finish();
                // Finishing the main screen as well keeps it from staying open beneath the login
                // screen. The null check covers the case where no main instance is held.
                if (MainActivity.mIntance != null) {
                    MainActivity.mIntance.finish();
                }
                break;
            case 1:
                break;
            case 2:
                // Builds a client with the default sign-in options plus email, then calls signOut
                // on it.
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestEmail()
                                .build());
                // signOut runs asynchronously. The listener fires on completion whether the task
                // succeeded or failed, and because it is tied to this activity, it is dropped if
                // the activity stops first.
                googleSignInClient.signOut()
                        .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The outer this is named because a plain this here would be the
                                // listener.
                                SPUtils.putBoolean(SettingActivity.this, SPUtils.IS_LOGIN, false);
                                startAct(LoginActivity.class);
                                finish();
                                if (MainActivity.mIntance != null) {
                                    MainActivity.mIntance.finish();
                                }
                            }
                        });
                break;
            case 3:
                break;
            default:
                // An unknown type, including -1 (an account just signed up), also clears IS_LOGIN.
                SPUtils.putBoolean(this, SPUtils.IS_LOGIN, false);
                startAct(LoginActivity.class);
                finish();
                if (MainActivity.mIntance != null) {
                    MainActivity.mIntance.finish();
                }
                break;
        }
    }
}
