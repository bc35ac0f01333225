package com.belnono.itech.ui;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base fragment that keeps its host activity once attached and starts activities by class.
 */
public class BaseFragment extends Fragment {
    /**
     * The host activity, set in onAttach. Subclasses cast it to their own host right after
     * super.onAttach.
     */
    protected BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    public void startAct(Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }
}
