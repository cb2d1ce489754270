package com.mivilia.common.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts one of the app's own services.
 */
public class ServiceCompat {
    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }
}
