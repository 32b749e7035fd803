package com.example.expansion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Sample {@link BroadcastReceiver} subclass to listen for alarms (or other
 * broadcasts of interest) and start the downloader service if we need to check
 * the download status.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("SampleAlarmReceiver", "onReceive()");  
		// starts the download if necessary
        
		try {
			// The service is started only when the library finds a download is needed; a package
			// lookup failure is just printed, and the broadcast is otherwise ignored.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context,
					intent, SampleDownloaderService.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
