/*
 * Private chat image message of IM type 22, holding a local path, a remote url and the image's
 * pixel size. setPath reads only the image bounds to fill width and height. The view size methods
 * scale these to fit a 120 dp square and keep the aspect ratio. The getters marked serialize =
 * false return derived values and are left out of the JSON.
 */
package com.soldalix.live.module.chat.msg;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.soldalix.live.module.chat.constant.ChatMsgType;
import com.soldalix.live.module.im.msg.CustomMsg;
import com.sd.lib.im.annotation.MsgData;
import com.sd.lib.utils.context.FResUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@MsgData(type = 22)
public class CustomMsgPrivateImage extends CustomMsg implements ChatMsg
{
    private String path;
    private String url;
    private int width;
    private int height;

    public String getPath()
    {
        return path;
    }

    /**
     * Also reads the image's size, which the row is sized by.
     */
    public void setPath(String path)
    {
        this.path = path;
        // An empty or missing path leaves width and height unchanged.
        if (!TextUtils.isEmpty(path) && new File(path).exists())
        {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are read, so no pixel data is decoded.
            options.inJustDecodeBounds = true;
            try (InputStream in = new BufferedInputStream(new FileInputStream(path)))
            {
                BitmapFactory.decodeStream(in, null, options);
                // A file that is not a readable image gives -1 here, which the view size methods
                // treat as an unknown size.
                width = options.outWidth;
                height = options.outHeight;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * The url when there is one, else the local file.
     */
    @JSONField(serialize = false)
    public String getAvailableUri()
    {
        // The url is preferred over the local file, and the path is turned into a file uri string.
        if (!TextUtils.isEmpty(url))
            return url;
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)).toString();
    }

    @JSONField(serialize = false)
    public int getViewWidth()
    {
        final int max = FResUtil.dp2px(120);
        if (width <= 0 || height <= 0)
            return max;
        // If 120 dp is 300 px, an 800x600 image gives 300, and a 600x800 image gives 300*600/800 =
        // 225, rounded down; an unknown size gives a square.
        return width >= height ? max : max * width / height;
    }

    @JSONField(serialize = false)
    public int getViewHeight()
    {
        final int max = FResUtil.dp2px(120);
        if (width <= 0 || height <= 0)
            return max;
        // With the same 300 px: 600x800 gives 300, and 800x600 gives 300*600/800 = 225.
        return height >= width ? max : max * height / width;
    }

    @Override
    public int getChatMsgType(boolean selfSend)
    {
        return selfSend ? ChatMsgType.MSG_IMAGE_RIGHT : ChatMsgType.MSG_IMAGE_LEFT;
    }

    @Override
    public String getConversationDesc()
    {
        return "[图片]";
    }
}
