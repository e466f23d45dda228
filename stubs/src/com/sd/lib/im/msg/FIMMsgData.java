// Stand-in for com.sd.lib.im.msg.FIMMsgData: the data of a custom message; it builds the SDK
// message to send and fills itself from a received one. Data needing a download (a voice file)
// hands out a task that fetches it.
package com.sd.lib.im.msg;

public interface FIMMsgData<M>
{
    M parseToSDKMsg();

    void fillData(M msg);

    /**
     * @return null when the data needs nothing more
     */
    FillDataTask getFillDataTask();

    interface FillDataTask
    {
        FillDataState getState();

        void execute(FillDataCallback callback);
    }

    enum FillDataState
    {
        None,
        Executing,
        Success,
        Error,
    }

    interface FillDataCallback
    {
        void onSuccess();

        void onError(int code, String desc);
    }
}
