/*
 * Extends the engine's LoaderActivity. onCreate asks the downloader library whether the expansion
 * download must start, and only then creates the client stub and the status layout. onStart and
 * onStop connect and disconnect that stub. onStart, onStop and onActivityResult are also handed to
 * MainActivityListener's broadcast methods.
 */
package com.example.expansion.downloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IStub;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.raldaria.downloader.R;

/**
 * The engine's activity: when the expansion file is missing it starts the download and shows its
 * state, and it hands its onStart, onStop and onActivityResult on to the MainActivityListeners.
 */
public class SampleDownloaderActivity extends LoaderActivity implements IDownloaderClient {
	/**
	 * Null when no download was started or the package lookup threw; onStart and onStop check it
	 * before connecting or disconnecting.
	 */
	private IStub mDownloaderClientStub;
	private TextView mStatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this,
					getIntent(), SampleDownloaderService.class);
			// With any other result the service has been started, so this is the only path that
			// creates the stub and shows the status view.
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this);
				setContentView(R.layout.main);
				mStatusText = findViewById(R.id.statusText);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.connect(this);
		}
		MainActivityListener.broadcast_onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mDownloaderClientStub != null) {
			mDownloaderClientStub.disconnect(this);
		}
		MainActivityListener.broadcast_onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MainActivityListener.broadcast_onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		// States arrive through the connected stub, which exists only when onCreate also set
		// mStatusText; Helpers maps each state to a string resource id.
		mStatusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
	}
}
