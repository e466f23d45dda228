/*
 * Shows a start-up advert image with a countdown, then moves on to the main or login screen.
 * initData reads the cached init model, loads the first start-diagram banner image and takes its
 * ad time as the countdown length. onResume starts a handler-driven runnable that updates the skip
 * label once per second and calls startSkip at zero. Tapping the image opens the banner's target
 * and halts the countdown, while tapping the skip label leaves at once.
 */
package com.soldalix.module_init.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldalix.live.R;
import com.soldalix.live.model.LiveBannerModel;
import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.glide.RequestOptionsDefault;
import com.soldalix.module_common.dao.InitActModelDao;
import com.soldalix.module_init.business.InitBusiness;
import com.soldalix.module_init.model.InitActModel;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.FCollectionUtil;

import java.util.List;

public class AdImgActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView iv_ad_img;
    private TextView tv_skip;

    /**
     * Created with no looper argument, so it posts to the thread that builds the activity, which
     * lets the runnable touch views.
     */
    private Handler  mTimeHandler   = new Handler();
    /**
     * Seconds left; it stays 0 when initData returns early, so the first tick skips straight on.
     */
    private int      mRemainTime;
    private Runnable mTimeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Example: an ad time of 3 shows "3 …", "2 …" and "1 …" one second apart, then the
            // label without a number, and skips about three seconds after the first tick.
            if (mRemainTime <= 0)
            {
                String timeText = getBaseContext().getString(R.string.ad_img_text_1);
                tv_skip.setText(timeText);
                startSkip();
            }
            else
            {
                String timeText = mRemainTime + " " + getBaseContext().getString(R.string.ad_img_text_1);
                tv_skip.setText(timeText);

                mRemainTime--;
                // The runnable reschedules itself; the chain ends only at zero or when its
                // callbacks are removed.
                mTimeHandler.postDelayed(this, 1000);
            }
        }
    };

    private LiveBannerModel mBannerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_img);
        setFullScreen(true);


        initView();
        initListener();
        initData();

    }

    private void initView()
    {
        iv_ad_img = (ImageView) findViewById(R.id.iv_ad_img);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
    }

    private void initListener()
    {
        iv_ad_img.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    private void initData()
    {
        InitActModel initActModel = InitActModelDao.query();
        if (initActModel == null)
        {
            return;
        }
        List<LiveBannerModel> bannerList = initActModel.getStart_diagram();
        if (FCollectionUtil.isEmpty(bannerList))
        {
            return;
        }

        mBannerModel = bannerList.get(0);
        if (mBannerModel == null)
        {
            return;
        }

        String imageUrl = mBannerModel.getImage();
        if (TextUtils.isEmpty(imageUrl))
        {
            return;
        }

        Glide.with(FContext.get())
                .load(imageUrl)
                .apply(new RequestOptionsDefault())
                .into(iv_ad_img);

        // Set only after the image load has started, so every early return above leaves the
        // countdown at 0.
        mRemainTime = mBannerModel.getAd_time();
    }

    @Override
    public void onClick(View v)
    {
        if (v == iv_ad_img)
        {
            Intent intent = mBannerModel.parseType(this);
            if (intent != null)
            {
                // Stops the countdown while the target screen is open; onResume restarts it from
                // the remaining seconds on return.
                mTimeHandler.removeCallbacks(mTimeRunnable);
                startActivity(intent);
            }

        }
        else if (v == tv_skip)
        {
            startSkip();
        }
    }


    private void startSkip()
    {
        // Detaches the image listener so the advert cannot be opened after leaving.
        iv_ad_img.setOnClickListener(null);
        InitBusiness.startMainOrLogin(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Removing first keeps a single chain alive; without it each resume would add another
        // chain and the countdown would speed up.
        mTimeHandler.removeCallbacks(mTimeRunnable);
        mTimeHandler.post(mTimeRunnable);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mTimeHandler.removeCallbacks(mTimeRunnable);
    }
}
