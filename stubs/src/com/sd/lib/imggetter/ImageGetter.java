// Stand-in for com.sd.lib.imggetter.ImageGetter: gets one image (from the album or the camera) and reports its uri or an error.
package com.sd.lib.imggetter;

public interface ImageGetter
{
    ImageGetter onSuccess(SuccessCallback callback);

    ImageGetter onError(ErrorCallback callback);

    void start();

    enum Error
    {
        /** No activity could take the request. */
        StartActivity,
        /** The user went back without an image. */
        Cancel,
        /** The result held no image. */
        NoData
    }

    interface SuccessCallback
    {
        void onSuccess(String uri);
    }

    interface ErrorCallback
    {
        void onError(Error error, String message);
    }
}
