/*
 * Carries a private voice message: its local audio path, its duration in milliseconds, and a
 * cached display width and duration text. When an SDK message is built, a sound element is
 * attached to it. When the message is filled from a received message, it looks for the audio under
 * a name derived from the sound element's uuid and prepares a download task if the file is absent.
 * PlayVoiceManager runs that task, which writes the file, records the path and then reports
 * success.
 */
package com.soldalix.live.module.chat.msg;

import android.content.Context;
import android.text.TextUtils;

import com.soldalix.live.module.chat.constant.ChatMsgType;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.live.module.imsdk.common.AppTIMMessageWrapper;
import com.sd.lib.context.FContext;
import com.sd.lib.im.annotation.MsgData;
import com.sd.lib.im.msg.FIMMsgData;
import com.sd.lib.recorder.FMediaRecorder;
import com.sd.lib.utils.FFileUtil;
import com.sd.lib.utils.FMathUtil;
import com.sd.lib.utils.context.FResUtil;
import com.sd.lib.utils.encrypt.FMD5Util;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

@MsgData(type = 21)
public class CustomMsgPrivateVoice extends CustomMsg implements ChatMsg
{
    private String path;
    private long duration;

    private String durationFormat;
    private int viewWidth;

    private FIMMsgData.FillDataTask mFillDataTask;

    private TIMMessage mTIMMessage;

    @Override
    public TIMMessage parseToSDKMsg()
    {
        final TIMMessage msg = super.parseToSDKMsg();
        if (msg != null)
        {
            // The sound element is added only when the base class produced a message, so a null
            // result passes straight through.
            final TIMSoundElem elem = new TIMSoundElem();
            elem.setPath(path);
            elem.setDuration(duration);
            msg.addElement(elem);
        }
        return msg;
    }

    public int getViewWidth()
    {
        // Computed once and cached while positive, so later duration changes don't alter it: 200dp
        // scaled by the fraction of a minute, plus a fixed 40dp. For example, 30000 ms gives 0.5 ×
        // dp2px(200) + dp2px(40), and a zero duration gives just dp2px(40).
        if (viewWidth <= 0)
        {
            if (duration > 0)
            {
                viewWidth = (int) (FMathUtil.divide(duration, 60000d, 1) * FResUtil.dp2px(200));
            }
            viewWidth += FResUtil.dp2px(40);
        }
        return viewWidth;
    }

    public String getDurationFormat()
    {
        if (TextUtils.isEmpty(durationFormat))
        {
            // Seconds with one decimal and a trailing double quote, for example 12300 ms becomes
            // 12.3"; it stays cached until setDurationFormat empties it.
            durationFormat = FMathUtil.divide(duration, 1000d, 1) + "\"";
        }
        return durationFormat;
    }

    public void setDurationFormat(String durationFormat)
    {
        this.durationFormat = durationFormat;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    @Override
    public void fillData(TIMMessage msg)
    {
        super.fillData(msg);

        // Checked after super.fillData, so the base fields are always refilled, while the path
        // lookup and task creation run only once per distinct message.
        if (mTIMMessage == msg)
        {
            // IM消息没有改变，忽略此次调用
            return;
        }

        mTIMMessage = msg;

        // Clearing the task first means a message with no sound file, or with an existing file,
        // ends up with no task, and PlayVoiceManager treats that as ready to play.
        mFillDataTask = null;

        final File file = getVoiceFile(msg);
        if (file == null)
        {
            return;
        }

        if (file.exists())
        {
            setPath(file.getAbsolutePath());
        } else
        {
            mFillDataTask = new InternalFillDataTask(msg);
        }
    }

    /**
     * 获得下载文件的保存路径
     */
    private File getVoiceFile(TIMMessage msg)
    {
        // Returns null when there is no message, sound element, uuid or usable directory; fillData
        // then creates no task, and execute marks the task Error.
        if (msg == null)
        {
            return null;
        }

        AppTIMMessageWrapper wrapper = new AppTIMMessageWrapper(msg);
        if (wrapper.mTIMSoundElem == null)
        {
            return null;
        }

        String uuid = wrapper.mTIMSoundElem.getUuid();
        if (TextUtils.isEmpty(uuid))
        {
            return null;
        }

        final Context context = FContext.get();
        File dir = FMediaRecorder.getDirectory(context);
        if (dir == null)
        {
            return null;
        }

        if (FFileUtil.mkdirs(dir) == null)
        {
            return null;
        }

        // Naming by the MD5 of the uuid makes every message carrying the same sound share one file
        // in the recorder directory, so one download is reused across messages.
        String name = FMD5Util.MD5(uuid);
        return new File(dir, name);
    }

    @Override
    public FIMMsgData.FillDataTask getFillDataTask()
    {
        return mFillDataTask;
    }

    private class InternalFillDataTask implements FIMMsgData.FillDataTask
    {
        private final TIMMessage mMessage;
        private FIMMsgData.FillDataState mState = FIMMsgData.FillDataState.None;

        public InternalFillDataTask(TIMMessage message)
        {
            if (message == null)
            {
                throw new IllegalArgumentException("message is null when create " + getClass().getName());
            }
            mMessage = message;
        }

        @Override
        public FIMMsgData.FillDataState getState()
        {
            return mState;
        }

        @Override
        public synchronized void execute(final FIMMsgData.FillDataCallback callback)
        {
            // A second execute during a download returns without a callback; only the first
            // callback gets the result.
            if (getState() == FIMMsgData.FillDataState.Executing)
            {
                return;
            }

            final File file = getVoiceFile(mMessage);
            if (file == null)
            {
                // These early Error and Success exits set the state only and never call the
                // callback.
                mState = FIMMsgData.FillDataState.Error;
                return;
            }

            if (file.exists())
            {
                mState = FIMMsgData.FillDataState.Success;
                return;
            }

            mState = FIMMsgData.FillDataState.Executing;

            final String path = file.getAbsolutePath();
            new AppTIMMessageWrapper(mMessage).mTIMSoundElem.getSoundToFile(path, new TIMCallBack()
            {
                @Override
                public void onError(int code, String desc)
                {
                    // The state is written under the same lock execute holds, so a finishing
                    // download and a new execute call do not interleave.
                    synchronized (InternalFillDataTask.this)
                    {
                        mState = FIMMsgData.FillDataState.Error;
                    }

                    if (callback != null)
                    {
                        callback.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess()
                {
                    synchronized (InternalFillDataTask.this)
                    {
                        mState = FIMMsgData.FillDataState.Success;
                    }

                    // The path is set before the callback so that PlayVoiceManager, which reads
                    // getPath to play, finds the downloaded file.
                    setPath(path);

                    if (callback != null)
                    {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    ///////////////////////////////////////// 聊天相关方法实现 start ///////////////////////////////////////////

    @Override
    public int getChatMsgType(boolean selfSend)
    {
        if (selfSend)
        {
            return ChatMsgType.MSG_VOICE_RIGHT;
        } else
        {
            return ChatMsgType.MSG_VOICE_LEFT;
        }
    }

    @Override
    public String getConversationDesc()
    {
        return "[语音]";
    }

    ///////////////////////////////////////// 聊天相关方法实现 end ///////////////////////////////////////////
}
