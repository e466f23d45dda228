/*
 * Plays private-chat voice messages, downloading the audio first when the message still needs it.
 * playVoice checks the message's fill-data task: with no task or a finished one it plays at once.
 * A new or failed task is started and the message remembered, so only the most recently requested
 * download plays when it completes. Playing directly clears that remembered message, which also
 * drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.soldalix.live.module.chat.common;

import com.soldalix.live.module.chat.appview.PrivateChatView;
import com.soldalix.live.module.chat.msg.CustomMsgPrivateVoice;
import com.soldalix.live.module.log.IMChatLogger;
import com.sd.lib.im.msg.FIMMsgData;
import com.sd.lib.log.FLogger;
import com.sd.lib.player.FMediaPlayer;

import java.util.UUID;

public class PlayVoiceManager {
    private static PlayVoiceManager sInstance;

    /**
     * The message whose download is awaited; a finished download plays only if it still matches,
     * so requesting another voice meanwhile stops the earlier one from playing.
     */
    private CustomMsgPrivateVoice mExecuteMsg;

    private PlayVoiceManager() {

    }

    public static synchronized PlayVoiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayVoiceManager();
        }
        return sInstance;
    }

    private void setExecuteMsg(CustomMsgPrivateVoice executeMsg) {
        if (mExecuteMsg != executeMsg) {
            mExecuteMsg = executeMsg;
            if (mExecuteMsg == null) {
                synchronized (PlayVoiceManager.class) {
                    // Callbacks started by the dropped instance still compare against that
                    // instance's now-null field, so their downloads finish without playing.
                    sInstance = null;
                }
            }
        }
    }

    public void playVoice(final CustomMsgPrivateVoice customMsg) {
        final FIMMsgData.FillDataTask fillDataTask = customMsg.getFillDataTask();
        if (fillDataTask == null) {
            FLogger.get(IMChatLogger.class).info("playVoice:" + customMsg);
            setExecuteMsg(null);
            playVoiceInternal(customMsg);
        } else {
            FIMMsgData.FillDataState state = fillDataTask.getState();
            final String uuid = UUID.randomUUID().toString();
            FLogger.get(IMChatLogger.class).info("playVoice:" + customMsg + " state:" + state + " " + uuid);
            // None and Error both start the download, so a failed one is retried on the next
            // request.
            if (state == FIMMsgData.FillDataState.None || state == FIMMsgData.FillDataState.Error) {
                setExecuteMsg(customMsg);
                fillDataTask.execute(new FIMMsgData.FillDataCallback() {
                    @Override
                    public void onSuccess() {
                        FLogger.get(IMChatLogger.class).info("playVoice onSuccess:" + customMsg + " " + uuid);

                        // 声音下载到本地成功后，判断当前的执行对象是否等于本次操作的对象
                        if (mExecuteMsg == customMsg) {
                            playVoiceInternal(customMsg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors are only logged; the remembered message stays set.
                        FLogger.get(IMChatLogger.class).severe("playVoice onError:" + customMsg + " code:" + code + " desc:" + desc + " " + uuid);
                    }
                });
            } else if (state == FIMMsgData.FillDataState.Success) {
                setExecuteMsg(null);
                playVoiceInternal(customMsg);
            }
            // 不处理FillDataState.Executing
        }
    }

    private void playVoiceInternal(CustomMsgPrivateVoice customMsg) {
        FLogger.get(IMChatLogger.class).info("playVoiceInternal:" + customMsg);
        // Every voice plays through the one static player of PrivateChatView, pointed at the
        // message's local path.
        FMediaPlayer player = PrivateChatView.PLAYER;
        player.setDataPath(customMsg.getPath());
        player.performPlayStop();
    }
}
