/*
 * Shows a full-screen dialog that wraps a LiveSelectLiveView. When the view reports a finished
 * selection, the model is saved and posted as an ESelectLiveFinish event on the default FEventBus,
 * and then the dialog closes.
 */
package com.soldalix.live.dialog;

import android.app.Activity;
import android.view.ViewGroup;

import com.soldalix.live.event.ESelectLiveFinish;
import com.soldalix.live.model.LiveFilterModel;
import com.soldalix.live.view.LiveSelectLiveView;
import com.sd.lib.dialoger.impl.FDialoger;
import com.sd.lib.eventbus.FEventBus;

public class LiveSelectLiveDialog extends FDialoger
{
	private final LiveSelectLiveView mSelectLiveView;

	public LiveSelectLiveDialog(Activity activity)
	{
		super(activity);

		setPadding(0,0,0,0);

		mSelectLiveView = new LiveSelectLiveView(activity, null);
		mSelectLiveView.setCallback(new LiveSelectLiveView.Callback()
		{
			@Override
			public void onSelectFinish(LiveFilterModel model)
			{
				// Saving comes before the post, so anything acting on the event sees a model that
				// has already been saved.
				model.save();
				ESelectLiveFinish select = new ESelectLiveFinish();
				select.model = model;
				FEventBus.getDefault().post(select);
				dismiss();
			}
		});

		mSelectLiveView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// The view's selection is initialised before the view becomes the dialog content.
		mSelectLiveView.initSelected();

		setContentView(mSelectLiveView);
	}
}
