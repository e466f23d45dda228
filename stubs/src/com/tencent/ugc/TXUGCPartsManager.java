// Stand-in for com.tencent.ugc.TXUGCPartsManager: the recorded parts (files) of a recorder.
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager
{
    private final List<String> mParts = new ArrayList<>();

    void addPart(String path)
    {
        mParts.add(path);
    }

    public int getDuration()
    {
        long duration = 0;
        for (String item : mParts)
        {
            final UGCVideoFile file = UGCVideoFile.read(item);
            if (file != null)
                duration += file.getDuration();
        }
        return (int) duration;
    }

    public List<String> getPartsPathList()
    {
        return new ArrayList<>(mParts);
    }

    public void deleteLastPart()
    {
        if (!mParts.isEmpty())
            new File(mParts.remove(mParts.size() - 1)).delete();
    }

    public void deleteAllParts()
    {
        for (String item : mParts)
        {
            new File(item).delete();
        }
        mParts.clear();
    }
}
