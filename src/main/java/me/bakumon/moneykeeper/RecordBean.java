/*
 * Mutable carrier for one record plus the display fields read along with it. Every field is set
 * through a setter with no checks. Being Serializable, it can travel in an Intent or Bundle.
 */
package me.bakumon.moneykeeper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An outlay or income record, read together with its type's name, icon and kind (0 outlay,
 * 1 income) and its account's name. assetsId is null when no account was chosen.
 */
public class RecordBean implements Serializable {
    private int id;
    /**
     * Kept as BigDecimal so amounts stay exact; MoneyFormat rounds to two decimals only for
     * display.
     */
    private BigDecimal money;
    private String remark;
    private Date time;
    private Date createTime;
    private int recordTypeId;
    /**
     * Integer rather than int, so a missing account is null instead of 0; unboxing it without a
     * null check throws.
     */
    private Integer assetsId;
    private String typeName;
    private String imgName;
    /**
     * RecordItemBinder shows type 0 as an outlay with a minus and the outlay colour, and any other
     * value as income.
     */
    private int type;
    /**
     * Display text only; setting it does not change assetsId.
     */
    private String assetsName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public int getRecordTypeId() { return recordTypeId; }
    public void setRecordTypeId(int recordTypeId) { this.recordTypeId = recordTypeId; }
    public Integer getAssetsId() { return assetsId; }
    public void setAssetsId(Integer assetsId) { this.assetsId = assetsId; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getImgName() { return imgName; }
    public void setImgName(String imgName) { this.imgName = imgName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getAssetsName() { return assetsName; }
    public void setAssetsName(String assetsName) { this.assetsName = assetsName; }
}
