/*
 * Shows and edits the user's profile: avatar, nickname, sex, age, height and weight. onCreate
 * reads sex, age, height and weight from the single stored UserInfo row, and the avatar URL and
 * name from shared preferences, then fills the rows. A tap opens a name dialog, a photo source
 * dialog, or one of four setting screens started for a result, and onActivityResult copies the
 * returned value into the matching field and row. Avatar changes are saved to preferences and
 * announced on the event bus. photoUri is carried across recreation through the saved state
 * bundle.
 */
package com.belnono.itech.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.UserInfoDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.IntentUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.dialog.ModifyHeadPortraitDialog;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.belnono.itech.widget.view.GlideCircleTransform;
import com.bumptech.glide.Glide;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description:用户信息界面
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_head_portrait)
    ImageView iv_head_portrait;
    @BindView(R.id.ir_nickname)
    ItemRelativeLayout ir_nickname;
    @BindView(R.id.ir_sex)
    ItemRelativeLayout ir_sex;
    @BindView(R.id.ir_age)
    ItemRelativeLayout ir_age;
    @BindView(R.id.ir_height)
    ItemRelativeLayout ir_height;
    @BindView(R.id.ir_weight)
    ItemRelativeLayout ir_weight;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * must stay distinct so each result reaches its own branch.
     */
    private static final int TAKE_PHOTO_CODE = 1;
    private static final int LOCAL_PICTURE_CODE = 2;
    private static final int SEX_CODE = 3;
    private static final int AGE_CODE = 4;
    private static final int HEIGHT_CODE = 5;
    private static final int WEIGHT_CODE=6;
    private String mName;
    /**
     * Sex is a string code: "0" shows as female, and any other value, including this default "1",
     * shows as male.
     */
    private String mSex="1";
    private int mAge;
    /**
     * Birth date parts from the age screen; mAge is derived from year alone.
     */
    private int year;
    private int day;
    private int month;
    /**
     * Height is kept in total inches and weight in pounds; 0 means unset and shows a blank row.
     */
    private int mHeight;
    private int mWeight;
    private Uri photoUri; // 相机拍照获取到的URI
    private String albumPath; // 存储相机拍照的照片的文件夹
    private UserInfoDao userInfoDao;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Camera photos are written under the public Pictures directory; the fixed path is used
        // when that path string comes back empty.
        albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        if (TextUtils.isEmpty(albumPath)) {
            albumPath = "/storage/self/primary";
        }
        // The camera's result may come to a new instance, after the process was killed meanwhile.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        // initDatas must run first, because initView reads the fields it fills.
        initDatas();
        initView();
    }

    private void initDatas() {
        //查询之前存储的用户信息
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // The row is read only when exactly one exists, and always by row id 1. With any other
        // count the defaults stay (sex "1", numbers 0), so the rows show male and blanks.
        if (userInfoDao.count() == 1) {//已存在用户基本信息
            UserInfo userInfo = userInfoDao.loadByRowId(1);
            LogUtils.e("lq","userInfo:"+userInfo.toString());
            mSex = userInfo.getSex();
            mAge = userInfo.getAge();
            mHeight = userInfo.getHeight();
            mWeight = userInfo.getWeight();

        }
    }

    private void initView() {
        String url = SPUtils.getString(this, SPUtils.PROFILE_IMAGE_URL);
        // An empty or missing URL shows the bundled placeholder; otherwise Glide loads the saved
        // URI and crops it to a circle.
        if (TextUtils.isEmpty(url)) {
            iv_head_portrait.setImageResource(R.drawable.head_portrait);
        } else {
            Glide.with(this).load(url)
                    .transform(new GlideCircleTransform(this))
                    .into(iv_head_portrait);
        }

        mName = SPUtils.getString(this, SPUtils.USER_NAME);
        ir_nickname.setRightText(mName);
        ir_sex.setRightText("0".equals(mSex) ? getString(R.string.female): getString(R.string.male));
        ir_age.setRightText(mAge == 0 ? "" : String.valueOf(mAge));
        // Example: mHeight 70 gives 70 / 12 = 5 and 70 % 12 = 10, shown as "5ft 10in".
        ir_height.setRightText(mHeight==0?"":String.format("%dft %din", mHeight / 12, mHeight % 12));
        ir_weight.setRightText(mWeight == 0 ? "" : String.format("%d lbs", mWeight));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.user_info));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvColorRight(getResources().getColor(R.color.white));
    }

    /**
     * The avatar image and its caption open the same dialog. Each setting row passes this class's
     * simple name as the "source" extra and starts its screen for a result under its own request
     * code.
     */
    @OnClick({R.id.iv_head_portrait, R.id.tv_head_portrait, R.id.ir_nickname, R.id.ir_sex, R.id.ir_age, R.id.ir_height,R.id.ir_weight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_nickname:
                showInputDialog();
                break;
            case R.id.ir_age: {
                Intent intent = new Intent(this, AgeSettingActivity.class);
                intent.putExtra("source",UserInfoActivity.class.getSimpleName());
                startActivityForResult(intent, AGE_CODE);
            }
            break;
            case R.id.ir_height: {
                Intent intent = new Intent(this, HeightSettingActivity.class);
                intent.putExtra("source",UserInfoActivity.class.getSimpleName());
                startActivityForResult(intent, HEIGHT_CODE);
            }
            break;
            case R.id.ir_weight: {
                Intent intent = new Intent(this, WeightSettingActivity.class);
                intent.putExtra("source",UserInfoActivity.class.getSimpleName());
                startActivityForResult(intent, WEIGHT_CODE);
            }
            break;
            case R.id.ir_sex: {
                Intent intent = new Intent(this, SexSettingActivity.class);
                intent.putExtra("source",UserInfoActivity.class.getSimpleName());
                startActivityForResult(intent, SEX_CODE);
            }
            break;
            case R.id.iv_head_portrait:
            case R.id.tv_head_portrait: {
                ModifyHeadPortraitDialog dialog = new ModifyHeadPortraitDialog(this);
                dialog.show();
                dialog.setOnSelectedListener(new ModifyHeadPortraitDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(int flag) {
                        // Flag 1 means camera; any other flag opens the gallery picker.
                        if (flag == 1) {//拍照
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the photo to this timestamped file. The URI is
                            // kept in photoUri because the camera branch of onActivityResult reads
                            // the picture from there, not from the result intent.
                            photoUri = IntentUtils.getUriForFile(UserInfoActivity.this, new File(albumPath, System.currentTimeMillis() + ".jpg"));
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                            // Below Android 11 the intent starts only if resolveActivity finds a
                            // handler. From Android 11 on it starts directly, because package
                            // visibility can make resolveActivity return null even when a handler
                            // exists. A failed launch is caught and printed either way.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                if (getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    try {
                                        startActivityForResult(captureIntent, TAKE_PHOTO_CODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    startActivityForResult(captureIntent, TAKE_PHOTO_CODE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Picks from the external images collection; the chosen image's URI
                            // comes back as the result intent's data.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    try {
                                        startActivityForResult(intent, LOCAL_PICTURE_CODE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    startActivityForResult(intent, LOCAL_PICTURE_CODE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * The dialog opens with the current name. Confirming stores the entered text as given,
     * whatever it is, in mName, the row and the USER_NAME preference, so initView shows it next
     * time.
     */
    private void showInputDialog() {
        new InputDialog.Builder(this)
                .setTitle("Name")
                .setEtContent(mName)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new InputDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void positiveButtonClickListener(final DialogInterface dialog, String content) {
                        mName = content;
                        ir_nickname.setRightText(content);
                        SPUtils.putString(UserInfoActivity.this, SPUtils.USER_NAME, content);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera the result intent is not read; the image is loaded from the photoUri
        // chosen before launch.
        if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK) {
            Glide.with(this).load(photoUri)
                    .transform(new GlideCircleTransform(this))
                    .into(iv_head_portrait);
            //存储头像url
            SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, photoUri.toString());
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_HEAD_PORTRAIT));
        } else if (requestCode == LOCAL_PICTURE_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    photoUri = uri;

                    Glide.with(this).load(photoUri)
                            .transform(new GlideCircleTransform(this))
                            .into(iv_head_portrait);
                    //存储头像url
                    SPUtils.putString(this, SPUtils.PROFILE_IMAGE_URL, photoUri.toString());
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_HEAD_PORTRAIT));
                }
            }
        }else if(requestCode == SEX_CODE&&resultCode==1){//性别选择
            mSex=data.getStringExtra("sex");
            ir_sex.setRightText("0".equals(mSex) ? getString(R.string.female): getString(R.string.male));
        }else if(requestCode == AGE_CODE &&resultCode==1){
            year= data.getIntExtra("year",1992);
            month=data.getIntExtra("mont",1);
            day=data.getIntExtra("day",1);
            // Age is the current year minus the birth year, so month and day never change it. The
            // year defaults to 1992 when the extra is absent.
            mAge= TimeUtils.getCurrentYear()-year;
            ir_age.setRightText(String.valueOf(mAge));
        }else if(requestCode == HEIGHT_CODE &&resultCode==1){
            // A missing extra defaults to 1 inch, shown as "0ft 1in".
            mHeight=data.getIntExtra("height",1);
            ir_height.setRightText(String.format("%dft %din", mHeight / 12, mHeight % 12));
        }else if(requestCode == WEIGHT_CODE &&resultCode==1){
            // A missing extra defaults to 1, shown as "1 lbs".
            mWeight=data.getIntExtra("weight",1);
            ir_weight.setRightText(String.format("%d lbs", mWeight));
        }
    }
}
