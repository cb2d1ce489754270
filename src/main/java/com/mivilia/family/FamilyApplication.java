/*
 * Prepares app-wide services when the process starts: first the utility library, then the router,
 * then a WeChat API object. That object is stored in Constants.wx_api and registered with the app
 * id, and the login screen's WeChat request and the payment-result screen both use it. initRouter
 * seeds the router's SharedPreferences cache with the fixed route-class set and the installed
 * version, and only then calls ARouter.init.
 */
package com.mivilia.family;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mivilia.common.Constants;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The app: starts the utilities, the router and the WeChat API.
 */
public class FamilyApplication extends Application {
    /**
     * The router tables of the app's modules and of the router itself. The router reads them from
     * its cache, which is written here for the app's version, as the router's build plugin would do.
     */
    static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$login_module",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$common_module",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$book_module",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$book_module",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$mivilia_module",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$mivilia_module",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$work_module",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$work_module",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so the utility calls made later in start-up and in every screen have the
        // application context.
        Utils.init(this);
        initRouter(this);
        // Kept in a static field, so it exists before any activity calls sendReq or handleIntent
        // on it.
        Constants.wx_api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        Constants.wx_api.registerApp(Constants.WX_APP_ID);
    }

    static void initRouter(Application app) {
        try {
            // Reads the installed version; its name and code are stored next to the route set.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            // commit() writes synchronously, so the cache is written before the router starts.
            // Every launch replaces the stored set and version.
            app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail. If it does, start-up stops
            // with an unchecked exception instead of starting the router without its cache.
            throw new IllegalStateException(e);
        }
        ARouter.init(app);
    }
}
