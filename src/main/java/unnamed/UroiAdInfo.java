/*
 * Ad event data assembled through Builder. The setters overwrite defaults already in place, and
 * build() copies each field into a new UroiAdInfo, which then exposes them through getters only.
 * The extras map is handed over by reference, not copied.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告数据
 */
public final class UroiAdInfo {
    private String posId;
    private String appKey;
    private String userId;
    private UROIAdEnum.Operate operate;
    private String adId;
    private String requestId;
    private UROIAdEnum.ADN adn;
    private String adSource;
    private UROIAdEnum.UnionType unionType;
    private String sceneId;
    private UROIAdEnum.Channel channel;
    private String remark;
    private Boolean enabled;
    /**
     * Same map instance the builder holds, so putExtra calls made after build() show up in every
     * instance that builder made.
     */
    private Map<String, Object> extras;

    /**
     * Private, so instances come only from Builder.build().
     */
    private UroiAdInfo(Builder builder) {
        posId = builder.posId;
        appKey = builder.appKey;
        userId = builder.userId;
        operate = builder.operate;
        adId = builder.adId;
        requestId = builder.requestId;
        adn = builder.adn;
        adSource = builder.adSource;
        unionType = builder.unionType;
        sceneId = builder.sceneId;
        channel = builder.channel;
        remark = builder.remark;
        enabled = builder.enabled;
        extras = builder.extras;
    }

    public String getAdId() {
        return adId;
    }

    public UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Null when setEnabled was never called or was given null; otherwise true or false.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRemark() {
        return remark;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * Returns the live map, so changes through it also reach the builder and every instance it
     * built.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public UROIAdEnum.ADN getAdn() {
        return adn;
    }

    /**
     * Setters chain and may run in any order. One builder can build several instances, all sharing
     * its extras map.
     */
    public final static class Builder {
        /**
         * posId and appKey start as null while the other string fields start empty, so an unset
         * posId reads null but an unset adId reads as an empty string.
         */
        private String posId = null;
        private String appKey = null;
        private String userId = "";
        private UROIAdEnum.Operate operate = null;
        private String adId = "";
        private String requestId = "";
        private UROIAdEnum.ADN adn = null;
        private String adSource = "";
        private UROIAdEnum.UnionType unionType = null;
        private String sceneId = "";
        private UROIAdEnum.Channel channel = null;
        private String remark = "";
        private Boolean enabled = null;
        /**
         * Created once per builder and never replaced.
         */
        private Map<String, Object> extras = new HashMap<>();

        public Builder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setUserId(String userId) {
            // Passing null replaces the empty-string default with null.
            this.userId = userId;
            return this;
        }
        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public UroiAdInfo build() {
            return new UroiAdInfo(this);
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Values are stored as String although the map allows Object; a repeated name overwrites
         * the earlier value.
         */
        public Builder putExtra(String name, String value) {
            this.extras.put(name, value);
            return this;
        }

        public Builder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setChannel(UROIAdEnum.Channel channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }
    }
}
