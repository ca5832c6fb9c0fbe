/*
 * Implements IComponentService with no behavior at all. Every boolean query returns false, every
 * object getter returns null, and every init, register, setter, handler and report method has an
 * empty body. No field is kept, so nothing passed in is ever read back: after
 * updateTestMode(true), isTestMode() still returns false, and after init(...) isInitialized()
 * still returns false.
 */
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
        // Always null, so a caller that takes the Application from this service must check for
        // null before using it.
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

    /**
     * Both init overloads ignore all of their arguments, including isTest, so they change no later
     * query result.
     */
    @Override
    public void init(Application application, String customId, String appId,
                     String extra, boolean isTest) {
    }

    @Override
    public void init(Application application, String customId, String appId,
                     boolean isTest) {
    }

    /**
     * Every is... flag below returns false whatever its matching set... method was given.
     */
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

    /**
     * No callbacks are registered on the given Application.
     */
    @Override
    public void registerCallbacks(Application application) {
    }

    @Override
    public void requestConfigBySceneSdk() {
    }

    /**
     * The handler is dropped and never called. The same holds for the shown-count, test and
     * time-task handlers below.
     */
    @Override
    public void setAutoStartHandler(
            IComponentService.IAutoStartHandler handler) {
    }

    @Override
    public void setContentId(String contentId) {
    }

    @Override
    public void setIsDoubleDelayInitTime(boolean value) {
    }

    @Override
    public void setIsDoubleIntervalWhenWallpaperServiceAlive(boolean value) {
    }

    @Override
    public void setIsHalfTimes(boolean value) {
    }

    @Override
    public void setLogcatEnabled(boolean value) {
    }

    @Override
    public void setNewSceneOSEnable(boolean value) {
    }

    @Override
    public void setOAEnabled(boolean value) {
    }

    @Override
    public void setRandomUrlEnable(boolean value) {
    }

    @Override
    public void setShownCountHandler(
            IComponentService.IShownCountHandler handler) {
    }

    @Override
    public void setSysCloseOldStyle(boolean value) {
    }

    @Override
    public void setSysShowFlowAD(boolean value) {
    }

    @Override
    public void setSysShowSplashAd(boolean value) {
    }

    @Override
    public void setTestHandler(
            IComponentService.ITestHandler handler) {
    }

    @Override
    public void setTimeTaskHandler(
            IComponentService.ITimeTaskHandler handler) {
    }

    /**
     * The name is not stored, so getWallpaperServiceName() keeps returning null.
     */
    @Override
    public void setWallpaperServiceName(String name) {
    }

    @Override
    public void setWriteLogFile(boolean value) {
    }

    @Override
    public void testPageResultReport() {
    }

    @Override
    public void updateTestMode(boolean value) {
    }

    @Override
    public void useCustomLockScreenStyle() {
    }
}
