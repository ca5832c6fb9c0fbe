/*
 * Stand-in for the OS-scene component SDK's service interface (com.tt.union is not served). No
 * implementation of it is present, so SdkServiceProxy falls back to the given ComponentServiceStub.
 */
package com.tt.union;

import android.app.Application;

public interface IComponentService {
    interface IAutoStartHandler { }

    interface IShownCountHandler { }

    interface ITestHandler { }

    interface ITimeTaskHandler { }

    boolean canWriteLogFile();

    Application getApplication();

    String getContentId();

    String getVersion();

    String getWallpaperServiceName();

    void init(Application application, String customId, String appId, String extra, boolean isTest);

    void init(Application application, String customId, String appId, boolean isTest);

    boolean isDoubleDelayInitTime();

    boolean isDoubleIntervalWhenWallpaperServiceAlive();

    boolean isInitialized();

    boolean isIsHalfTimes();

    boolean isLogcatEnabled();

    boolean isNewSceneOSEnable();

    boolean isOAEnabled();

    boolean isSysCloseOldStyle();

    boolean isSysShowFlowAD();

    boolean isSysShowSplashAd();

    boolean isTestMode();

    void registerCallbacks(Application application);

    void requestConfigBySceneSdk();

    void setAutoStartHandler(IAutoStartHandler handler);

    void setContentId(String contentId);

    void setIsDoubleDelayInitTime(boolean value);

    void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean value);

    void setIsHalfTimes(boolean value);

    void setLogcatEnabled(boolean value);

    void setNewSceneOSEnable(boolean value);

    void setOAEnabled(boolean value);

    void setRandomUrlEnable(boolean value);

    void setShownCountHandler(IShownCountHandler handler);

    void setSysCloseOldStyle(boolean value);

    void setSysShowFlowAD(boolean value);

    void setSysShowSplashAd(boolean value);

    void setTestHandler(ITestHandler handler);

    void setTimeTaskHandler(ITimeTaskHandler handler);

    void setWallpaperServiceName(String name);

    void setWriteLogFile(boolean value);

    void testPageResultReport();

    void updateTestMode(boolean value);

    void useCustomLockScreenStyle();
}
