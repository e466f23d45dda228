// Stand-in for com.sd.lib.selection.config.PropertiesConfig: fills the normal and selected properties.
package com.sd.lib.selection.config;

import com.sd.lib.selection.properties.ViewProperties;

public abstract class PropertiesConfig<T extends ViewProperties>
{
    public abstract void config(T normal, T selected);
}
