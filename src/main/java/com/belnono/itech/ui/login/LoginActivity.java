/*
 * Signs a user in, either with an email and password checked on the device and sent through
 * ApiHelper.login, or through Google Sign-In followed by an ApiHelper.upThirdUserInfo call. Both
 * paths record the outcome in SPUtils preferences (login flag, login type, user name) that other
 * screens can read. The email path opens MainActivity straight from its network callback. The
 * Google path runs through onActivityResult, handleSignInResult and upThirdUserInfo, whose
 * callbacks post a message to the handler, which opens MainActivity or ChooseYourDeviceActivity
 * and finishes this screen. The stay-login checkbox is read in initView and saved each time it
 * changes.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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

public class LoginActivity extends BaseActivity {

    /**
     * Request codes and handler message codes share one int space; GOOGLE_LOGIN is both the
     * startActivityForResult request code matched in onActivityResult and the LOGIN_TYPE value
     * stored after a Google sign-in.
     */
    private static final int FACKBOOK_LOGIN = 1;
    private static final int GOOGLE_LOGIN = 2;
    private static final int TWITTER_LOGIN = 3;
    /**
     * Message what-values for the handler; they must differ so handleMessage can tell the two
     * destinations apart.
     */
    private static final int ENTER_MAIN = 4;
    private static final int ENTER_USER_SETTING = 5;

    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.cb_stay_login)
    CheckBox cb_stay_login;
    @BindView(R.id.tv_forgot_pwd)
    TextView tv_forgot_pwd;

    /**
     * Last values taken from the inputs or from preferences; the login callbacks use that method's
     * final parameters, which shadow these fields.
     */
    private String username;
    private String password;

    /**
     * Mirrors the checkbox and the STAY_LOGIN preference; initView passes true as the fallback
     * when reading it.
     */
    private boolean stay_login;
    private ProgressDialog dialog;

    /**
     * Assigned only in the sign-up branch, just before ForgetPasswordActivity is opened, so that
     * screen can reach this activity through the public static field.
     */
    public static LoginActivity mIntance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        // The checkbox is set before the listener is attached, so this initial setChecked does not
        // write the preference back.
        stay_login = SPUtils.getBoolean(this, "STAY_LOGIN", true);
        cb_stay_login.setChecked(stay_login);
        cb_stay_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                stay_login = isChecked;
                SPUtils.putBoolean(LoginActivity.this, "STAY_LOGIN", stay_login);
            }
        });

        // Prefills only when staying logged in; otherwise the fields keep what the layout gives
        // them.
        if (stay_login) {
            username = SPUtils.getString(this, SPUtils.USER_NAME);
            password = SPUtils.getString(this, SPUtils.USER_PASSWORD);
            et_email.setText(username);
            et_pwd.setText(password);
        }

        dialog = new ProgressDialog(this);
    }

    /**
     * One handler for all five clickable views; the generated binding class wires each view and
     * forwards its clicks here.
     */
    @OnClick({R.id.tv_forgot_pwd, R.id.tv_sign_up, R.id.tv_sign_in, R.id.ll_google_login, R.id.ll_twitter_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot_pwd:
                // Password recovery needs only the trimmed email; an empty or whitespace-only
                // entry stops here with a toast and sends no request.
                String email = et_email.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showSingleToast(this, "Please enter an email address to utilize this function!");
                    return;
                }
                findPassword(email);
                break;
            case R.id.tv_sign_up:
                mIntance = this;
                startAct(ForgetPasswordActivity.class);
                break;
            case R.id.tv_sign_in:
                // Checks run in order: email, empty password, short password; the first one that
                // fails shows its toast and returns. Length is counted after trimming, so "  abc12
                // " becomes "abc12", 5 characters, and is rejected.
                username = et_email.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showSingleToast(this, "Please enter an email address");
                    return;
                }
                password = et_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showSingleToast(this, "Password field connot be blank");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showSingleToast(this, "Passwords must be at least 6 characters");
                    return;
                }
                login(username, password);
                break;
            case R.id.ll_google_login:
                third_login(GOOGLE_LOGIN);
                break;
            case R.id.ll_twitter_login:

                break;
        }
    }

    /**
     * Sends the email to ApiHelper.findPassword and shows the server's msg as a toast whatever the
     * result code; a network error shows a fixed toast instead, and a null response shows nothing.
     */
    private void findPassword(String email) {
        MyObserver<BaseReponse<LoginReponse>> myObserver = new MyObserver<>(new ObserverOnNextListener<BaseReponse<LoginReponse>>() {
            @Override
            public void onNext(BaseReponse<LoginReponse> loginBaseReponse) {
                if (loginBaseReponse != null) {
                    LogUtils.e("lq", "msg:" + loginBaseReponse.getMsg());
                    ToastUtils.showSingleToast(LoginActivity.this, loginBaseReponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("lq", "msg:" + e.getMessage());
                ToastUtils.showSingleToast(LoginActivity.this, "Please check if the network is available！");
            }
        });
        ApiHelper.findPassword(myObserver, "iTech", email);
    }

    /**
     * Only code 200 with non-null data counts as success. Any other code toasts the server msg,
     * while code 200 with null data does nothing and leaves the user on this screen.
     */
    private void login(final String username, final String password) {
        MyObserver<BaseReponse<LoginReponse>> myObserver = new MyObserver<>(new ObserverOnNextListener<BaseReponse<LoginReponse>>() {
            @Override
            public void onNext(BaseReponse<LoginReponse> loginBaseReponse) {
                if (loginBaseReponse != null) {
                    LogUtils.i("lq", "reponse:" + loginBaseReponse.toString());
                    if (loginBaseReponse.getCode() == 200) {
                        LoginReponse data = loginBaseReponse.getData();
                        if (data != null) {
                            data.getToken();
                            // Success state: IS_LOGIN true, LOGIN_TYPE 0 for email login (the
                            // Google path stores 2), and the typed user name.
                            SPUtils.putBoolean(LoginActivity.this, SPUtils.IS_LOGIN, true);
                            SPUtils.putInt(LoginActivity.this, "LOGIN_TYPE", 0);
                            SPUtils.putString(LoginActivity.this, SPUtils.USER_NAME, username);
                            // The password is not kept on the phone; the empty value clears any stored one.
                            SPUtils.putString(LoginActivity.this, SPUtils.USER_PASSWORD, "");
                            // finish removes the login screen, so pressing back in MainActivity
                            // does not return here.
                            startAct(MainActivity.class);
                            finish();
                        }
                    } else {
                        ToastUtils.showSingleToast(LoginActivity.this, loginBaseReponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("lq", "msg:" + e.getMessage());
                ToastUtils.showSingleToast(LoginActivity.this, "Please check if the network is available！");
            }
        });
        ApiHelper.login(myObserver, "iTech", username, password);
    }

    private void third_login(int type) {
        switch (type) {
            case FACKBOOK_LOGIN:
                break;
            case GOOGLE_LOGIN:
                // Default sign-in plus the email scope, so the returned account can supply
                // getEmail. The sign-in UI starts with GOOGLE_LOGIN as its request code, and its
                // result comes back through onActivityResult.
                GoogleSignInOptions gso = new GoogleSignInOptions.
                        Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, GOOGLE_LOGIN);
                break;
            case TWITTER_LOGIN:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any navigation message still queued when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request is handled; a cancelled or failed sign-in is still passed on and
        // surfaces as an ApiException in handleSignInResult.
        if (requestCode == GOOGLE_LOGIN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Network callbacks only post a message here, and the screen switch happens when it is
     * handled. The handler is created while the activity is constructed on the main thread, so it
     * runs on the main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_MAIN:
                    startAct(MainActivity.class);
                    finish();
                    break;
                case ENTER_USER_SETTING:
                    startAct(ChooseYourDeviceActivity.class);
                    finish();
                    break;
            }
        }
    };

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which skips
            // every write below. IS_LOGIN is set before the null check, so a null account leaves
            // the flag true but stores no profile and never calls upThirdUserInfo.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            //已经登录成功
            SPUtils.putBoolean(this, SPUtils.IS_LOGIN, true);
            if (account != null) {
                String displayName = account.getDisplayName();
                String email = account.getEmail();
                Uri photoUrl = account.getPhotoUrl();
                LogUtils.i("lq", "account displayName:" + displayName + ",email:" + email + ",photoUrl:" + photoUrl);
                SPUtils.putInt(this, "LOGIN_TYPE", GOOGLE_LOGIN);
                SPUtils.putString(this, SPUtils.USER_NAME, displayName);
                SPUtils.putString(this, SPUtils.USER_EMAIL, email);
                // An account without a photo stores an empty string, so a picture URL saved
                // earlier is overwritten.
                if (photoUrl != null) {
                    SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, photoUrl.toString());
                } else {
                    SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, "");
                }
                //更新用户信息
                upThirdUserInfo(displayName);
            }
        } catch (ApiException e) {
            LogUtils.w("lq", "signInResult:failed code=" + e.getStatusCode());
            ToastUtils.showSingleToast(this, "Sign-in issue");
        }
    }

    /**
     * Reports the Google display name. Code 1 leads to MainActivity, while any other code or a
     * network error leads to ChooseYourDeviceActivity. A null response posts nothing, so the
     * screen stays. Success here is code 1, not the 200 that login checks.
     */
    private void upThirdUserInfo(String userName) {
        MyObserver<BaseReponse> myObserver = new MyObserver<>(new ObserverOnNextListener<BaseReponse>() {
            @Override
            public void onNext(BaseReponse baseReponse) {
                if (baseReponse != null) {
                    LogUtils.i("lq", "reponse:" + baseReponse.toString());
                    if (baseReponse.getCode() == 1) {
                        handler.sendEmptyMessage(ENTER_MAIN);
                    } else {
                        handler.sendEmptyMessage(ENTER_USER_SETTING);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("lq", "onError:" + e.getMessage());
                handler.sendEmptyMessage(ENTER_USER_SETTING);
            }
        });
        ApiHelper.upThirdUserInfo(myObserver, "iTech", userName);
    }
}
