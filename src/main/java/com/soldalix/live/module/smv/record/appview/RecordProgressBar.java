/*
 * Segmented recording progress built on FClipProgressBar: clipBounds adds a bounds point at the
 * current progress, and target points mark positions such as the sticky point given to init.
 * Deleting a clip takes two steps: selectLastBounds highlights the last bounds point and keeps it
 * in mSelectedPoint, then deleteLastBounds removes it. Any setProgress call drops the selection,
 * so a delete only acts when the progress has not been set since the select. init resets progress,
 * max and all points and should run before use.
 */
package com.soldalix.live.module.smv.record.appview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.soldalix.live.module.smv.record.R;
import com.sd.lib.pgclipper.point.BoundsPoint;
import com.sd.lib.pgclipper.point.TargetPoint;
import com.sd.lib.pgclipper.view.FClipProgressBar;
import com.sd.libcore.view.FAppView;

public class RecordProgressBar extends FAppView
{
    private FClipProgressBar view_clip_progress;
    private BoundsPoint mSelectedPoint;

    public RecordProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(R.layout.smv_view_record_progress_bar);
        view_clip_progress = (FClipProgressBar) findViewById(R.id.view_clip_progress);
        view_clip_progress.setColorProgress(getResources().getColor(R.color.res_main_color));
    }

    public void init(int stickyPoint, int maxProgress)
    {
        //设置0为progress
        view_clip_progress.setProgress(0);
        //设置最大progress
        view_clip_progress.setMax(maxProgress);
        //清空所有TargetPoint
        view_clip_progress.clearTargetPoint();
        //清空所有BoundsPoint
        view_clip_progress.clearBoundsPoint();
        //添加吸附点
        addTarget(stickyPoint, true);

        // mSelectedPoint is either null or the one point currently drawn with the highlight color.
        mSelectedPoint = null;
    }

    public void setProgress(int progress)
    {
        view_clip_progress.setProgress(progress);

        if (mSelectedPoint != null)
        {
            // The highlight is reset to transparent before the reference is dropped, otherwise the
            // old point would stay colored.
            mSelectedPoint.setBoundColor(Color.TRANSPARENT);
            mSelectedPoint = null;
        }
    }

    public void addTarget(int progress, boolean sticky)
    {
        final TargetPoint point = new TargetPoint(progress);
        point.setSticky(sticky);
        view_clip_progress.addTargetPoint(point);
    }

    public void removeTarget(int progress)
    {
        view_clip_progress.removeTargetPoint(progress);
    }

    public void clipBounds()
    {
        //添加BoundsPoint
        BoundsPoint point = new BoundsPoint(view_clip_progress.getProgress());
        view_clip_progress.addBoundsPoint(point);
    }

    public void selectLastBounds()
    {
        if (mSelectedPoint != null)
        {
            mSelectedPoint.setBoundColor(Color.TRANSPARENT);
        }

        final BoundsPoint lastPoint = view_clip_progress.getLastBoundsPoint();
        // With no bounds, the previous highlight is still cleared and the selection becomes null.
        if (lastPoint != null)
        {
            //设置选中的Bounds颜色
            lastPoint.setBoundColor(getResources().getColor(R.color.smv_record_progress_bounds_selected));
            view_clip_progress.updateUI();
        }
        mSelectedPoint = lastPoint;
    }

    public void deleteLastBounds()
    {
        if (mSelectedPoint != null)
        {
            //删除选中的Bound
            view_clip_progress.removeBoundsPoint(mSelectedPoint.getProgress());
            // After the removal, the bar is asked to resync its progress with the remaining bounds
            // points.
            view_clip_progress.synchronizeProgressToLastBoundsPoint();
            mSelectedPoint = null;
        }
    }
}
