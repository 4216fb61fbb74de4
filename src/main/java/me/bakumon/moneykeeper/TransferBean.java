/*
 * Holds one row of the transfer table plus the names of its source and target accounts, with a
 * getter and setter for every field. The setters do no checks, except that a null remark is stored
 * as empty. Being Serializable, it can be put in an Intent extra or a Bundle.
 */
package me.bakumon.moneykeeper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** A transfer of money from one account to another, read with both accounts' names. */
public class TransferBean implements Serializable {
    private int id;
    /**
     * These are assets.id values: the account the money leaves here, and on the next field the
     * account it enters.
     */
    private int outAssetsId;
    private int inAssetsId;
    private BigDecimal money;
    private String remark = "";
    /**
     * time is the transfer's own date, NOT NULL in the transfer table; createTime is nullable
     * there.
     */
    private Date time;
    private Date createTime;
    private String outAssetsName;
    private String inAssetsName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getOutAssetsId() { return outAssetsId; }
    public void setOutAssetsId(int outAssetsId) { this.outAssetsId = outAssetsId; }
    public int getInAssetsId() { return inAssetsId; }
    public void setInAssetsId(int inAssetsId) { this.inAssetsId = inAssetsId; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    /** Never null: the record detail screen reads its length. */
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark == null ? "" : remark; }
    public Date getTime() { return time; }
    public void setTime(Date time) { this.time = time; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public String getOutAssetsName() { return outAssetsName; }
    public void setOutAssetsName(String outAssetsName) { this.outAssetsName = outAssetsName; }
    public String getInAssetsName() { return inAssetsName; }
    public void setInAssetsName(String inAssetsName) { this.inAssetsName = inAssetsName; }
}
