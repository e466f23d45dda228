/*
 * Opens the privacy agreement link from the stored init config in the app's web view page.
 */
package com.soldalix.stream_impl.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.soldalix.live.module.login.stream.LoginStreamPageLauncher;
import com.soldalix.module_common.activity.AppWebViewActivity;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.stream.FStream;

public class LoginStreamPageLauncherImpl implements LoginStreamPageLauncher
{
    @Override
    public void loginOpenAgreement(Activity activity)
    {
        final InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
            return;

        // Returns silently, opening nothing, when no config is stored or when the link is null or
        // empty, since TextUtils.isEmpty covers both cases.
        final String url = initActModel.getPrivacy_link();
        if (TextUtils.isEmpty(url))
            return;

        final Intent intent = new Intent(activity, AppWebViewActivity.class);
        intent.putExtra("extra_url", url);
        // The web page receives the URL under "extra_url" and a false value under
        // "extra_is_scale_to_show_all".
        intent.putExtra("extra_is_scale_to_show_all", false);
        activity.startActivity(intent);
    }

    @Override
    public Object getTagForStream(Class<? extends FStream> clazz)
    {
        return null;
    }
}
