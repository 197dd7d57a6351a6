/*
 * Opens a settings detail screen whose content fragment is chosen by the caller. actionStart puts
 * the fragment Class into the intent as a serializable extra. onCreate reads it back in
 * handleIntent, then initViews builds an instance by reflection and puts it into the container.
 * The order matters, since initViews uses the mClazz that handleIntent set.
 */
package com.pd.tongxuetimer.biz.setting_details.vp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseActivity;

public class SettingDetailsAct extends BaseActivity {
    private static final String TAG = "SettingDetailsAct";
    private Class<?> mClazz;

    public static void actionStart(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, SettingDetailsAct.class);
        intent.putExtra("key_frag_name", clazz);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
        initViews();
        initData();
    }

    private void handleIntent() {
        mClazz = (Class<?>) getIntent().getSerializableExtra("key_frag_name");
        Log.d(TAG, "handleIntent: " + mClazz.getSimpleName());
    }

    @Override
    protected void initViews() {
        try {
            // newInstance needs a public no-argument constructor. If creating the instance throws
            // either caught exception, the trace is printed and the container stays empty.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_asd_container, (Fragment) mClazz.newInstance())
                    .commit();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_detail;
    }

    @Override
    protected void initData() {

    }
}
