package com.example.expansion.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service that downloads the expansion file; the library's DownloaderService does the work.
 */
public class SampleDownloaderService extends DownloaderService {
}
