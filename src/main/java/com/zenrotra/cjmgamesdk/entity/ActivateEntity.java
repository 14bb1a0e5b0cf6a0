/*
 * Serializable holder for three strings (ver, link, explain) and two flags (update, must), filled
 * through the full constructor or through setters after the no-arg constructor. The string getters
 * turn null into an empty string, so callers need no null checks. toString reads the fields
 * directly and prints an unset string as "null".
 */
package com.zenrotra.cjmgamesdk.entity;

import java.io.Serializable;

/**
 * Serializable, so an instance can go through Java serialization; each field is a primitive or a
 * String, so no extra handling is needed.
 */
public class ActivateEntity implements Serializable {

    private boolean update;
    private String ver;
    private String link;
    private String explain;
    private boolean must;

    public ActivateEntity() {

    }

    public ActivateEntity(boolean update, String ver, String link, String explain, boolean must) {
        this.update = update;
        this.ver = ver;
        this.link = link;
        this.explain = explain;
        this.must = must;
    }

    public String getExplain() {
        return explain == null ? "" : explain;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public String getVer() {
        return ver == null ? "" : ver;
    }

    public boolean isMust() {
        return must;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "ActivateEntity{" +
                "update=" + update +
                ", ver='" + ver + '\'' +
                ", link='" + link + '\'' +
                ", explain='" + explain + '\'' +
                ", must=" + must +
                '}';
    }
}
