/*
 * Built only from DebtRepository's joined debt_record rows. Their left joins give null names when
 * the debt or money account has been deleted, while the ids stay. undoDebtRecord reads type,
 * debtId, assetsId and money from this form, so reversing a record uses exactly the stored values
 * and not those of the edit being saved.
 */
package me.bakumon.moneykeeper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A debt record as shown: debtId/debtName are the debt account, assetsId/assetsName the money
 * account, date the borrow time. type: 1 lend out, 2 borrow in, 3 collect, 4 repay.
 */
public class DebtRecordBean implements Serializable {
    private int id;
    private Integer type;
    private BigDecimal money;
    private Integer debtId;
    private String debtName;
    private Integer assetsId;
    private String assetsName;
    /**
     * The record's borrow_time, which also orders getDebtRecords and getAssetDebtRecords newest
     * first; null when none was stored.
     */
    private Date date;
    private String remark;
    private Date createTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public Integer getDebtId() { return debtId; }
    public void setDebtId(Integer debtId) { this.debtId = debtId; }
    public String getDebtName() { return debtName; }
    public void setDebtName(String debtName) { this.debtName = debtName; }
    public Integer getAssetsId() { return assetsId; }
    public void setAssetsId(Integer assetsId) { this.assetsId = assetsId; }
    public String getAssetsName() { return assetsName; }
    public void setAssetsName(String assetsName) { this.assetsName = assetsName; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
}
