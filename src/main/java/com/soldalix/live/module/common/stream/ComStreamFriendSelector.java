/*
 * Stream interface for choosing friends: comSelectFriend takes a single or multiple Mode and a
 * Callback for the chosen users. It returns a handler that exposes the picker's view and the
 * current selection.
 */
package com.soldalix.live.module.common.stream;

import android.app.Activity;
import android.view.View;

import com.soldalix.live.module.common.model.UserModel;
import com.sd.lib.stream.FStream;

import java.util.List;

/**
 * 好友选择
 */
public interface ComStreamFriendSelector extends FStream {
    /**
     * Callers use this FStream proxy rather than an implementation.
     */
    ComStreamFriendSelector DEFAULT = new FStream.ProxyBuilder().build(ComStreamFriendSelector.class);

    /**
     * 选择好友
     *
     * @param activity
     * @param mode
     * @param callback
     * @return
     */
    SelectFriendViewHandler comSelectFriend(Activity activity, Mode mode, Callback callback);

    enum Mode {Single, Multi}

    /**
     * Receives the selected friends as UserModel objects.
     */
    interface Callback {
        void onFriendSelected(List<UserModel> list);
    }

    interface SelectFriendViewHandler {
        /**
         * 返回界面
         *
         * @return
         */
        View getView();

        /**
         * 返回当前已经选择了的好友
         *
         * @return
         */
        List<UserModel> getSelectedFriend();
    }
}
