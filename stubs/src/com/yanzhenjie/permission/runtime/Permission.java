// Stand-in for com.yanzhenjie.permission.runtime.Permission: permission names and their display texts.
package com.yanzhenjie.permission.runtime;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Permission
{
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static List<String> transformText(Context context, List<String> permissions)
    {
        final List<String> list = new ArrayList<>();
        for (String item : permissions)
        {
            final String text;
            // The texts are fixed strings here, where the library reads each name from its own
            // string resources in the device language.
            switch (item)
            {
                case Manifest.permission.RECORD_AUDIO:
                    text = "录音";
                    break;
                case Manifest.permission.CAMERA:
                    text = "相机";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    text = "存储";
                    break;
                default:
                    text = item;
                    break;
            }
            if (!list.contains(text))
                list.add(text);
        }
        return list;
    }
}
