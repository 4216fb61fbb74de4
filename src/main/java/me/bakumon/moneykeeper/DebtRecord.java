/*
 * The write form of a debt record, saved by DebtRepository. For example, lending 100 from a cash
 * account as type 1 raises the debt account by 100 and lowers the cash account by 100. Collecting
 * 40 of it back as type 3 lowers the debt account by 40 and raises cash by 40.
 */
package me.bakumon.moneykeeper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A debt record as stored. type: 1 lend out, 2 borrow in, 3 collect, 4 repay. debtAssetId is the
 * debt account (type -1 or -2), assetId the money account the amount leaves or enters (may be null).
 */
public class DebtRecord {
    private int id;
    private int type;
    /**
     * A null id leaves every money account untouched, because the repository skips null account
     * ids; a null debtAssetId likewise leaves the debt account untouched.
     */
    private Integer assetId;
    private Integer debtAssetId;
    /**
     * Saved as given, null included; unlike createTime it is not filled with the current time.
     */
    private Date borrowTime;
    private BigDecimal money;
    private Date createTime;
    private String remark;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Integer getAssetId() { return assetId; }
    public void setAssetId(Integer assetId) { this.assetId = assetId; }
    public Integer getDebtAssetId() { return debtAssetId; }
    public void setDebtAssetId(Integer debtAssetId) { this.debtAssetId = debtAssetId; }
    public Date getBorrowTime() { return borrowTime; }
    public void setBorrowTime(Date borrowTime) { this.borrowTime = borrowTime; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
