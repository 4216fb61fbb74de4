/*
 * Plain mutable holder for a record category; being Serializable, it can be passed in an Intent or
 * Bundle.
 */
package me.bakumon.moneykeeper;

import java.io.Serializable;

/** A record type (category): type 0 is outlay, 1 is income; imgName names its icon. */
public class RecordType implements Serializable {
    private int id;
    private String name;
    private String imgName;
    private int type;

    /**
     * Leaves every field unset: id and type are 0, name and imgName are null.
     */
    public RecordType() {
    }

    /**
     * id stays 0 here until setId is called.
     */
    public RecordType(String name, String imgName, int type) {
        this.name = name;
        this.imgName = imgName;
        this.type = type;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgName() { return imgName; }
    public void setImgName(String imgName) { this.imgName = imgName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
