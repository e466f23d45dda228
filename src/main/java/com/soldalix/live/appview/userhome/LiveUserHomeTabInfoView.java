/*
 * Profile-info tab: converts the user's item map from the home model into a list of key/value rows
 * and hands that list to the adapter backing the FGridLayout.
 */
package com.soldalix.live.appview.userhome;

import android.content.Context;
import android.util.AttributeSet;

import com.soldalix.live.R;
import com.soldalix.live.adapter.LiveUserHomeTabInfoAdapter;
import com.soldalix.live.model.App_user_homeActModel;
import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.gridlayout.FGridLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveUserHomeTabInfoView extends LiveUserHomeBaseView
{
    private FGridLayout lv_info;

    private LiveUserHomeTabInfoAdapter mAdapter;

    public LiveUserHomeTabInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setContentView(R.layout.view_live_user_home_tab_info);
        lv_info = (FGridLayout) findViewById(R.id.lv_info);

        // The adapter is created once here and reused; each bindData replaces its whole data set.
        mAdapter = new LiveUserHomeTabInfoAdapter(getActivity());
        lv_info.setAdapter(mAdapter);
    }

    @Override
    public void bindData(App_user_homeActModel model)
    {
        // A null model or user returns without touching the adapter, so previously shown rows
        // stay.
        if (model == null)
            return;

        final UserModel user = model.getUser();
        if (user == null)
            return;

        final List<ItemUserModel> listItemUser = new ArrayList<>();

        // A null map still reaches setData below with an empty list, which clears the grid.
        // Otherwise there is one row per entry, in the map's entrySet iteration order; a map with
        // two entries gives two rows.
        final Map<String, String> map = user.getItem();
        if (map != null)
        {
            for (Map.Entry<String, String> item : map.entrySet())
            {
                final ItemUserModel itemUserModel = new ItemUserModel();
                itemUserModel.setKey(item.getKey());
                itemUserModel.setValue(item.getValue());
                listItemUser.add(itemUserModel);
            }
        }

        mAdapter.getDataHolder().setData(listItemUser);
    }

    /**
     * Plain key/value holder for one info row, filled from a single map entry.
     */
    public static class ItemUserModel
    {
        private String key;
        private String value;

        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }
    }
}
