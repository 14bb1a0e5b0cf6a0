/*
 * Plain holder for an id and five strings (name, desc, down, source, icon), built with the full
 * constructor or by setters. Every string getter maps null to an empty string, and id stays 0 when
 * only the no-arg constructor is used. Unlike ActivateEntity it does not implement Serializable,
 * so Java serialization will not accept it.
 */
package com.zenrotra.cjmgamesdk.entity;

public class AdEntity {
    private long id;
    private String name;
    private String desc;
    private String down;
    private String source;
    private String icon;

    public AdEntity() {

    }

    public AdEntity(long id, String name, String desc, String down, String source, String icon) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.down = down;
        this.source = source;
        this.icon = icon;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public String getDown() {
        return down == null ? "" : down;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // toString uses the raw fields, so an unset string prints as null rather than the empty
        // string the getters return.
        return "AdEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", down='" + down + '\'' +
                ", source='" + source + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
