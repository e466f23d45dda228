/*
 * Shows a dialog that cannot be dismissed by an outside touch, whose open button, when tapped,
 * spins and pulses in a repeating animation while a claim request for the given red-packet id is
 * sent. The needEnd flag links the two: the animation's end listener restarts the set unless a
 * request callback has raised the flag before calling end. On success the host activity's list is
 * reloaded, and a status of 1 opens the detail screen with the amount and closes the dialog.
 */
package com.soldalix.videopack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldalix.live.R;
import com.soldalix.live.common.CommonInterface;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.sd.lib.dialoger.impl.FDialoger;

public class RedOpenDialog extends FDialoger implements View.OnClickListener {
    private ImageView ivOpen;

    private String redId;
    /**
     * Raised by either request callback just before ending the animation; the end listener
     * consumes and clears it so a deliberate stop is not taken for a finished loop.
     */
    private boolean needEnd = false;
    private RedPackHomeActivity mActivity;


    public RedOpenDialog(RedPackHomeActivity context,String redId) {
        super(context);
        this.redId=redId;
        mActivity = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_red_open);
        ivOpen = findViewById(R.id.ivOpen);
        setPadding(0, 0, 0, 0);

        ivOpen.setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivOpen) {
            // A full turn about the vertical axis over 500 ms, played together with a scale rising
            // to 1.2 and back, so each loop ends in the starting pose.
            ObjectAnimator oa = ObjectAnimator.ofFloat(ivOpen, "rotationY", 0.0F, 360.0F);
            oa.setDuration(500);// 时间0.5s
            oa.setInterpolator(new LinearInterpolator());

            //缩放动画
            PropertyValuesHolder pvhsx = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f);
            PropertyValuesHolder pvhsy = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f);
            ObjectAnimator s = ObjectAnimator.ofPropertyValuesHolder(ivOpen, pvhsx, pvhsy);
            s.setDuration(500);
            final AnimatorSet animSet = new AnimatorSet();//组合动画
            animSet.playTogether(oa, s);
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // AnimatorSet.end() also delivers onAnimationEnd, so without this check the
                    // loop would restart right after a callback tried to stop it.
                    if (needEnd) {
                        needEnd = false;
                    } else {
                        animSet.start();
                    }
                }
            });
            animSet.start();

            //领取请求
            CommonInterface.receiveRed(redId, new AppRequestCallback<BaseResponse>() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    needEnd = true;
                    animSet.end();
                }

                @Override
                public void onSuccess() {
                    needEnd = true;
                    animSet.end();

                    // The animation is already stopped here, and the list reload below runs
                    // whatever status the response carries.
                    JSONObject json = JSON.parseObject(getResult());
                    Log.e("YSF红包领取数据:", json.toString());
                    mActivity.getData();
                    try {
                        int jine = json.getIntValue("money");
                        // getInteger returns a boxed value; if status is absent, unboxing into int
                        // throws, the catch prints it, and the dialog stays open.
                        int status = json.getInteger("status");

                        if (status == 1) {
                            Intent intent = new Intent(mActivity, RedDetailActivity.class);
                            // The amount is passed as its absolute value in string form, e.g. a
                            // money of -5 becomes "5".
                            intent.putExtra("price", Math.abs(jine) + "");
                            mActivity.startActivity(intent);
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
