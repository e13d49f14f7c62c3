/*
 * Mutable holder for an app's icon, full name, time and URL strings, read and set through plain
 * accessors with no validation.
 */
package com.dallevex.vip.service.domain;

public class AppTopEntity {

    private String ico;
    private String name_all;
    private String time;
    private String url;

    public String getIco() {
        return ico;
    }

    public String getName_all() {
        return name_all;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setName_all(String name_all) {
        this.name_all = name_all;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
