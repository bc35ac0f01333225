/*
 * Collects first name, last name, email, username and password, checks them, and sends them to
 * ApiHelper.register. A response code of 200 marks the user logged in, stores name and email,
 * opens device selection, and closes this screen and the LoginActivity held in its static field.
 * It also offers Google sign-in: the account's name, email and photo URL go into SPUtils, and
 * upThirdUserInfo then sends the name to the server. The server's reply moves the user on through
 * handler messages, to MainActivity for code 1 and to ChooseYourDeviceActivity otherwise.
 * onDestroy clears those pending messages.
 */
package com.belnono.itech.ui.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.LoginReponse;
import com.belnono.itech.network.ApiHelper;
import com.belnono.itech.network.MyObserver;
import com.belnono.itech.network.ObserverOnNextListener;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.ui.setting.ChooseYourDeviceActivity;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_first_name)
    EditText et_first_name;
    @BindView(R.id.et_last_name)
    EditText et_last_name;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    /**
     * FACKBOOK_LOGIN, GOOGLE_LOGIN and TWITTER_LOGIN select a third_login branch. GOOGLE_LOGIN is
     * also the request code that onActivityResult switches on. ENTER_MAIN and ENTER_USER_SETTING
     * are handler message codes.
     */
    private static final int FACKBOOK_LOGIN = 1;
    private static final int GOOGLE_LOGIN = 2;
    private static final int TWITTER_LOGIN = 3;
    private static final int ENTER_MAIN = 4;
    private static final int ENTER_USER_SETTING = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        dialog = new ProgressDialog(this);
    }

    private ProgressDialog dialog;

    /**
     * Each of the three ids reaches this method through the debounced listeners set in
     * ForgetPasswordActivity_ViewBinding.
     */
    @OnClick({R.id.ll_twitter_login, R.id.ll_google_login, R.id.tv_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_twitter_login:
                //twitter login
                third_login(TWITTER_LOGIN);
                break;
            case R.id.ll_google_login:
                //google login
                third_login(GOOGLE_LOGIN);
                break;
            case R.id.tv_sign_up:
                // Fields are checked in order, and the first empty one stops with a toast. trim
                // makes whitespace-only input count as empty. The length rule applies to the
                // trimmed password, so " abc12 " becomes "abc12", which has 5 characters and is
                // rejected.
                String first_name = et_first_name.getText().toString().trim();
                if (TextUtils.isEmpty(first_name)) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Please enter your first name");
                    return;
                }
                String last_name = et_last_name.getText().toString().trim();
                if (TextUtils.isEmpty(last_name)) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Please enter your last name");
                    return;
                }
                String email = et_email.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Please enter an email address");
                    return;
                }
                String username = et_username.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Please enter your username");
                    return;
                }
                String pwd = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Password field connot be blank");
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Passwords must be at least 6 characters");
                    return;
                }
                register(first_name, last_name, username, email, pwd);
                break;
        }
    }

    private void register(String first_name, String last_name, String username, String email, String pwd) {
        MyObserver<BaseReponse<LoginReponse>> observer = new MyObserver<BaseReponse<LoginReponse>>(new ObserverOnNextListener<BaseReponse<LoginReponse>>() {
            @Override
            public void onNext(BaseReponse<LoginReponse> reponse) {
                // A null response does nothing, leaving the user on this screen with no message.
                if (reponse != null) {
                    LogUtils.i("lq", "reponse:" + reponse.toString());
                    // Success here is code 200, while upThirdUserInfo treats code 1 as its
                    // main-screen case.
                    if (reponse.getCode() == 200) {
                        SPUtils.putBoolean(ForgetPasswordActivity.this, SPUtils.IS_LOGIN, true);
                        SPUtils.putString(ForgetPasswordActivity.this, SPUtils.USER_NAME, username);
                        SPUtils.putString(ForgetPasswordActivity.this, SPUtils.USER_EMAIL, email);
                        startAct(ChooseYourDeviceActivity.class);
                        // Finishing and clearing the static LoginActivity reference removes the
                        // login screen from the back stack, so Back from device selection does not
                        // return to it.
                        if (LoginActivity.mIntance != null) {
                            LoginActivity.mIntance.finish();
                            LoginActivity.mIntance = null;
                        }
                        finish();
                    } else {
                        ToastUtils.showSingleToast(ForgetPasswordActivity.this, reponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("lq", "msg:" + e.getMessage());
                // Every failure, whatever its cause, shows the same network toast.
                ToastUtils.showSingleToast(ForgetPasswordActivity.this, "Please check if the network is available！");
            }
        });
        ApiHelper.register(observer, "iTech", first_name, last_name, username, email, pwd);
    }

    private void third_login(int loginType) {
        switch (loginType) {
            case FACKBOOK_LOGIN:
                break;
            case GOOGLE_LOGIN:
                // Configure sign-in to request the user's ID, email address, and basic
                // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // Using GOOGLE_LOGIN as the request code is how onActivityResult routes the result
                // to handleSignInResult.
                startActivityForResult(signInIntent, GOOGLE_LOGIN);
                break;
            case TWITTER_LOGIN:
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_USER_SETTING:
                    startAct(ChooseYourDeviceActivity.class);
                    finish();
                    break;
                case ENTER_MAIN:
                    startAct(MainActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued ENTER_MAIN or ENTER_USER_SETTING, so no screen is opened and no finish
        // runs after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GOOGLE_LOGIN:
                // resultCode is not checked. A failed or cancelled sign-in shows up as the
                // ApiException caught in handleSignInResult.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
            case TWITTER_LOGIN:
                break;
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in task failed, skipping all the storing
            // below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully.
            SPUtils.putBoolean(this, SPUtils.IS_LOGIN, true);
            if (account != null) {
                String displayName = account.getDisplayName();
                String email = account.getEmail();
                Uri photoUrl = account.getPhotoUrl();
                LogUtils.i("lq", "account displayName:" + displayName + ",email:" + email + ",photoUrl:" + photoUrl);
                // Stores 2, the GOOGLE_LOGIN value, under the literal key "LOGIN_TYPE".
                SPUtils.putInt(this, "LOGIN_TYPE", GOOGLE_LOGIN);
                SPUtils.putString(this, SPUtils.USER_NAME, displayName);
                SPUtils.putString(this, SPUtils.USER_EMAIL, email);
                // An empty string is written when there is no photo, replacing any URL stored by
                // an earlier sign-in.
                if (photoUrl != null) {
                    SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, photoUrl.toString());
                } else {
                    SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, "");
                }
                upThirdUserInfo(displayName);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            LogUtils.w("lq", "signInResult:failed code=" + e.getStatusCode());
            ToastUtils.showSingleToast(this, "Sign-in issue");
        }
    }

    /**
     * 请求后台存储用户信息
     *
     * @param userName 用户昵称
     */
    private void upThirdUserInfo(String userName) {
        MyObserver<BaseReponse> observer = new MyObserver<BaseReponse>(new ObserverOnNextListener<BaseReponse>() {
            @Override
            public void onNext(BaseReponse reponse) {
                if (reponse != null) {
                    LogUtils.i("lq", "reponse:" + reponse.toString());
                    // Code 1 goes to MainActivity, and any other code goes to device selection. A
                    // null response sends no message and stays here.
                    if (reponse.getCode() == 1) {
                        handler.sendEmptyMessage(ENTER_MAIN);
                    } else {
                        handler.sendEmptyMessage(ENTER_USER_SETTING);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("lq", "onError:" + e.getMessage());
                // A failed request still moves on to device selection rather than staying on this
                // screen.
                handler.sendEmptyMessage(ENTER_USER_SETTING);
            }
        });
        ApiHelper.upThirdUserInfo(observer, "iTech", userName);
    }
}
