/*
 * Lets the user describe and publish a recorded short video. onCreate sets up the views, reads the
 * local video and cover paths from the intent, and asks the server for publish settings and an
 * upload signature. Tapping the title's right item uploads the video and cover through
 * TXUGCPublish with that signature. When the upload succeeds, requestDoPublish sends the returned
 * URLs to the server, together with the text, the mentioned user ids, the location, the visibility
 * rule and any linked goods. Friend, visibility and location choices come back through
 * onActivityResult, and goods come back through a callback. After a successful publish the video
 * can be copied to a local folder and passed to the media scanner, and the source file is then
 * deleted.
 */
package com.soldalix.live.module.smv.publish.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldalix.live.module.common.activity.BaseActivity;
import com.soldalix.live.module.common.event.ECancelEditVideo;
import com.soldalix.live.module.common.map.baidu.BaiduMapManager;
import com.soldalix.live.module.common.model.UserModel;
import com.soldalix.live.module.common.stream.ComStreamImageLoader;
import com.soldalix.live.module.common.stream.ComStreamStoreRecommendLauncher;
import com.soldalix.live.module.http.common.AppRequestCallback;
import com.soldalix.live.module.http.model.BaseResponse;
import com.soldalix.live.module.smv.R;
import com.soldalix.live.module.smv.publish.common.SmvCommonInterface;
import com.soldalix.live.module.smv.publish.model.RestrictBean;
import com.soldalix.live.module.smv.publish.model.SmvGetSignModel;
import com.soldalix.live.module.smv.publish.model.SmvPublishInitModel;
import com.soldalix.live.module.smv.publish.videoupload.TXUGCPublish;
import com.soldalix.live.module.smv.publish.videoupload.TXUGCPublishTypeDef;
import com.soldalix.live.module.smv.publish.view.AtEditText;
import com.soldalix.live.module.smv.publish.view.SmvShareView;
import com.soldalix.live.module.smv.stream.SMVPublishStreamHandler;
import com.soldalix.live.module.smv.stream.SMVStreamInfo;
import com.soldalix.live.module.smv.stream.SMVStreamPageLauncher;
import com.sd.lib.eventbus.FEventObserver;
import com.sd.lib.title.FTitle;
import com.sd.lib.title.FTitleItem;
import com.sd.lib.utils.FCollectionUtil;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.context.FToast;
import com.sd.lib.utils.json.FJson;
import com.sd.libcore.utils.LogUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 发布短视频页面
 */
public class SmvPublishActivity extends BaseActivity
{
    /**
     * 视频地址
     */
    public static final String EXTRA_KEY_VIDEO_URL = "extra_key_video_url";
    /**
     * 封面地址
     */
    public static final String EXTRA_KEY_IMG_URL = "extra_key_img_url";

    /**
     * Opens the page with the local video path and the cover path as extras; REORDER_TO_FRONT
     * brings an existing instance of this activity forward instead of stacking a new one.
     */
    public static void start(Activity activity, String videoUrl, String imgUrl)
    {
        Intent intent = new Intent(activity, SmvPublishActivity.class);
        intent.putExtra(EXTRA_KEY_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_KEY_IMG_URL, imgUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Request codes for the friend, visibility and location pickers; onActivityResult dispatches
     * on these values.
     */
    public static final int REQUEST_CODE_FRIEND = 1967;
    public static final int REQUEST_CODE_POWER = 1968;
    public static final int REQUEST_CODE_LOCATION = 1969;

    private FTitle mTitleView;
    private AtEditText et_content;
    private TextView tv_at;
    private TextView tv_count;
    private TextView tv_video;
    private TextView tv_album;
    private TextView tv_record;
    private LinearLayout ll_type;
    private LinearLayout ll_delete;
    private LinearLayout ll_content;
    private ImageView iv_content;
    private LinearLayout ll_goods;
    private TextView tv_goods;

    private TextView tv_edit;
    private TextView tv_save;
    private TextView tv_location;
    private LinearLayout ll_power;
    private TextView tv_power;//公开设置
    private ImageView iv_reset;

    private SmvShareView view_share;

    private int mLimitCount;//描述限制

    //发布信息
    private String mVideoUrl;
    private String mImageUrl;
    private String mGoodsId; // 关联商品id
    private int mIsPodcastGoods; // 是否是小播主的商品
    /**
     * Upload signature from the init request or the sign request; the publish button refuses to
     * upload while it is empty.
     */
    private String mCosSignature;
    /**
     * Selected visibility rule. While it is null, requestDoPublish sends the default restriction
     * value 1.
     */
    private RestrictBean mComment_restrict;//权限设置

    /**
     * Path of the local copy; the media scanner callbacks read it after connect.
     */
    private String newFilePath;//新的文件路径

    /**
     * Flipped by the save button and read only after a successful publish.
     */
    private boolean isVideoSaveToLocal;//是否保存视频到本地

    /**
     * Created lazily by getVideoPublish and then reused for later uploads.
     */
    private TXUGCPublish mVideoPublish = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smv_act_publish);
        // initView must run first, because getIntentData and requestData both write into views
        // that it looks up.
        initView();
        getIntentData();
        requestData();
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        mVideoUrl = intent.getStringExtra(EXTRA_KEY_VIDEO_URL);
        mImageUrl = intent.getStringExtra(EXTRA_KEY_IMG_URL);

        // The cover preview stays hidden unless a cover path was passed in.
        if (!TextUtils.isEmpty(mImageUrl))
        {
            ll_content.setVisibility(View.VISIBLE);
            ComStreamImageLoader.Config config = new ComStreamImageLoader.Config();
            config.cache = false;
            ComStreamImageLoader.DEFAULT.comLoadImage(this, mImageUrl, iv_content, config);
        }
    }

    /**
     * Relies on mTitleView, which is created in onCreateTitleView. The right title item becomes
     * the publish button.
     */
    private void initView()
    {
        //标题栏
        mTitleView.getItemLeft().imageLeft()//
                .setImageResource(R.drawable.smv_ic_close).setWidth(FResUtil.dp2px(17)).setHeight(FResUtil.dp2px(17))//
                .setMinimumWidth(FResUtil.dp2px(40));
        mTitleView.getItemRight().textTop()//
                .setText(getString(R.string.smv_publish_tips))//
                .setMinimumWidth(FResUtil.dp2px(40));
        mTitleView.getItemRight().textTop().setTextColor(getResources().getColor(R.color.res_main_color));
        mTitleView.getItemRight().setOnClickListener(mPublishListener);

        //视频描述
        et_content = (AtEditText) findViewById(R.id.et_content);
        tv_at = (TextView) findViewById(R.id.tv_at);
        tv_count = (TextView) findViewById(R.id.tv_count);

        //视频封面
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_album = (TextView) findViewById(R.id.tv_album);
        tv_record = (TextView) findViewById(R.id.tv_record);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        tv_goods = (TextView) findViewById(R.id.tv_goods);

        //视频剪辑
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_location = (TextView) findViewById(R.id.tv_location);
        ll_power = (LinearLayout) findViewById(R.id.ll_power);
        tv_power = (TextView) findViewById(R.id.tv_power);
        iv_reset = (ImageView) findViewById(R.id.iv_reset);

        view_share = (SmvShareView) findViewById(R.id.view_share);

        tv_at.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_reset.setOnClickListener(this);
        ll_power.setOnClickListener(this);
        ll_goods.setOnClickListener(this);

        // The edit text's input-mask callback opens the friend picker, the same as tapping tv_at.
        et_content.setCallback(new AtEditText.Callback()
        {
            @Override
            public void onInputMaskCallback()
            {
                onClickAt();
            }
        });

        //取文字描述长度限制
        mLimitCount = SMVStreamInfo.DEFAULT.smvGetLimitCount();
        // A limit below 1 disables the description. Otherwise the LengthFilter caps typed text;
        // with a limit of 30, for example, a 31st character is rejected.
        if (mLimitCount < 1)
        {
            et_content.setEnabled(false);
        } else
        {
            et_content.setEnabled(true);
            InputFilter[] filters = {new InputFilter.LengthFilter(mLimitCount)};
            et_content.setFilters(filters);
        }

        et_content.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The counter shows length/limit, for example 12/30, and is hidden while the text
                // is empty.
                if (TextUtils.isEmpty(s))
                {
                    tv_count.setVisibility(View.GONE);
                } else
                {
                    tv_count.setVisibility(View.VISIBLE);
                    tv_count.setText(s.length() + "/" + mLimitCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    /**
     * Fetches publish settings. The goods row is shown only when show_goods is 1. The signature is
     * stored, and a separate request is made if it came back empty. The first visibility rule is
     * preselected, and share info goes to view_share. The location label is filled from the map
     * manager straight away, without waiting for the request.
     */
    private void requestData()
    {
        showProgressDialog("");
        SmvCommonInterface.requestPublishInit(new AppRequestCallback<SmvPublishInitModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    if (getActModel().getShow_goods() == 1)
                    {
                        ll_goods.setVisibility(View.VISIBLE);
                    } else
                    {
                        ll_goods.setVisibility(View.GONE);
                    }
                    mCosSignature = getActModel().getSign();
                    if (TextUtils.isEmpty(mCosSignature))
                    {
                        // An empty signature here triggers a separate sign request; publishing
                        // stays blocked until that request returns one.
                        requestGetSign();
                    }

                    List<RestrictBean> list = getActModel().getComment_restrict_list();
                    if (FCollectionUtil.isEmpty(list) == false)
                    {
                        // The first entry is taken as the default rule. A null first entry leaves
                        // mComment_restrict null.
                        RestrictBean bean = list.get(0);
                        if (bean != null)
                        {
                            mComment_restrict = bean;
                            tv_power.setText(bean.getContent());
                        }
                    }

                    //显示分享信息
                    view_share.setShareInfoModel(getActModel().getShare_info());
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissProgressDialog();
            }
        });

        //取发布地址
        tv_location.setText(BaiduMapManager.getInstance().getAddress());
    }

    /**
     * Requests only a new signature. If the request fails, mCosSignature keeps its previous value,
     * so the next publish tap asks again.
     */
    private void requestGetSign()
    {
        showProgressDialog("");
        SmvCommonInterface.requestGetSign(new AppRequestCallback<SmvGetSignModel>()
        {
            @Override
            public void onSuccess()
            {
                if (getActModel().isOk())
                {
                    mCosSignature = getActModel().getSign();
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Supplies the title bar view, which initView then configures.
     */
    @Override
    protected View onCreateTitleView()
    {
        mTitleView = new FTitle(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v)
    {
        // super.onClick runs first for every click, and then the clicked view is matched by
        // identity.
        super.onClick(v);
        if (v == ll_power)
        {
            //权限设置
            onClickPower();
        } else if (v == tv_location)
        {
            //位置
            onClickLocation();
        } else if (v == tv_at)
        {
            //@好友
            onClickAt();
        } else if (v == iv_reset)
        {
            //重置位置
            onClickReset();
        } else if (v == tv_edit)
        {
            //编辑视频
            SMVStreamPageLauncher.DEFAULT.smvOpenPublishEditVideo(this);
        } else if (v == tv_save)
        {
            //保存到本地
            onClickSave();
        } else if (v == ll_goods)
        {
            //关联商品
            onClickGoods();
        }
    }

    /**
     * Stores the picked goods id and the isPodcast flag for requestDoPublish, and shows the goods
     * name.
     */
    private void onClickGoods()
    {
        ComStreamStoreRecommendLauncher.DEFAULT.comOpenStoreRecommend(this, new ComStreamStoreRecommendLauncher.Callback()
        {
            @Override
            public void result(String goodsId, String goodsName, int isPodcast)
            {
                mGoodsId = goodsId;
                mIsPodcastGoods = isPodcast;
                tv_goods.setText(goodsName);
            }
        });
    }

    /**
     * 保存到本地
     */
    private void onClickSave()
    {
        // Each tap flips the flag and swaps the icon to match.
        isVideoSaveToLocal = !isVideoSaveToLocal;
        if (isVideoSaveToLocal)
        {
            tv_save.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smv_ic_save_hl, 0, 0, 0);
        } else
        {
            tv_save.setCompoundDrawablesWithIntrinsicBounds(R.drawable.smv_ic_save_nor, 0, 0, 0);
        }
    }

    /**
     * 重置位置
     */
    private void onClickReset()
    {
        // An empty location clears the label, and requestDoPublish then sends no province, city
        // or address.
        tv_location.setText("");
    }

    /**
     * 选择位置
     */
    private void onClickLocation()
    {
        // The picked location comes back as extra_key_location under REQUEST_CODE_LOCATION.
        Intent intent = new Intent(this, SmvLocationActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    /**
     * @好友
     */
    private void onClickAt()
    {
        Intent intent = new Intent(this, SmvAtFriendActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    /**
     * 设置可见范围
     */
    private void onClickPower()
    {
        Intent intent = new Intent(this, SmvPowerActivity.class);
        // Passes the current rule so the picker can show it; the new rule comes back under the
        // same extra key.
        intent.putExtra("extra_key_power", mComment_restrict);//可见范围
        startActivityForResult(intent, REQUEST_CODE_POWER);
    }

    /**
     * Lazily builds a single uploader bound to the application context. Its listener shows
     * progress as a percentage. On retCode 0 it publishes the returned video and cover URLs to the
     * server; any other code shows an error toast.
     */
    private TXUGCPublish getVideoPublish()
    {
        if (mVideoPublish == null)
        {
            mVideoPublish = new TXUGCPublish(getApplicationContext());
            mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener()
            {
                public void onPublishProgress(long uploadBytes, long totalBytes)
                {
                    // Skips progress when the total is 0, which avoids dividing by zero.
                    if (totalBytes == 0)
                    {
                        return;
                    }
                    // Multiplies before dividing in long arithmetic, so 512 of 2048 bytes gives
                    // 51200 / 2048 = 25 rather than 0.
                    int progress = (int) (uploadBytes * 100 / totalBytes);
                    bsShowProgress(progress + "%");
                }

                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result)
                {
                    bsHideProgress();
                    if (result.retCode == 0)
                    {
                        requestDoPublish(result.videoURL, result.coverURL);
                    } else
                    {
                        String msg = TXUGCPublishTypeDef.getPublishErrorMsg(result.retCode, result.descMsg);
                        FToast.show(msg);
                    }
                }
            });
        }
        return mVideoPublish;
    }

    private void requestDoPublish(String videoUrl, String coverUrl)
    {
        // Width and height are read from the local file at mVideoUrl, not from the uploaded URL.
        // Both stay 0 if the reader returns null.
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoUrl);

        //取视频宽高
        int videoWidth = 0;
        int videoHeight = 0;
        if (info != null)
        {
            videoWidth = info.width;
            videoHeight = info.height;
        }

        // Mentioned user ids are sent as a JSON array, or as null when no one was mentioned.
        String users = null;
        List<String> ids = et_content.getUserIds();
        if (FCollectionUtil.isEmpty(ids) == false)
        {
            users = FJson.objectToJson(et_content.getUserIds());
        }

        String content = et_content.getText().toString();
        // Restriction 1 is used when no rule was loaded or picked.
        int comment_restrict = 1;
        if (mComment_restrict != null)
        {
            comment_restrict = mComment_restrict.getComment_restrict();
        }

        // The address is the label text, which may be a picked location. Province and city,
        // however, always come from the map manager's current values.
        String address = tv_location.getText().toString();
        String province = TextUtils.isEmpty(address) ? "" : BaiduMapManager.getInstance().getProvince();
        String city = TextUtils.isEmpty(address) ? "" : BaiduMapManager.getInstance().getCity();

        showProgressDialog("");
        SmvCommonInterface.requestDoPublish(users, content, coverUrl, province, city, address,
                videoUrl, comment_restrict, videoWidth, videoHeight, mGoodsId, mIsPodcastGoods, new AppRequestCallback<BaseResponse>()
                {
                    public void onSuccess()
                    {
                        // The server message is toasted whether or not the publish succeeded.
                        FToast.show(getActModel().getError());
                        // On success the steps run in this order: save the share choices, copy the
                        // video locally (the scan callback later deletes the source), notify the
                        // publish handler, then close the page.
                        if (getActModel().isOk())
                        {
                            //保存分享内容
                            view_share.saveShareModel();

                            //保存视频到本地
                            saveVideoToLocal();

                            //发布完成
                            SMVPublishStreamHandler.DEFAULT.smvHandlerPublishFinish();

                            finish();
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for all three pickers.
        if (resultCode != RESULT_OK)
        {
            return;
        }

        if (data == null)
        {
            return;
        }

        switch (requestCode)
        {
            case REQUEST_CODE_FRIEND://@好友的回调
                selectFriend(data);
                break;
            case REQUEST_CODE_POWER://权限的回调
                selectPower(data);
                break;
            case REQUEST_CODE_LOCATION://选择位置的回调
                String location = data.getStringExtra("extra_key_location");
                // An empty location result leaves the current label unchanged.
                if (!TextUtils.isEmpty(location))
                {
                    tv_location.setText(location);
                }
                break;
        }
    }

    private void selectPower(Intent data)
    {
        RestrictBean restrictBean = (RestrictBean) data.getSerializableExtra("extra_key_power");

        // A null rule leaves the previous selection in place.
        if (restrictBean != null)
        {
            mComment_restrict = restrictBean;
            tv_power.setText(restrictBean.getContent());
        }
    }

    /**
     * Inserts the picked friend as an @ span only after three checks pass. The id must not already
     * be mentioned, the nickname must fit within mLimitCount, and it must fit in the space still
     * free. For example, with a limit of 30, current text of 25 characters and a 6-character
     * nickname, 6 > 30 - 25, so the friend is refused.
     */
    private void selectFriend(Intent data)
    {
        UserModel userModel = (UserModel) data.getSerializableExtra("extra_key_friend");
        if (userModel == null)
        {
            return;
        }

        List<String> currentIds = et_content.getUserIds();
        String selectedID = userModel.getUser_id();
        if (isExist(currentIds, selectedID))
        {
            FToast.show(getString(R.string.smv_publish_tips11));
            return;
        }

        int atCount = userModel.getNick_name().length();
        if (atCount > mLimitCount)
        {
            FToast.show(getString(R.string.smv_publish_tips13));
            return;
        }

        String content = et_content.getText().toString();
        if (!TextUtils.isEmpty(content))
        {
            int usedCount = content.length();
            if (atCount > (mLimitCount - usedCount))
            {
                FToast.show(getString(R.string.smv_publish_tips13));
                return;
            }
        }

        try
        {
            // Any exception from inserting the span is caught and printed, and no toast is shown.
            et_content.addAtSpan("@", userModel.getNick_name(), userModel.getUser_id());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty list or an empty id; otherwise returns whether any entry equals
     * userId.
     */
    private boolean isExist(List<String> ids, String userId)
    {
        if (FCollectionUtil.isEmpty(ids) || TextUtils.isEmpty(userId))
        {
            return false;
        }

        for (String id : ids)
        {
            if (userId.equals(id))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存到本地
     */
    private void saveVideoToLocal()
    {
        // Runs only when the save toggle is on. It copies the source into the destination folder
        // with a VID prefix, so /x/123.mp4 becomes <dir>/VID123.mp4, and checks that the copy is
        // the same size as the source. It then connects the media scanner, whose callbacks scan
        // the copy and delete the source. Any failure, including a size mismatch, shows the
        // failure toast and skips the scan.
        if (isVideoSaveToLocal)
        {

            //复制文件
            try
            {
                String dirPath = getDestDirPath(this);
                String name = "VID" + mVideoUrl.substring(mVideoUrl.lastIndexOf("/") + 1);
                String newPath = dirPath + File.separator + name;
                newFilePath = newPath;
                copyFile(mVideoUrl, newFilePath);
                // copyFile catches its own errors, so this size comparison is what catches a
                // failed or partial copy.
                if (new File(newFilePath).length() != new File(mVideoUrl).length())
                {
                    throw new Exception("copy incomplete");
                }

                //通知扫描
                getMediaScanner().connect();
            } catch (Exception e)
            {
                e.printStackTrace();
                FToast.show("保存失败!");
            }
        }
    }

    /**
     * 存储路径
     *
     * @param context
     * @return
     */
    public static String getDestDirPath(Context context)
    {
        // Prefers a Camera folder under the external DCIM directory. If that cannot be obtained or
        // created, it falls back to a ShortVideo folder built from the app's external files path,
        // and returns null if that folder cannot be made.
        File dir = FFileUtil.getExternalDirectory(Environment.DIRECTORY_DCIM);
        if (dir != null)
        {
            File videoDir = new File(dir, "Camera");
            videoDir = FFileUtil.mkdirs(videoDir);
            if (videoDir != null)
            {
                return videoDir.getAbsolutePath();
            }
        }

        String cacheDir = context.getExternalFilesDir("").getPath();
        String ugcDir = cacheDir + "ShortVideo/";
        File videoDir = new File(ugcDir);
        if (videoDir.exists())
        {
            return ugcDir;
        } else
        {
            boolean ret = videoDir.mkdirs();
            if (ret)
                return ugcDir;
            else
                return null;
        }
    }

    /**
     * Creates the destination if it is missing, then copies in 1 KB chunks, but only when the
     * source exists. Exceptions are printed and not rethrown, so the caller has to check the
     * result itself, as saveVideoToLocal does by comparing sizes.
     */
    public void copyFile(String oldPath, String newPath)
    {
        try
        {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            if (!newFile.exists())
            {
                newFile.createNewFile();
            }
            if (oldFile.exists())
            { //文件存在时
                FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1)
                {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A single connection is reused. Its callbacks read newFilePath, which saveVideoToLocal sets
     * before it connects.
     */
    private MediaScannerConnection mMediaScanner;

    private MediaScannerConnection getMediaScanner()
    {
        if (mMediaScanner == null)
        {
            mMediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient()
            {
                public void onMediaScannerConnected()
                {
                    // Once connected, it scans the copy with a MIME type looked up from the file
                    // extension; for example, mp4 maps to video/mp4.
                    if (!TextUtils.isEmpty(newFilePath))
                    {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(newFilePath);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        getMediaScanner().scanFile(newFilePath, mimeType);
                    }
                }

                @Override
                public void onScanCompleted(String path, Uri uri)
                {
                    // When the scan finishes, it disconnects and deletes the original file at
                    // mVideoUrl, so only the copy remains.
                    LogUtil.i("VideoSaveToLocal onScanCompleted " + path);
                    getMediaScanner().disconnect();

                    if (!TextUtils.isEmpty(mVideoUrl))
                    {
                        FFileUtil.deleteFileOrDir(new File(mVideoUrl));
                    }
                }
            });
        }
        return mMediaScanner;
    }

    /**
     * 发布接口按钮
     */
    private View.OnClickListener mPublishListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Without a signature the upload cannot start. The user is told, a new sign request is
            // sent, and they must tap again after it returns.
            if (TextUtils.isEmpty(mCosSignature))
            {
                FToast.show(getString(R.string.smv_publish_tips12));
                requestGetSign();
                return;
            }

            // Uploads the local video and cover paths; the result is handled by the listener built
            // in getVideoPublish.
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = mCosSignature;
            param.videoPath = mVideoUrl;
            param.coverPath = mImageUrl;

            getVideoPublish().publishVideo(param);
        }
    };

    /**
     * 取消编辑视频时关闭页面
     */
    FEventObserver<ECancelEditVideo> cancelEditVideoFEventObserver = new FEventObserver<ECancelEditVideo>()
    {
        // Finishes this page whenever an ECancelEditVideo event is delivered to this observer.
        @Override
        public void onEvent(ECancelEditVideo event)
        {
            finish();
        }
    }.setLifecycle(this);
}
