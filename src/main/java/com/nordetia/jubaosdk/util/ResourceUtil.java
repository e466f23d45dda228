/*
 * Looks up resource ids by name and type at runtime via getIdentifier in the given Context's
 * package, caching them in a static map keyed "TYPE:name". Public getters cover drawable, layout,
 * view id, anim and string; style and color are handled but have no public getter.
 */
package com.nordetia.jubaosdk.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于查找资源id的工具类
 */
public class ResourceUtil {
    /**
     * Created on first use; entries persist for the life of the process.
     */
    private static Map<String, Integer> cache;

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, ResourceType.STRING);
    }

    private static int getResourceId(Context context, String name, ResourceType type) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        // For example, getAnimId(ctx, "spin") uses the key "ANIM:spin", since the enum prints its
        // name.
        Integer codeId = cache.get(type + ":" + name);
        // A cached 0 marks an earlier miss, so the lookup is retried on each call rather than
        // trusted.
        if (codeId == null || codeId == 0) {
            try {
                if (type == ResourceType.DRAWABLE) {
                    codeId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                } else if (type == ResourceType.LAYOUT) {
                    codeId = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                } else if (type == ResourceType.STRING) {
                    codeId = context.getResources().getIdentifier(name, "string", context.getPackageName());
                } else if (type == ResourceType.ID) {
                    codeId = context.getResources().getIdentifier(name, "id", context.getPackageName());
                } else if (type == ResourceType.ANIM) {
                    codeId = context.getResources().getIdentifier(name, "anim", context.getPackageName());
                } else if (type == ResourceType.STYLE) {
                    codeId = context.getResources().getIdentifier(name, "style", context.getPackageName());
                } else if (type == ResourceType.COLOR) {
                    codeId = context.getResources().getIdentifier(name, "color", context.getPackageName());
                }
                // getIdentifier returns 0 for an unknown name instead of throwing, so misses are
                // stored as 0 and retried by the check above.
                cache.put(type + ":" + name, codeId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Callers get 0 for a missing resource and must check for it before use.
        return codeId != null ? codeId : 0;
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, ResourceType.DRAWABLE);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, ResourceType.LAYOUT);
    }

    public static int getViewId(Context context, String name) {
        return getResourceId(context, name, ResourceType.ID);
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, ResourceType.ANIM);
    }


    private enum ResourceType {
        DRAWABLE,
        LAYOUT,
        ID,
        STRING,
        ANIM,
        STYLE,
        COLOR
    }
}
