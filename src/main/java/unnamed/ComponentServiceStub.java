package unnamed;

import android.app.Application;

import com.tt.union.IComponentService;

public class ComponentServiceStub implements IComponentService {
    @Override
    public boolean canWriteLogFile() {
        return false;
    }

    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getWallpaperServiceName() {
        return null;
    }

    @Override
    public void init(Application application, String string, String secondString,
                     String thirdString, boolean bool) {
    }

    @Override
    public void init(Application application, String string, String secondString,
                     boolean bool) {
    }

    @Override
    public boolean isDoubleDelayInitTime() {
        return false;
    }

    @Override
    public boolean isDoubleIntervalWhenWallpaperServiceAlive() {
        return false;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean isIsHalfTimes() {
        return false;
    }

    @Override
    public boolean isLogcatEnabled() {
        return false;
    }

    @Override
    public boolean isNewSceneOSEnable() {
        return false;
    }

    @Override
    public boolean isOAEnabled() {
        return false;
    }

    @Override
    public boolean isSysCloseOldStyle() {
        return false;
    }

    @Override
    public boolean isSysShowFlowAD() {
        return false;
    }

    @Override
    public boolean isSysShowSplashAd() {
        return false;
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public void registerCallbacks(Application application) {
    }

    @Override
    public void requestConfigBySceneSdk() {
    }

    @Override
    public void setAutoStartHandler(
            IComponentService.IAutoStartHandler iautostarthandler) {
    }

    @Override
    public void setContentId(String string) {
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean bool) {
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean bool) {
    }

    @Override
    public void setIsHalfTimes(boolean bool) {
    }

    @Override
    public void setLogcatEnabled(boolean bool) {
    }

    @Override
    public void setNewSceneOSEnable(boolean bool) {
    }

    @Override
    public void setOAEnabled(boolean bool) {
    }

    @Override
    public void setRandomUrlEnable(boolean bool) {
    }

    @Override
    public void setShownCountHandler(
            IComponentService.IShownCountHandler ishowncounthandler) {
    }

    @Override
    public void setSysCloseOldStyle(boolean bool) {
    }

    @Override
    public void setSysShowFlowAD(boolean bool) {
    }

    @Override
    public void setSysShowSplashAd(boolean bool) {
    }

    @Override
    public void setTestHandler(
            IComponentService.ITestHandler itesthandler) {
    }

    @Override
    public void setTimeTaskHandler(
            IComponentService.ITimeTaskHandler itimetaskhandler) {
    }

    @Override
    public void setWallpaperServiceName(String string) {
    }

    @Override
    public void setWriteLogFile(boolean bool) {
    }

    @Override
    public void testPageResultReport() {
    }

    @Override
    public void updateTestMode(boolean bool) {
    }

    @Override
    public void useCustomLockScreenStyle() {
    }
}
