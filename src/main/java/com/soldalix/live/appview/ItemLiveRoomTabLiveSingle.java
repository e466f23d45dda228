/*
 * Item view for one live room. It inflates a layout holding a single image and, when given a room
 * model, shows itself and loads the room's image into it with Glide.
 */
package com.soldalix.live.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveRoomModel;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.module_common.appview.BaseAppView;
import com.sd.lib.context.FContext;
import com.sd.libcore.utils.LogUtil;

public class ItemLiveRoomTabLiveSingle extends BaseAppView
{
    public ItemLiveRoomTabLiveSingle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    protected void init()
    {
        setContentView(R.layout.item_live_room_tab_live_single);
        iv_room_image = findViewById(R.id.iv_room_image);
    }

    private ImageView iv_room_image;

    private LiveRoomModel model;

    public LiveRoomModel getModel()
    {
        return model;
    }

    /**
     * A null model hides the whole item and leaves the image as it is. A non-null model logs the
     * image URL and loads it with the default request options.
     */
    public void setModel(LiveRoomModel model)
    {
        this.model = model;

        if (model != null)
        {
            setVisibility(VISIBLE);

            LogUtil.i(model.getLive_image());
            Glide.with(FContext.get())
                    .load(model.getLive_image())
                    .apply(new RequestOptionsDefault())
                    .into(iv_room_image);
        } else
        {
            setVisibility(GONE);
        }
    }
}
