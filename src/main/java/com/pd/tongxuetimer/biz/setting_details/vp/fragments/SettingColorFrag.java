/*
 * Lets the user pick the clock colour (red, blue or yellow) from a single-choice list. initViews
 * sets up the RecyclerView, adapter, tap listener and back button. initData then builds the three
 * rows, checks the one whose ShaderColor name matches the saved setting and hands them to the
 * adapter. Tapping an unchecked row moves the check, saves the row's label, reports an analytics
 * event and posts a ColorChangeEvent carrying the ShaderColor name.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.event.ColorChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.widgets.ClockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingColorFrag extends BaseFragment {
    private static final String TAG = "SettingColorFrag";
    private RvAdapter mAdapter;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static SettingColorFrag newInstance() {
        return new SettingColorFrag();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before initData because initData fills the adapter created in initViews.
        mRoot = inflater.inflate(R.layout.frag_setting_color, container, false);

        initViews(mRoot);
        initData();

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initViews(View root) {
        mIvBack = root.findViewById(R.id.iv_header_back);
        mTvTitle = root.findViewById(R.id.tv_header_title);
        mRecyclerView = root.findViewById(R.id.rv_fsc);

        mTvTitle.setText("颜色配置");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new RvItemClick());
        mRecyclerView.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        ColorVO red = new ColorVO("红色", ClockView.ShaderColor.RED, false);
        ColorVO blue = new ColorVO("蓝色", ClockView.ShaderColor.BLUE, false);
        ColorVO yellow = new ColorVO("黄色", ClockView.ShaderColor.YELLOW, false);

        // The saved value is compared with each ShaderColor's getName(). Any unmatched value falls
        // back to red, so exactly one row starts checked.
        String colorName = SPManager.getInstance().getSettingsSP().getString("key_clock_color");
        if (colorName.equals(ClockView.ShaderColor.RED.getName())) {
            red.setChecked(true);
        } else if (colorName.equals(ClockView.ShaderColor.BLUE.getName())) {
            blue.setChecked(true);
        } else if (colorName.equals(ClockView.ShaderColor.YELLOW.getName())) {
            yellow.setChecked(true);
        } else {
            red.setChecked(true);
        }

        List<ColorVO> vos = new ArrayList<>();
        Collections.addAll(vos, red, blue, yellow);

        mAdapter.setNewInstance(vos);
    }

    /**
     * Row text comes from the ShaderColor's getName(), not from the VO's own label. The check icon
     * is visible only on the checked row and INVISIBLE elsewhere, so it keeps its space.
     */
    private static class RvAdapter extends BaseQuickAdapter<ColorVO, BaseViewHolder> {
        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        public RvAdapter() {
            this(R.layout.item_setting_detail);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseHolder, ColorVO item) {
            TextView name = baseHolder.getView(R.id.tv_isd_name);
            ImageView check = baseHolder.getView(R.id.iv_isd_check);

            name.setText(item.getColor().getName());

            if (item.isChecked()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * An inner, non-static class because it calls requireContext() on the enclosing fragment for
     * analytics.
     */
    private class RvItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            ColorVO clicked = (ColorVO) adapter.getData().get(position);
            // A tap on the already-checked row does nothing: no save, no analytics, no event.
            if (clicked.isChecked()) return;

            List<ColorVO> list = (List<ColorVO>) adapter.getData();
            for (ColorVO item : list) {
                // ColorVO does not override equals, so only the tapped instance matches. All other
                // rows are unchecked in the same pass.
                if (item.equals(clicked)) {
                    item.setChecked(true);
                    // Saves the VO's label, such as 蓝色, under key_clock_color, the key initData
                    // reads back and compares with ShaderColor names.
                    SPManager.getInstance().getSettingsSP().put("key_clock_color", item.getDesc());

                    //友盟统计-计时器使用-计时器颜色
                    Map<String, String> map = new HashMap<>();
                    map.put("JiShiQiYanSe", item.getDesc());
                    UMUtils.getInstance(requireContext()).timerUse(map);

                    // The event carries the ShaderColor name rather than the saved label.
                    EventBus.getDefault().post(ColorChangeEvent.newInstance(item.color.getName()));
                } else {
                    item.setChecked(false);
                }
            }

            // Redraws every row so both the old and the new check icons update.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One colour row: a display label, the ShaderColor it selects, and a checked flag set by
     * initData and the tap handler.
     */
    private static class ColorVO {
        private String desc;
        private ClockView.ShaderColor color;
        private boolean checked;

        public ColorVO(String desc, ClockView.ShaderColor color, boolean checked) {
            this.desc = desc;
            this.color = color;
            this.checked = checked;
        }

        public String getDesc() {
            return desc;
        }

        public ClockView.ShaderColor getColor() {
            return color;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @NonNull
        @Override
        public String toString() {
            return "ColorVO{" +
                    "desc='" + desc + '\'' +
                    ", color=" + color +
                    ", checked=" + checked +
                    '}';
        }
    }
}
