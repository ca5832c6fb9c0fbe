/*
 * Holds the settings that BucketInitializer.init stores and later hands out through getConfig.
 * Instances come from Builder: its constructor fills defaults, the setters chain by returning the
 * builder, and build copies the builder's fields onto a freshly constructed BucketOptions,
 * renaming several on the way. Many getters are second names for the same field, so one stored
 * value can be read under two or three names. Apart from setListener, setStyle and setData the
 * outer class has no setters, so every other value is fixed once build returns.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.zensaza.app.CipherUtils;
import com.obraren.tool.utils.ContextUtils;
import com.obraren.tool.utils.DebugUtils;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.EventListener2;

/**
 * <p>初始化配置项</p>
 */
public class BucketOptions {

    private ActionCallback callback;

    /**
     * Filled from the builder's notifyName.
     */
    private String appKey;

    private String appId;

    /**
     * Filled from the builder's label.
     */
    private String url;

    private String flavor;

    private String channel;

    private String prefix;

    private String subtitle;

    private String icon;

    private String message;

    private String banner;

    private String body;

    private String content;

    private String cover;

    private String hint;

    /**
     * A different type from notificationConfig below despite the same simple name; this one comes
     * from net.keep.
     */
    private net.keep.NotificationConfig keepConfig;

    private String summary;

    private String title;

    private String footer;

    private String path;

    private String versionName;

    private String secret;

    /**
     * Filled from the builder's target.
     */
    private String logo;

    private String appName;

    private String baseUrl;

    private boolean autoStart;

    private int versionCode;

    private boolean showAgreement;

    private EventListener2 listener;

    private String category;

    private boolean debuggable;

    private boolean verbose;

    private boolean silent;

    /**
     * The very list handed to Builder.setClasses, shared rather than copied, and exposed under
     * getClasses, getClassList and getExcludedActivities.
     */
    private List<Class<?>> classes;

    /**
     * Only build assigns it, so despite the annotation it stays null unless
     * Builder.setActivityClass was called.
     */
    @NonNull
    private Class<?> activityClass;

    @NonNull
    private Class<?> fallbackClass;

    private String tag;

    /**
     * Filled from the builder's int content field.
     */
    private int style;

    private String key;

    private int count;

    private Object data;

    private String label;

    private String suffix;

    /**
     * Type from com.noah.keeplivedemo, separate from keepConfig.
     */
    private NotificationConfig notificationConfig;

    private String privacyUrl;

    private String flavorName;

    /**
     * No setter or build step touches this, so every built instance returns the constructor's
     * value.
     */
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Holds the builder's setContent value until setStyle replaces it.
     */
    public int getStyle() {
        return style;
    }

    /**
     * Never set by build; always the constructor's value.
     */
    public String getAppName() {
        return appName;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns what Builder.setTarget stored, empty by default.
     */
    public String getLogo() {
        return logo;
    }

    /**
     * Defaults for the instance build creates. build then overwrites most fields, so only content,
     * label, suffix, privacyUrl and appName keep what this constructor leaves. autoStart and count
     * are false and 0 here but true and 1 in Builder, so built instances carry the builder's
     * values.
     */
    public BucketOptions()
    {
        tag = "";

        flavorName = CipherUtils.decrypt("");

        versionName = "";
        logo = "";
        flavor = "";
        baseUrl = "";

        versionCode = 0;
        prefix = "";
        subtitle = "";
        icon = "";

        message = "";
        banner = "";
        body = "";
        cover = "";
        hint = CipherUtils.decrypt("");
        title = CipherUtils.decrypt("");
        summary = "";
        footer = CipherUtils.decrypt("");
        path = CipherUtils.decrypt("");
        secret = "";
        showAgreement = false;
        silent = false;

        category = CipherUtils.decrypt("");
        label = CipherUtils.decrypt("");
        suffix = CipherUtils.decrypt("");
        privacyUrl = CipherUtils.decrypt("");
        appName = CipherUtils.decrypt("");
    }

    /**
     * Null unless Builder.setActivityClass ran before build.
     */
    public Class<?> getActivityClass() {
        return activityClass;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getFlavor() {
        return flavor;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Same list as getClassList and getExcludedActivities; changes the caller makes to that list
     * after setClasses show through here.
     */
    public List<Class<?>> getClasses() {
        return classes;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public boolean isShowAgreement() {
        return showAgreement;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Builder defaults this to an empty string and setSecret is annotated non-null, so it is
     * non-null unless a caller ignores the annotation.
     */
    @NonNull
    public String getSecret() {
        return secret;
    }

    public String getCover() {
        return cover;
    }

    /**
     * One of three outer setters; the listener is also read back through getEventListener.
     */
    public void setListener(EventListener2 listener) {
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public EventListener2 getListener() {
        return listener;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Overwrites the value build copied from the builder's content.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Null after build unless Builder.setCategory was called, because build copies the builder's
     * unset field over the constructor's value.
     */
    public String getCategory() {
        return category;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getFlavorName() {
        return flavorName;
    }

    /**
     * build leaves this at the constructor's value; the builder's label goes to url instead.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Second name for getClasses.
     */
    public List<Class<?>> getClassList() {
        return classes;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getKey() {
        return key;
    }

    public ActionCallback getCallback() {
        return callback;
    }

    /**
     * Returns the builder's notifyName, null if setNotifyName was not called.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Null unless Builder.setFallbackClass ran before build.
     */
    public Class<?> getFallbackClass() {
        return fallbackClass;
    }

    /**
     * The net.keep type, not the one returned by getNotificationConfig.
     */
    public net.keep.NotificationConfig getKeepConfig() {
        return keepConfig;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSilent() {
        return silent;
    }

    public String getBody() {
        return body;
    }

    /**
     * Returns the builder's label.
     */
    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getFooter() {
        return footer;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBanner() {
        return banner;
    }

    /**
     * Same value as getAppId.
     */
    public String getProductId() {
        return appId;
    }

    /**
     * Same flag as isSilent; true only after Builder.setSilent(true).
     */
    public boolean isDisabled() {
        return silent;
    }

    /**
     * Third name for the classes list.
     */
    public List<Class<?>> getExcludedActivities() {
        return classes;
    }

    /**
     * Same value as getPath.
     */
    public String getRouteName() {
        return path;
    }

    /**
     * Same value as getKey.
     */
    public String getRouteParam() {
        return key;
    }

    /**
     * Same flag as isAutoStart, which is true for built instances unless setAutoStart(false) was
     * called.
     */
    public boolean isEnabled() {
        return autoStart;
    }

    /**
     * Same listener as getListener.
     */
    public EventListener2 getEventListener() {
        return listener;
    }

    /**
     * Same flag as isShowAgreement.
     */
    public boolean isVisible() {
        return showAgreement;
    }

    /**
     * Same value as getSummary, which after build is the tag whenever no non-empty summary was
     * given.
     */
    public String getDescription() {
        return summary;
    }

    /**
     * Collects settings through chainable setters and turns them into a BucketOptions with build.
     * Several fields land under different names: content becomes style, target becomes logo,
     * notifyName becomes appKey and label becomes url. Fields this constructor leaves unset, such
     * as channel, key, data, category and both class fields, reach build as null, and verbose as
     * false.
     */
    public static final class Builder
    {
        private @NonNull Class<?> activityClass;

        private List<Class<?>> classes;

        @NonNull
        private Class<?> fallbackClass;

        private String tag;

        private int content;

        private String key;

        private int count;

        private Object data;

        private String label;

        private NotificationConfig notificationConfig;

        private String channel;

        private EventListener2 listener;

        private ActionCallback callback;

        private String hint;

        private String path;

        private String footer;

        private String summary;

        private String category;

        private String target;

        private String flavorName;

        private String message;

        private String cover;

        private String appId;

        private String banner;

        private String body;

        private boolean showAgreement;

        private boolean autoStart;

        private boolean silent;

        private boolean debuggable;

        private boolean verbose;

        private String fallbackName;

        private String notifyName;

        private String subtitle;

        private String versionName;

        private String title;

        private String icon;

        private String baseUrl;

        private net.keep.NotificationConfig keepConfig;

        private int versionCode;

        private String secret;

        private String prefix;

        private String flavor;

        /**
         * autoStart starts true and count starts at 1. hint, path, footer, title, flavorName and
         * appId start from CipherUtils.decrypt results rather than literals.
         */
        public Builder()
        {
            tag = "";
            content = 0;
            baseUrl = "";
            versionName = "";
            flavor = "";
            cover = "";
            versionCode = 0;
            prefix = "";
            subtitle = "";
            icon = "";

            message = "";
            banner = "";
            body = "";
            showAgreement = false;
            silent = false;
            debuggable = false;

            hint = CipherUtils.decrypt("");
            path = CipherUtils.decrypt("");
            footer = CipherUtils.decrypt("");
            summary = "";
            title = CipherUtils.decrypt("");

            autoStart = true;
            secret = "";

            target = "";
            flavorName = CipherUtils.decrypt("");
            appId = CipherUtils.decrypt("");

            count = 1;
        }

        /**
         * Equivalent to new Builder(), for use at the head of a call chain.
         */
        public static Builder create()
        {
            return new Builder();
        }

        public Builder setAutoStart(boolean autoStart)
        {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setPath(String path)
        {
            this.path = path;
            return this;
        }

        /**
         * Must be called before build, because build copies the field without checking; skipping
         * it leaves the result's non-null-annotated activityClass null.
         */
        public Builder setActivityClass(@NonNull Class<?> activityClass)
        {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setCount(int count)
        {
            this.count = count;
            return this;
        }

        public Builder setVersionCode(int versionCode)
        {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setSecret(@NonNull String secret)
        {
            this.secret = secret;
            return this;
        }

        /**
         * Creates a new BucketOptions on every call, so one builder can produce several instances.
         * The classes list, listener, callback and data objects are shared by reference among
         * them.
         */
        public BucketOptions build()
        {
            BucketOptions config = new BucketOptions();
            config.baseUrl = baseUrl;
            config.prefix = prefix;
            config.cover = cover;

            config.tag = tag;

            config.path = path;
            config.hint = hint;
            config.body = body;
            config.flavorName = flavorName;
            config.subtitle = subtitle;
            config.flavor = flavor;
            config.message = message;
            config.footer = footer;
            config.title = title;
            config.summary = summary;
            config.banner = banner;
            config.logo = target;
            config.icon = icon;
            config.versionName = versionName;

            config.versionCode = versionCode;
            config.debuggable = debuggable;
            config.count = count;
            config.keepConfig = keepConfig;
            config.autoStart = autoStart;
            config.appId = appId;
            config.channel = channel;
            config.verbose = verbose;
            config.listener = listener;
            config.activityClass = activityClass;

            config.secret = secret;
            config.style = content;
            config.data = data;
            config.classes = classes;
            config.key = key;

            // Copied even when setCategory was never called, replacing the constructor's default
            // with null.
            config.category = category;
            config.showAgreement = showAgreement;
            config.silent = silent;
            config.callback = callback;
            config.appKey = notifyName;
            config.url = label;
            config.fallbackClass = fallbackClass;
            config.notificationConfig = notificationConfig;

            // An empty or null summary falls back to tag. With setTag("x") and no setSummary,
            // summary is still "", so getSummary and getDescription both return "x"; with neither
            // set, both stay "".
            if (TextUtils.isEmpty(summary)) {
                config.summary = tag;
            }

            // Besides returning the object, build passes the debuggable flag to DebugUtils and
            // ContextUtils, so each build call hands its builder's flag on again.
            DebugUtils.setDebuggable(debuggable);
            ContextUtils.init(debuggable);

            return config;
        }

        public Builder setIcon(String icon)
        {
            this.icon = icon;
            return this;
        }

        public Builder setTag(String tag)
        {
            this.tag = tag;
            return this;
        }

        public Builder setFlavor(String flavor)
        {
            this.flavor = flavor;
            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        public Builder setCover(String cover)
        {
            this.cover = cover;
            return this;
        }

        /**
         * Stored as the result's style and read through getStyle.
         */
        public Builder setContent(int content)
        {
            this.content = content;
            return this;
        }

        public Builder setBody(String body)
        {
            this.body = body;
            return this;
        }

        public Builder setFallbackName(String fallbackName)
        {
            this.fallbackName = fallbackName;
            return this;
        }

        /**
         * Becomes the result's logo.
         */
        public Builder setTarget(String target)
        {
            this.target = target;
            return this;
        }

        public Builder setShowAgreement(boolean showAgreement)
        {
            this.showAgreement = showAgreement;
            return this;
        }

        /**
         * Becomes the result's appKey.
         */
        public Builder setNotifyName(String notifyName)
        {
            this.notifyName = notifyName;
            return this;
        }

        /**
         * Keeps the caller's list itself, so later edits to it remain visible in the built
         * options.
         */
        public Builder setClasses(@NonNull List<Class<?>> classes)
        {
            this.classes = classes;
            return this;
        }

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setVersionName(String versionName)
        {
            this.versionName = versionName;
            return this;
        }

        /**
         * Becomes the result's url; getLabel on the result is unaffected.
         */
        public Builder setLabel(String label)
        {
            this.label = label;
            return this;
        }

        /**
         * Like setActivityClass, this is needed before build for the annotated field to be
         * non-null.
         */
        public Builder setFallbackClass(@NonNull Class<?> fallbackClass)
        {
            this.fallbackClass = fallbackClass;
            return this;
        }

        public Builder setBanner(String banner)
        {
            this.banner = banner;
            return this;
        }

        public Builder setSilent(boolean silent)
        {
            this.silent = silent;
            return this;
        }

        /**
         * The flag reaches DebugUtils and ContextUtils only when build runs, not when this setter
         * is called.
         */
        public Builder setDebuggable(boolean debuggable)
        {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setBaseUrl(String baseUrl)
        {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setAppId(String appId)
        {
            this.appId = appId;
            return this;
        }

        public Builder setChannel(String channel)
        {
            this.channel = channel;
            return this;
        }

        /**
         * Takes the net.keep NotificationConfig, unlike setNotificationConfig.
         */
        public Builder setKeepConfig(net.keep.NotificationConfig keepConfig)
        {
            this.keepConfig = keepConfig;
            return this;
        }

        public Builder setCallback(ActionCallback callback)
        {
            this.callback = callback;
            return this;
        }

        public Builder setFooter(String footer)
        {
            this.footer = footer;
            return this;
        }

        public Builder setNotificationConfig(NotificationConfig notificationConfig)
        {
            this.notificationConfig = notificationConfig;
            return this;
        }

        public Builder setKey(String key)
        {
            this.key = key;
            return this;
        }

        /**
         * Leaving this uncalled yields a null category after build.
         */
        public Builder setCategory(String category)
        {
            this.category = category;
            return this;
        }

        public Builder setFlavorName(String flavorName)
        {
            this.flavorName = flavorName;
            return this;
        }

        public Builder setVerbose(boolean verbose)
        {
            this.verbose = verbose;
            return this;
        }

        public Builder setHint(String hint)
        {
            this.hint = hint;
            return this;
        }

        /**
         * An empty or null value makes build use the tag as summary.
         */
        public Builder setSummary(String summary)
        {
            this.summary = summary;
            return this;
        }

        public Builder setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setPrefix(String prefix)
        {
            this.prefix = prefix;
            return this;
        }

        /**
         * The result exposes this through both getListener and getEventListener.
         */
        public Builder setListener(EventListener2 listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder setData(Object data)
        {
            this.data = data;
            return this;
        }
    }
}
