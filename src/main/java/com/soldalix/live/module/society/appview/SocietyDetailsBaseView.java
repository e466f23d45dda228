/*
 * Base for society details views that share one SocietyDetailsVM. The getter fetches the view
 * model scoped to the hosting activity on first call and caches it, so sibling views in that
 * activity see the same instance.
 */
package com.soldalix.live.module.society.appview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.soldalix.live.module.society.viewmodel.SocietyDetailsVM;
import com.sd.libcore.view.FControlView;

public class SocietyDetailsBaseView extends FControlView
{
    private SocietyDetailsVM mSocietyDetailsVM;

    public SocietyDetailsBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final SocietyDetailsVM getSocietyDetailsVM()
    {
        // The cast requires a FragmentActivity host; any other activity throws ClassCastException
        // here.
        if (mSocietyDetailsVM == null)
        {
            mSocietyDetailsVM = ViewModelProviders
                    .of((FragmentActivity) getActivity())
                    .get(SocietyDetailsVM.class);
        }
        return mSocietyDetailsVM;
    }
}
