package com.fenradex.vouch365ubl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of slider/getSlidesJson: the top slides, the New and Featured strips and the user's
 * savings summary. Header and logo are paths that callers append to the host.
 */
public class SliderEnt {

    private List<Slide> top;
    /**
     * new is a reserved word, so the field takes the JSON key through SerializedName.
     */
    @SerializedName("new")
    private List<New> new_;
    private List<Featured> featured;
    private Data data;

    public List<Slide> getTop() {
        return top;
    }

    public List<New> getNew() {
        return new_;
    }

    public List<Featured> getFeatured() {
        return featured;
    }

    public Data getData() {
        return data;
    }

    /**
     * One slide or strip item; linktype is url, tab or spid and says which of url, cat/tab and
     * spid a tap uses.
     */
    public static class Slide {

        private String header;
        private String logo;
        private String tag;
        private String linktype;
        private String url;
        private String cat;
        private String tab;
        private String spid;

        public String getHeader() {
            return header;
        }

        public String getLogo() {
            return logo;
        }

        public String getTag() {
            return tag;
        }

        public String getLinktype() {
            return linktype;
        }

        public String getUrl() {
            return url;
        }

        public String getCat() {
            return cat;
        }

        public String getTab() {
            return tab;
        }

        public String getSpid() {
            return spid;
        }
    }

    public static class New extends Slide {
    }

    public static class Featured extends Slide {
    }

    public static class Data {

        private String savings;
        private String redCount;
        private String smilesEarned;

        public String getSavings() {
            return savings;
        }

        public String getRedCount() {
            return redCount;
        }

        public String getSmilesEarned() {
            return smilesEarned;
        }
    }
}
