/*
 * Builds a friend-selection view on request and returns a small handler that exposes that view and
 * its current selection. Each call creates a new view with the given mode and callback. The
 * handler reads from that same view, so each call yields an independent view and selection.
 */
package com.soldalix.stream_impl.common;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamFriendSelector;
import com.soldalix.module_main.appview.SelectFriendView;
import com.sd.lib.stream.FStream;

import java.util.List;

public class ComStreamFriendSelectorImpl implements ComStreamFriendSelector
{
    @Override
    public SelectFriendViewHandler comSelectFriend(Activity context, Mode mode, final Callback callback)
    {
        final SelectFriendView view = new SelectFriendView(context, null);
        view.setSelectMode(mode);
        view.setCallback(callback);

        return new SelectFriendViewHandler()
        {
            @Override
            public List<UserModel> getSelectedFriend()
            {
                return view.getSelectedFriend();
            }

            @Override
            public View getView()
            {
                return view;
            }
        };
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> c)
    {
        return null;
    }
}
