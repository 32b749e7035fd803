/*
 * Feeds resources from the base context, hides a PopUtils window on pause and shows it again on
 * resume, on top of the sample downloader activity.
 */
package com.evnenor.mysteryofmortlakemansion;

import android.content.Context;
import android.content.res.Resources;

import com.example.expansion.downloader.SampleDownloaderActivity;
import com.muzhiwan.embed.sdk.PopUtils;

import java.lang.reflect.Method;

public class Main extends SampleDownloaderActivity {

    @Override
    public Resources getResources() {
        Resources res;
        try {
            // Calls the public getBaseContext by reflection; any exception from the lookup, the
            // invoke or the cast falls back to the superclass resources.
            Method method = this.getClass().getMethod("getBaseContext");
            Context context = (Context) method.invoke(this);
            res = context.getResources();
        } catch (Exception e) {
            e.printStackTrace();
            res = super.getResources();
        }
        return res;
    }

    @Override  
    protected void onPause() {  
        super.onPause();  
        PopUtils.hideWindow(this);  
    }  
    @Override  
    protected void onResume() {  
        super.onResume();  
        PopUtils.showWindow(this);  
    }  
}
