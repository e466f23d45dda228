// Stand-in for com.tencent.imsdk.TIMSoundElem (Tencent IM SDK 5.1.62): a voice element; sending
// stores the file in the in-process hub under a uuid, and the receiver fetches it by that uuid.
package com.tencent.imsdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TIMSoundElem extends TIMElem
{
    private String mPath = "";
    private long mDuration;
    private String mUuid = "";

    public String getPath()
    {
        return mPath;
    }

    public void setPath(String path)
    {
        mPath = path;
    }

    public long getDuration()
    {
        return mDuration;
    }

    public void setDuration(long duration)
    {
        mDuration = duration;
    }

    public String getUuid()
    {
        return mUuid;
    }

    void setUuid(String uuid)
    {
        mUuid = uuid;
    }

    /**
     * Copies the uploaded sound to the path; the callback runs on the main thread.
     */
    public void getSoundToFile(final String path, final TIMCallBack callback)
    {
        final String source = TIMHub.getUploadedFile(mUuid);
        if (source == null)
        {
            TIMHub.post(() -> callback.onError(6004, "sound not found: " + mUuid));
            return;
        }
        try
        {
            // Copies on the calling thread, unlike the SDK, which downloads in the background.
            Files.copy(new File(source).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            TIMHub.post(callback::onSuccess);
        } catch (IOException e)
        {
            TIMHub.post(() -> callback.onError(6004, String.valueOf(e)));
        }
    }

    @Override
    TIMElem copy()
    {
        final TIMSoundElem elem = new TIMSoundElem();
        elem.mDuration = mDuration;
        elem.mUuid = mUuid;
        return elem;
    }
}
