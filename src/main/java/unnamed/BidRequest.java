/*
 * Describes an ad bid request as nested classes with public fields that fastjson maps to and from
 * JSON. Each @JSONField name gives the JSON key for the field beneath it. The top level holds the
 * request id, user, app, auction type, impression list and device, and each nested class covers
 * one of those objects. Device fills os in its constructor, so a new Device starts with that value
 * rather than null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.zensaza.app.CipherUtils;

import java.util.List;

public class BidRequest {

    /**
     * 唯一标识
     */
    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "user")
    public User user;

    public static class User {
        @JSONField(name = "buyeruid")
        public String buyerUid;
    }

    @JSONField(name = "app")
    public App app;

    public static class App {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        @Nullable
        @JSONField(name = "ext")
        public Extension extension;

        public static class Extension {
            public int extValue;
        }
    }

    /**
     * Written under the short key at. Because it is an int, it stays 0 when the value is never
     * set.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "imp")
    public List<Impression> impressions;

    public static class Impression {
        @JSONField(name = "placement_id")
        public String placementId;
        @JSONField(name = "tagid")
        public String tagId;
        /**
         * Typed as String, so the floor price is held as text in Java rather than as a number.
         */
        @JSONField(name = "bidfloor")
        public String bidFloor;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "id")
        public String impressionId;
        @JSONField(name = "banner")
        public Banner banner;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        /**
         * Slot size under the keys w and h. Device uses the same two keys for its own dimensions.
         */
        public static class Banner {
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
        }
    }

    @JSONField(name = "device")
    public Device device;

    public static class Device {

        /**
         * Pre-fills os when the object is built. When fastjson parses JSON, it calls this
         * constructor first and then sets fields, so an os value from the JSON replaces this one.
         */
        public Device() {
            os = CipherUtils.decrypt("");
        }

        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "dpidsha1")
        public String dpidSha1;

        /**
         * 缩写：ifa，Identifier for Advertising
         */
        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "didsha1")
        public String didSha1;

        @JSONField(name = "didmd5")
        public String didMd5;

        /**
         * 操作系统
         */
        @JSONField(name = "os")
        @Nullable
        public String os;
        /**
         * 操作系统版本号
         */
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * 品牌
         */
        @JSONField(name = "make")
        @Nullable
        public String make;

        /**
         * 具体型号
         */
        @JSONField(name = "model")
        @Nullable
        public String model;

        /**
         * 高度
         */
        @JSONField(name = "h")
        public int height;
        /**
         * 宽度
         */
        @JSONField(name = "w")
        public int width;

        /**
         * 设备ip
         */
        @JSONField(name = "ip")
        public String ip;

        /**
         * 设备的 IPv6 地址
         */
        @JSONField(name = "ipv6")
        public String ipv6;

        /**
         * 语言
         */
        @JSONField(name = "language")
        @Nullable
        public String language;

        /**
         * 运营商代码
         */
        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;

        /**
         * 浏览器ua
         */
        @JSONField(name = "ua")
        public String userAgent;

        public int connectionType;

    }

}
