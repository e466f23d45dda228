/*
 * Tracks PK state for a room from IM custom messages and republishes it through FStream callback
 * interfaces. onReceiveMsg keeps only messages whose timestamps increase and drives setState. It
 * also sends score data to listeners and starts or corrects a one-second countdown timer from the
 * server times. setState clears the stored result and the timer, depending on the new state,
 * before telling listeners. The result value is reported to PKResultCallback once per result
 * phase.
 */
package com.soldalix.module_live_pk.business;

import com.soldalix.live.module.im.msg.CustomMsg;
import com.soldalix.live.module.log.RoomPKLogger;
import com.soldalix.module_live.common.LiveInfo;
import com.soldalix.module_live_pk.immsg.CustomMsgPKDuring;
import com.soldalix.module_live_pk.immsg.CustomMsgPKResult;
import com.soldalix.module_live_pk.model.PKDuringData;
import com.soldalix.module_live_pk.model.PKResultData;
import com.sd.lib.im.msg.FIMMsg;
import com.sd.lib.log.FLogger;
import com.sd.lib.stream.FStream;
import com.sd.lib.utils.extend.FCountDownTimer;
import com.sd.libcore.business.FBusiness;

import java.math.BigDecimal;

public class RoomPKBusiness extends FBusiness
{
    private State mState = State.None;

    /**
     * The newest accepted message timestamp. It is shared by all three message types, so an older
     * message of any type is dropped.
     */
    private double mLastMsgTime;
    /**
     * The remaining countdown in ms from the latest tick. It is zero when no timer runs, and is
     * compared with server times to correct drift.
     */
    private long mLeftPKTime;
    /**
     * Non-null only during PKResult once a result message has been seen, and setState clears it on
     * any other state.
     */
    private Integer mPKResult;
    private FCountDownTimer mPKTimer;

    public RoomPKBusiness(String tag)
    {
        super(tag);
        FLogger.get(RoomPKLogger.class).info("business created:" + this);
    }

    public enum State
    {
        None,
        PK,
        /**
         * PK结果时间：惩罚时间
         */
        PKResult,
    }

    public Integer getPKResult()
    {
        return mPKResult;
    }

    public void onReceiveMsg(FIMMsg msg)
    {
        CustomMsg data = (CustomMsg) msg.getData();
        final String peer = msg.getConversation().getPeer();

        int dataType = msg.getDataType();

        // 95: PK进行中, 96: PK结果, 97: PK结束
        if (dataType == 95)
        {
            final double timestamp = data.getTimestamp();
            if (checkTimestamp(timestamp))
            {
                FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_PK_DURING " + dataType + " peer:" + peer + " time:" + new BigDecimal(timestamp).toPlainString());
                // The state is set before startPKTimer, because startPKTimer does nothing while
                // the state is None. The server time is in seconds and becomes ms here.
                setState(State.PK);

                CustomMsgPKDuring body = (CustomMsgPKDuring) data;
                getStream(PKDuringDataCallback.class).bsPKDuringData(body.getData());
                startPKTimer(body.getData().getTime() * 1000);
            }
        } else if (dataType == 96)
        {
            final double timestamp = data.getTimestamp();
            if (checkTimestamp(timestamp))
            {
                FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_PK_RESULT " + dataType + " peer:" + peer + " time:" + new BigDecimal(timestamp).toPlainString());

                CustomMsgPKResult body = (CustomMsgPKResult) data;

                boolean callback = false;

                // The result is taken only from the first result message of a phase, so later
                // result messages refresh scores and time but do not report the result again.
                if (mPKResult == null)
                {
                    mPKResult = body.getData().getMyData(LiveInfo.get().getCreatorId()).getResult();
                    callback = true;
                }

                // Entering PKResult drops the battle timer, so the punishment countdown starts
                // from the server value instead of being compared with the leftover battle time.
                if (mState != State.PKResult)
                    cancelPKTimer();
                setState(State.PKResult);
                getStream(PKResultDataCallback.class).bsPKResultData(body.getData());
                startPKTimer(body.getData().getPunish_time() * 1000);

                if (callback)
                {
                    FLogger.get(RoomPKLogger.class).info("bsShowPKResult:" + mPKResult);
                    getStream(PKResultCallback.class).bsShowPKResult(mPKResult);
                }
            }
        } else if (dataType == 97)
        {
            final double timestamp = data.getTimestamp();
            if (checkTimestamp(timestamp))
            {
                FLogger.get(RoomPKLogger.class).info("onReceiveMsg MSG_PK_PK_FINISH " + dataType + " peer:" + peer + " time:" + new BigDecimal(timestamp).toPlainString());
                setState(State.None);
            }
        }
    }

    /**
     * 检查消息时间戳，返回false表示时间戳小于等于{@link #mLastMsgTime}
     */
    private boolean checkTimestamp(double timestamp)
    {
        // Strictly greater is required, so a duplicate timestamp is rejected. For example, with
        // 100.5 stored, a message at 100.5 returns false and one at 100.6 is accepted and stored.
        if (timestamp > mLastMsgTime)
        {
            mLastMsgTime = timestamp;
            return true;
        }
        return false;
    }


    private void startPKTimer(long time)
    {
        // No countdown runs outside a PK phase.
        if (mState == State.None)
            return;

        // A zero or negative server time shows 00:00 and stops any running timer.
        if (time <= 0)
        {
            getStream(PKTimerCallback.class).bsPKTimerTick(0);
            cancelPKTimer();
            return;
        }

        if (mPKTimer == null)
        {
            (mPKTimer = new FCountDownTimer()
            {
                @Override
                protected void onTick(long ms)
                {
                    getStream(PKTimerCallback.class).bsPKTimerTick(ms);
                    mLeftPKTime = ms;
                }

                @Override
                protected void onFinish()
                {
                    cancelPKTimer();
                }
            }).start(time, 1000);

            FLogger.get(RoomPKLogger.class).info("startPKTimer time:" + time + " state:" + mState);
        } else if (time < mLeftPKTime)
        {
            //取服务器时间 小于本地倒计时时，取服务器时间为准
            FLogger.get(RoomPKLogger.class).info("fix pk timer time:" + time + " localTime:" + mLeftPKTime);
            // Only a server time below the local remaining time restarts the timer. For example,
            // with 30000 ms left locally, a server value of 28000 restarts at 28000, while 32000
            // is ignored. After the cancel mPKTimer is null, so the recursive call takes the
            // creation branch.
            cancelPKTimer();
            startPKTimer(time);
        }
    }

    private void cancelPKTimer()
    {
        if (mPKTimer != null)
        {
            mPKTimer.stop();
            mPKTimer = null;
            mLeftPKTime = 0;
            FLogger.get(RoomPKLogger.class).info("cancelPKTimer");
        }
    }

    public State getState()
    {
        return mState;
    }

    protected final void setState(State state)
    {
        if (state == null)
            throw new IllegalArgumentException();

        // Setting the same state again does nothing, so repeated messages of one type do not
        // re-trigger the UI switch.
        if (mState == state)
            return;

        mState = state;
        FLogger.get(RoomPKLogger.class).info("setState:" + state);

        if (mState == State.None)
        {
            cancelPKTimer();
        }

        // Clearing here lets the next result phase report its result again.
        if (mState != State.PKResult)
            mPKResult = null;

        // The subclass hook runs before the stream listeners are told.
        onStateChanged(mState);
        getStream(PKStateChangeCallback.class).bsPKStateChanged(mState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        cancelPKTimer();
        FLogger.get(RoomPKLogger.class).info("business destroyed:" + this);
    }

    protected void onStateChanged(State state)
    {
    }

    /**
     * Stream interfaces through which the business reports to views registered with a matching
     * tag.
     */
    public interface PKStateChangeCallback extends FStream
    {
        void bsPKStateChanged(State state);
    }

    public interface PKTimerCallback extends FStream
    {
        void bsPKTimerTick(long time);
    }

    public interface PKDuringDataCallback extends FStream
    {
        void bsPKDuringData(PKDuringData data);
    }

    public interface PKResultDataCallback extends FStream
    {
        void bsPKResultData(PKResultData data);
    }

    public interface PKResultCallback extends FStream
    {
        void bsShowPKResult(int result);
    }
}
