/*
 * Level-up congratulation dialog with a fixed image. check shows it only when the cached init
 * model exists, its upgrade-prompt switch equals 1 and it carries a non-zero new level.
 */
package com.soldalix.live.dialog;

import android.app.Activity;

import com.soldalix.live.R;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.model.InitActModel;

public class LevelUpgradeDialog extends LevelBaseDialog
{
    public LevelUpgradeDialog(Activity context)
    {
        super(context);
        setImageResource(R.drawable.ic_level_upgrade);
        setTitle("恭喜您升到10级！");
        setContent("");
    }

    public static void check(Activity activity)
    {
        if (activity == null)
            return;

        final InitActModel dao = InitActModelDao.query();
        if (dao == null)
            return;

        if (dao.getOpen_upgrade_prompt() != 1)
            return;

        if (dao.getNew_level() == 0)
            return;

        final LevelUpgradeDialog dialog = new LevelUpgradeDialog(activity);
        // Replaces the constructor's fixed title with the real level, so a new level of 12 gives
        // "恭喜您升到12级！".
        dialog.setTitle("恭喜您升到" + dao.getNew_level() + "级！");
        dialog.setContent("");
        dialog.show();
    }
}
