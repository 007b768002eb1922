/*
 * Read-only view of the package config. Fields have getters but no setters, so their values come
 * only from how the reply is mapped into the object. Nested classes group the notice switches, the
 * one-tap login settings and the reward video settings.
 */
package com.fenmevel.core.model;

import com.pridevio.sdk.ADParams;

import java.util.List;

/**
 * The package config from /packages/detail. String getters return "" for a missing field.
 */
public class PackageDetailBean {
    private String cppf;
    private String cppfid;
    private String float_icon;
    private String indent_icon;
    private String h5centerurl;
    private String pointsurl;
    private String privacy;
    private String protocol;
    private String ui_logo;
    private String share_wxAppId;
    private String share_wxAppKey;
    /**
     * The int switches default to 0 when the reply leaves them out; they have no fallback like the
     * empty string the String getters use.
     */
    private int authtype;
    private int ofilog;
    private int ofipay;
    private int vivo_actived;
    /**
     * The nested objects have no fallback either. A missing object stays null, so
     * getBefore_notice, getRapid and the rest can return null, and callers must check before
     * reading state or appid.
     */
    private Notice before_notice;
    private Notice after_notice;
    private Rapid rapid;
    private WatchAD watchAD;

    public String getCppf() {
        return cppf == null ? "" : cppf;
    }

    public String getCppfid() {
        return cppfid == null ? "" : cppfid;
    }

    public String getFloat_icon() {
        return float_icon == null ? "" : float_icon;
    }

    public String getIndent_icon() {
        return indent_icon == null ? "" : indent_icon;
    }

    public String getH5centerurl() {
        return h5centerurl == null ? "" : h5centerurl;
    }

    public String getPointsurl() {
        return pointsurl == null ? "" : pointsurl;
    }

    public String getPrivacy() {
        return privacy == null ? "" : privacy;
    }

    public String getProtocol() {
        return protocol == null ? "" : protocol;
    }

    public String getUi_logo() {
        return ui_logo == null ? "" : ui_logo;
    }

    public String getShare_wxAppId() {
        return share_wxAppId == null ? "" : share_wxAppId;
    }

    public String getShare_wxAppKey() {
        return share_wxAppKey == null ? "" : share_wxAppKey;
    }

    public int getAuthtype() {
        return authtype;
    }

    public int getOfilog() {
        return ofilog;
    }

    public int getOfipay() {
        return ofipay;
    }

    public int getVivo_actived() {
        return vivo_actived;
    }

    public Notice getBefore_notice() {
        return before_notice;
    }

    public Notice getAfter_notice() {
        return after_notice;
    }

    public Rapid getRapid() {
        return rapid;
    }

    public WatchAD getWatchAD() {
        return watchAD;
    }

    /**
     * A notice switch: state 1 shows it.
     */
    public static class Notice {
        /**
         * 0 when absent, which is not the 1 that shows a notice.
         */
        private int state;

        public int getState() {
            return state;
        }
    }

    /**
     * One-tap phone login settings.
     */
    public static class Rapid {
        private String appid;

        /**
         * The only nested getter that maps null to "".
         */
        public String getAppid() {
            return appid == null ? "" : appid;
        }
    }

    /**
     * Reward video settings; status 1 turns them on.
     */
    public static class WatchAD {
        /**
         * Any value other than 1 leaves the reward video settings off, including the 0 of a
         * missing field.
         */
        private int status;
        private String appid;
        private String appkey;
        private String placementid;
        private String tobid_appid;
        private List<ADParams> advs;

        public int getStatus() {
            return status;
        }

        /**
         * Unlike the outer class, these getters return the raw field, so a missing appid, appkey,
         * placementid or tobid_appid yields null, not "".
         */
        public String getAppid() {
            return appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public String getPlacementid() {
            return placementid;
        }

        public String getTobid_appid() {
            return tobid_appid;
        }

        /**
         * Can be null when the reply omits the list. The list is returned as held, not copied.
         */
        public List<ADParams> getAdvs() {
            return advs;
        }
    }
}
