/*
 * Base activity that adds view binding, a top-bar hook, a themed status bar and tag-based fragment
 * switching to AppCompatActivity. Calling setContentView binds annotated views and then runs
 * initTopBar and setStatusBarColor, so a subclass gets all three just by setting a layout.
 * initFragments must run before showAndHide, which uses the manager it stores; the list it creates
 * is left for subclasses to fill. showAndHide keeps one fragment per class under the class's
 * simple name and tracks the visible one in mCurrentFragment.
 */
package com.belnono.itech.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    public List<BaseFragment> mFragmentList;
    public FragmentManager mFragmentManager;
    /**
     * The fragment showAndHide last made visible; null until the first switch.
     */
    public Fragment mCurrentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView, because the views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        initTopBar();
        setStatusBarColor();
    }

    /**
     * 初始化顶栏
     */
    public void initTopBar() {

    }

    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color));
    }

    public void startAct(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void startAct(Class clazz, String strWhere) {
        Intent intent = new Intent(this, clazz);
        // The started activity must read strWhere from the extra key "flag".
        intent.putExtra("flag", strWhere);
        startActivity(intent);
    }

    public void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentList = new ArrayList<>();
    }

    public void showAndHide(int contentId, Class<? extends Fragment> clazz) {
        LogUtils.i("lq", "contentId:" + contentId + ",clazz:" + clazz);
        if (clazz == null) {
            return;
        }
        // Asking for the class already shown does nothing; classes are matched by simple name
        // only.
        if (mCurrentFragment != null && mCurrentFragment.getClass().getSimpleName().equals(clazz.getSimpleName())) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        try {
            // Each fragment is added with its class's simple name as tag, so an earlier add is
            // found here and reused rather than recreated.
            Fragment fragment = mFragmentManager.findFragmentByTag(clazz.getSimpleName());
            if (fragment != null) {
                transaction.show(fragment);
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment);
                }
                mCurrentFragment = fragment;
            } else {
                // newInstance needs a public no-argument constructor; if it throws, the catch
                // below logs it, nothing is committed and mCurrentFragment stays as it was.
                fragment = clazz.newInstance();
                if (fragment != null) {
                    transaction.add(contentId, fragment, clazz.getSimpleName());
                    if (mCurrentFragment != null) {
                        transaction.hide(mCurrentFragment);
                    }
                }
                mCurrentFragment = fragment;
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
