package com.fenradex.vouch365ubl.usman;

/**
 * One notification of noti/getNotifications; header is a path appended to the host, linktype is
 * post, spid, tab or url and bText is the action button's text.
 */
public class NotificationData {

    private String header;
    private String name;
    private String desc;
    private String linktype;
    private String bText;
    private String spid;
    private String cat;
    private String tab;
    private String url;

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getbText() {
        return bText;
    }

    public String getSpid() {
        return spid;
    }

    public String getCat() {
        return cat;
    }

    public String getTab() {
        return tab;
    }

    public String getUrl() {
        return url;
    }
}
