/*
 * Turns playback-control broadcasts into EventBus PlayMusicEvent posts for whatever player
 * subscribes, or opens the audio detail screen. Each recognized action string maps to one fixed
 * event code, and any other action is ignored.
 */
package com.torlanex.ibaby.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.entity.PlayMusicEvent;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;

import org.greenrobot.eventbus.EventBus;

public class Mp3Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("play".equals(action)) {
			// Codes 1 to 4 stand for play, last, next and cancel in that order, so subscribers to
			// PlayMusicEvent must read them with the same mapping.
			EventBus.getDefault().post(new PlayMusicEvent("1"));
		} else if ("last".equals(action)) {
			EventBus.getDefault().post(new PlayMusicEvent("2"));
		} else if ("next".equals(action)) {
			EventBus.getDefault().post(new PlayMusicEvent("3"));
		} else if ("details".equals(action)) {
			MyUtils.collapsingNotification(context);
			Intent intent2 = new Intent(context, AudioDetailsActivity.class);
			// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
			// finishes any activities above an existing AudioDetailsActivity in that task.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent2);
		} else if ("cancel".equals(action)) {
			EventBus.getDefault().post(new PlayMusicEvent("4"));
		}
	}
}
