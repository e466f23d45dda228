/*
 * Full-screen dialog for paging through candidate pictures, marking them as selected and starting
 * video generation. The caller passes the picture list, the shared FAdapterSelectManager that
 * holds the selection, the start position and the list later given to generation. Paging updates
 * mSelectPostion and the badge. Tapping the badge toggles selection through the manager, keeps
 * each picture's show-position number free of gaps, posts a SmvESelectUpPic event and shows the
 * finish button once SELECT_PIC_NUM pictures are selected. The finish button hands mSelectedList
 * to SmvSelectUpPicBusiness, whose callbacks drive the host activity's progress dialog and open
 * EditVideoActivity with the generated video path.
 */
package com.soldalix.live.module.smv.publish.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.business.SmvSelectUpPicBusiness;
import com.soldalix.live.module.smv.publish.event.SmvESelectUpPic;
import com.soldalix.live.module.smv.publish.model.SmvVideoFileInfoModel;
import com.soldalix.live.module.smv.record.activity.EditVideoActivity;
import com.sd.lib.adapter.FPagerAdapter;
import com.sd.lib.adapter.selectable.FAdapterSelectManager;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.eventbus.FEventBus;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.viewpager.FViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SmvLookPicDialog extends FDialoger implements View.OnClickListener
{
    private List<SmvVideoFileInfoModel> mSmvVideoFileInfos;
    private View ll_close;
    private View ll_dialog_pic_finish;
    private FViewPager view_pager;
    private View fl_sel_number;
    private ImageView iv_sel_number;
    private TextView tv_sel_number;
    private TextView tv_dialog_pic_finish;
    private FAdapterSelectManager<SmvVideoFileInfoModel> mSelectManager;
    /**
     * Index into mSmvVideoFileInfos of the page on screen; the badge and clickSelect both act on
     * the item at this index.
     */
    private int mSelectPostion;
    private ArrayList<SmvVideoFileInfoModel> mSelectedList;


    public SmvLookPicDialog(Activity activity, List<SmvVideoFileInfoModel> smvVideoFileInfos, FAdapterSelectManager<SmvVideoFileInfoModel> selectManager, int selectPostion, ArrayList<SmvVideoFileInfoModel> selectedList)
    {
        super(activity);
        mSelectManager = selectManager;
        mSmvVideoFileInfos = smvVideoFileInfos;
        mSelectPostion = selectPostion;
        mSelectedList = selectedList;

        setContentView(R.layout.smv_dialog_look_pic);
        setPadding(0, 0, 0, 0);

        // initView must run first: the listener setup, the adapter setup and setData below all use
        // the views it finds.
        initView();
        initListener();
        initAdapter();

        // selectPostion must be a valid index into the list, or get throws
        // IndexOutOfBoundsException while the dialog is being built.
        SmvVideoFileInfoModel infoModel = mSmvVideoFileInfos.get(mSelectPostion);
        setData(infoModel);
    }

    private void initView()
    {
        ll_close = findViewById(R.id.ll_close);
        ll_dialog_pic_finish = findViewById(R.id.ll_dialog_pic_finish);
        tv_dialog_pic_finish = (TextView) findViewById(R.id.tv_dialog_pic_finish);
        view_pager = (FViewPager) findViewById(R.id.view_pager);
        fl_sel_number = findViewById(R.id.fl_sel_number);
        iv_sel_number = (ImageView) findViewById(R.id.iv_sel_number);
        tv_sel_number = (TextView) findViewById(R.id.tv_sel_number);

        List<SmvVideoFileInfoModel> selectedItems = mSelectManager.getSelectedItems();
        // Sets the finish button from whatever selection already exists when the dialog opens.
        dealESelectUpPic(selectedItems);
    }

    private void initListener()
    {
        ll_close.setOnClickListener(this);
        ll_dialog_pic_finish.setOnClickListener(this);
        fl_sel_number.setOnClickListener(this);
    }

    private void initAdapter()
    {
        view_pager.setAdapter(mPagerAdpater);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                mSelectPostion = position;
                SmvVideoFileInfoModel infoModel = mSmvVideoFileInfos.get(mSelectPostion);
                setData(infoModel);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Data is set after the page listener is added, and setCurrentItem runs last so the pager
        // opens on the picture the caller asked for.
        mPagerAdpater.getDataHolder().setData(mSmvVideoFileInfos);
        view_pager.setCurrentItem(mSelectPostion);
    }

    /**
     * Each page is a new PhotoView that loads the local file at that position, read straight from
     * mSmvVideoFileInfos, the same list given to the data holder.
     */
    private FPagerAdapter mPagerAdpater = new FPagerAdapter<SmvVideoFileInfoModel>()
    {
        @Override
        public View getView(ViewGroup parent, int position)
        {
            SmvVideoFileInfoModel smvVideoFileInfoModel = mSmvVideoFileInfos.get(position);
            PhotoView photoView = new PhotoView(parent.getContext());
            ComStreamImageLoader.DEFAULT.comLoadImageHead(getContext(), Uri.fromFile(new File(smvVideoFileInfoModel.getFilePath())), photoView);
            return photoView;
        }
    };

    @Override
    public void onClick(View v)
    {
        // The finish branch passes mSelectedList, the list given at construction, not the
        // manager's live selection; the business object returns silently when it has fewer than
        // SELECT_PIC_NUM items.
        if (v == ll_close)
        {
            dismiss();
        } else if (v == ll_dialog_pic_finish)
        {
            //去生成视频
            getSmvSelectUpPicBusiness().decodeFileToBitmap(mSelectedList);
        } else if (v == fl_sel_number)
        {
            clickSelect();
        }
    }

    private void dealESelectUpPic(List<SmvVideoFileInfoModel> selectedItems)
    {
        // With SELECT_PIC_NUM at 3, the button appears from three selected pictures. Its label is
        // a string followed by the count in brackets, for example "(4)" for four pictures.
        if (selectedItems == null || selectedItems.size() < SmvSelectUpPicBusiness.SELECT_PIC_NUM)
        {
            ll_dialog_pic_finish.setVisibility(View.GONE);
        } else
        {
            ll_dialog_pic_finish.setVisibility(View.VISIBLE);
            if (selectedItems.size() == 1)
            {
                tv_dialog_pic_finish.setText(getContext().getString(R.string.sm_select_up_content_text_6));
            } else
            {
                String selectText = getContext().getString(R.string.sm_select_up_content_text_2) + "(" + selectedItems.size() + ")";
                tv_dialog_pic_finish.setText(selectText);
            }
        }
    }

    //点击选择图片
    private void clickSelect()
    {
        // Count before this tap; the new picture's show position is derived from it below.
        int selectSize = mSelectManager.getSelectedItems().size();
        // At 9 or more selected, a tap on an unselected picture shows a toast and returns.
        if (selectSize >= 9 && !mSelectManager.isSelected(mSmvVideoFileInfos.get(mSelectPostion)))
        {
            // The toast puts the current count between two strings, for example 9 once the limit
            // is reached.
            String toash = getContext().getString(R.string.sm_select_up_content_text_7) + selectSize + getContext().getString(R.string.sm_select_up_content_text_8);
            FToast.show(toash);
            return;
        }

        SmvVideoFileInfoModel videoFileInfoModel = mSmvVideoFileInfos.get(mSelectPostion);
        //如果当前图片是选中状态
        if (mSelectManager.isSelected(videoFileInfoModel))
        {
            //减去后面图片所有图片index
            int showPostion = videoFileInfoModel.getShowPostion();
            // Closes the gap left by the removed number. Example: pictures numbered 1, 2 and 3;
            // deselecting 2 turns 3 into 2, so numbers stay 1 to n.
            decPostionIndex(showPostion);
            //设置当前状态
            videoFileInfoModel.setShowPostion(-1);
        } else
        {
            // A newly selected picture takes the next number after the current count, for example
            // 3 when two are already selected; this matches the gap-free numbering kept above.
            videoFileInfoModel.setShowPostion(selectSize + 1);
        }
        //处理选中图片
        mSelectManager.performClick(mSelectPostion);

        //更新UI
        setData(videoFileInfoModel);
        // Refreshes the pager, since numbers on other pictures may have changed along with this
        // one.
        mPagerAdpater.notifyDataSetChanged();

        //底部显示处理
        List<SmvVideoFileInfoModel> selectedItems = mSelectManager.getSelectedItems();
        // Posts the manager's current selection so SmvESelectUpPic listeners see the same list
        // this dialog shows.
        SmvESelectUpPic eSelectUpPic = new SmvESelectUpPic();
        eSelectUpPic.type = 1;
        eSelectUpPic.list = selectedItems;
        FEventBus.getDefault().post(eSelectUpPic);
        dealESelectUpPic(selectedItems);
    }

    /**
     * Lowers by one every show position above the removed one; pictures marked -1 stay as they are
     * when the removed number is 1 or more.
     */
    private void decPostionIndex(int startShowPostion)
    {
        for (SmvVideoFileInfoModel infoModel : mSmvVideoFileInfos)
        {
            if (infoModel.getShowPostion() > startShowPostion)
            {
                infoModel.setShowPostion(infoModel.getShowPostion() - 1);
            }
        }
    }


    /**
     * The number text is written first, even for an unselected picture holding -1, and is then
     * hidden unless the manager reports the picture as selected.
     */
    public void setData(SmvVideoFileInfoModel infoModel)
    {
        tv_sel_number.setText(String.valueOf(infoModel.getShowPostion()));

        if (mSelectManager.isSelected(infoModel))
        {
            iv_sel_number.setImageResource(R.drawable.smv_ic_pic_selected);
            tv_sel_number.setVisibility(View.VISIBLE);
        } else
        {
            iv_sel_number.setImageResource(R.drawable.smv_ic_pic_normal);
            tv_sel_number.setVisibility(View.GONE);
        }
    }

    private SmvSelectUpPicBusiness mSmvSelectUpPicBusiness;

    /**
     * Created on the first finish tap and reused afterwards; its callbacks reach the host only
     * while the owner activity is a BaseActivity.
     */
    private SmvSelectUpPicBusiness getSmvSelectUpPicBusiness()
    {
        if (mSmvSelectUpPicBusiness == null)
        {
            mSmvSelectUpPicBusiness = new SmvSelectUpPicBusiness(getActivity());
            mSmvSelectUpPicBusiness.setCallBack(new SmvSelectUpPicBusiness.Callback()
            {
                @Override
                public void onStart()
                {
                    if (getActivity() != null)
                    {
                        getActivity().showProgressDialog(getContext().getString(R.string.smv_text_1));
                    }
                }

                @Override
                public void onFailure()
                {
                    if (getActivity() != null)
                    {
                        getActivity().dismissProgressDialog();
                    }
                }

                @Override
                public void onSuccess(String path)
                {
                    if (getActivity() != null)
                    {
                        getActivity().dismissProgressDialog();
                    }
                    startCutActivity(path);
                }

                // Opens the edit screen with the generated file path in the extra_video_path
                // extra.
                private void startCutActivity(String videoPath)
                {
                    if (getActivity() == null)
                    {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), EditVideoActivity.class);
                    intent.putExtra("extra_video_path", videoPath);
                    getActivity().startActivity(intent);
                }
            });
        }
        return mSmvSelectUpPicBusiness;
    }


    /**
     * Returns null when there is no owner activity or it is not a BaseActivity, which is why every
     * caller checks for null.
     */
    private BaseActivity getActivity()
    {
        Activity activity = getOwnerActivity();
        if (activity == null)
        {
            return null;
        } else
        {
            if (activity instanceof BaseActivity)
            {
                return (BaseActivity) activity;
            } else
            {
                return null;
            }
        }
    }
}
